/*
 * Robolectric tests of the government-affairs features against the base class's fake server: the
 * hotline directory with its filter and dialler, the user's inquiry list in the politics tab and
 * in its own activity, the inquiry detail with comments and view counts, resubmitting a refused
 * inquiry and asking a new one. The inquiry list is an XListView, so rows and item unwrap its
 * HeaderViewListAdapter, while tap adds the header count back before performItemClick. Each screen
 * is built from the intent the previous one recorded on its shadow, and a chooser's result is
 * handed back by hand with receiveResult.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.teltavia.yongchuan.activity.ChooseColumnUpdateProblemActivity;
import com.teltavia.yongchuan.activity.MyPoliticsPlfActivity;
import com.teltavia.yongchuan.activity.PoliticsDetailsActivity;
import com.teltavia.yongchuan.activity.PoliticsIssueActivity;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.activity.secondpage.F2_secondf;
import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;
import com.teltavia.yongchuan.fragement.HotlineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PoliticsTest extends AppTestBase {

    /**
     * Logs in, opens the mine tab and its politics entry, builds MyPoliticsPlfActivity from the
     * intent that click started and waits for the user's eight inquiries.
     */
    private MyPoliticsPlfActivity openMyPolitics() {
        login("13900000001");
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.tv_person_politics).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MyPoliticsPlfActivity politics = Robolectric.buildActivity(MyPoliticsPlfActivity.class, intent).setup().get();
        waitFor(() -> rows(politics).getCount() == 8);
        return politics;
    }

    private static ListAdapter rows(Activity activity) {
        // Positions here are adapter positions, leaving out the list's header rows.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.mypolicts_xlistview)).getAdapter()).getWrappedAdapter();
    }

    private static PoliticsHomeVo item(Activity activity, int position) {
        return (PoliticsHomeVo) rows(activity).getItem(position);
    }

    /**
     * Index of the first inquiry with this title, or -1.
     */
    private static int find(Activity activity, String title) {
        for (int i = 0; i < rows(activity).getCount(); i++) {
            if (title.equals(item(activity, i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.mypolicts_xlistview);
        // performItemClick counts header rows, so the adapter position is shifted by
        // getHeaderViewsCount; id is passed equal to the position.
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(null, at, at);
    }

    @Test
    public void hotlinesListFilterAndDial() {
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Once shown, the politics tab's F2_secondf is fragment 1 in the activity's manager.
        F2_secondf politics = (F2_secondf) main.getSupportFragmentManager().getFragments().get(1);
        politics.mViewPager.setCurrentItem(2);
        // Page 2 of its pager is the hotline directory, whose view is built later, so the test
        // polls for it.
        waitFor(() -> politics.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HotlineFragment && f.getView() != null));
        Fragment hotline = politics.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof HotlineFragment).findFirst().get();
        View root = hotline.getView();
        ListView list = root.findViewById(R.id.listview_hotline_fragment);
        // The full directory has ten entries.
        waitFor(() -> list.getAdapter().getCount() == 10);
        EditText search = root.findViewById(R.id.ed__search_hotLine);
        search.setText("医院");
        // Filtering runs on each text change: the hospital keyword leaves one entry, an unknown
        // word leaves none and toasts that nothing matches, and an empty keyword brings back all
        // ten.
        assertEquals(1, list.getAdapter().getCount());
        search.setText("没有这个");
        assertEquals("暂无相关内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getCount());
        search.setText("");
        assertEquals(10, list.getAdapter().getCount());
        search.setText("医院");
        // Clicking the single hospital row opens the number chooser, whose fourth number slot
        // stays hidden for this entry.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_phone_parent).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_phone_num4).getVisibility());
        // Picking the second number shows the single-number confirm panel, and confirming starts
        // ACTION_DIAL with that number as a tel URI.
        root.findViewById(R.id.tv_phone_num2).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_single_phone_parent).getVisibility());
        root.findViewById(R.id.tv_confirm).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:023-49828120", dial.getData().toString());
    }

    @Test
    public void politicsTabOpensOnTheUsersInquiriesAndARowOpensItsDetail() {
        // With a logged-in user the politics tab itself lists that user's eight inquiries.
        login("13900000001");
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu2).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        waitFor(() -> rows(main).getCount() == 8);
        tap(main, find(main, "老人办理医保卡的流程"));
        // The detail is started for a result and gets the tapped PoliticsHomeVo under the
        // politcsdetail key.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PoliticsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("老人办理医保卡的流程", ((PoliticsHomeVo) intent.getSerializableExtra("politcsdetail")).getTitle());
    }

    @Test
    public void myInquiriesPageRefreshAndFilter() {
        // Adds four copies of the first stored inquiry with ids 9 to 12 and new titles, giving 12
        // in all, more than one page of 10.
        for (int i = 0; i < 4; i++) {
            JsonObject extra = server.array("politics").get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", 9 + i);
            extra.addProperty("title", "补充问题" + i);
            server.array("politics").add(extra);
        }
        login("13900000001");
        MainActicityBottomMenu main = startApp().get();
        // Started directly, without an intent.
        MyPoliticsPlfActivity politics = Robolectric.buildActivity(MyPoliticsPlfActivity.class).setup().get();
        waitFor(() -> rows(politics).getCount() == 10);
        // The last added copy, id 12, heads the list.
        assertEquals("补充问题3", item(politics, 0).getTitle());
        ((com.teltavia.yongchuan.view.XListView) politics.findViewById(R.id.mypolicts_xlistview)).mFooterView.performClick();
        // Load-more appends the remaining 2, and a pull-down then reloads only the first page of
        // 10.
        waitFor(() -> rows(politics).getCount() == 12);
        pullDown(politics.findViewById(R.id.mypolicts_xlistview));
        waitFor(() -> rows(politics).getCount() == 10);
        ((EditText) politics.findViewById(R.id.et_politics_search)).setText("医保");
        politics.findViewById(R.id.tv_politics_search).performClick();
        // The search keyword narrows the list to the one matching inquiry.
        waitFor(() -> rows(politics).getCount() == 1);
        assertEquals("老人办理医保卡的流程", item(politics, 0).getTitle());
        // the list's view built again still listens once for a new inquiry
        Intent asked = new Intent("politicsissue.activity.dazu.teltavia.com");
        // Counts receivers for the new-inquiry action before detach and attach destroy and rebuild
        // the fragment's view.
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(asked).size();
        androidx.fragment.app.FragmentManager fm = politics.getSupportFragmentManager();
        androidx.fragment.app.Fragment page = fm.findFragmentById(R.id.fl_politics_content);
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        // The count must be unchanged: rebuilding the view neither drops the receiver nor adds a
        // second one.
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(asked).size());
    }

    @Test
    public void anInquiryOpensWithItsCommentsAndCountsTheView() {
        MyPoliticsPlfActivity politics = openMyPolitics();
        int row = find(politics, "老人办理医保卡的流程");
        // Reads the counts before opening so the increments can be checked exactly.
        int views = item(politics, row).getViewCount();
        int replies = item(politics, row).getReplyCount();
        tap(politics, row);
        Intent intent = shadowOf(politics).getNextStartedActivityForResult().intent;
        assertEquals(PoliticsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PoliticsDetailsActivity detail = Robolectric.buildActivity(PoliticsDetailsActivity.class, intent).setup().get();
        // The detail built from the recorded intent shows the stored answer text.
        assertEquals("回复：可到区医保中心窗口办理，需带身份证。", ((TextView) detail.findViewById(R.id.tv_politics_answer)).getText().toString());
        // Opening the detail raises the view count on the item held by the list's adapter by one.
        waitFor(() -> item(politics, row).getViewCount() == views + 1);
        // The comment header starts at zero and must read one after a comment is sent.
        waitFor(() -> " 评论(0)".equals(((TextView) detail.findViewById(R.id.tvlistcommont)).getText().toString()));
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("谢谢解答");
        detail.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> " 评论(1)".equals(((TextView) detail.findViewById(R.id.tvlistcommont)).getText().toString()));
        ListView list = politics.findViewById(R.id.mypolicts_xlistview);
        // A freshly built row shows the reply count plus one, so the list's item was updated too.
        TextView count = rows(politics).getView(row, null, list).findViewById(R.id.tv_politics_item_reply);
        assertEquals("评论 " + (replies + 1), count.getText().toString());
    }

    @Test
    public void aRefusedInquiryOpensFilledForResubmission() {
        MyPoliticsPlfActivity politics = openMyPolitics();
        int refused = find(politics, "夜间施工噪音扰民");
        // This inquiry is stored with the refused status.
        assertEquals("已拒绝", item(politics, refused).getStatus());
        tap(politics, refused);
        // Tapping a refused row makes a request to /wz/add.html and starts the issue screen for a
        // result, so both are awaited.
        waitFor(() -> requests("/wz/add.html") == 1 && shadowOf(politics).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(politics).getNextStartedActivityForResult().intent;
        // The intent itself is the failure message; update_issue marks the screen as an edit of
        // the existing inquiry.
        assertEquals(intent.toString(), "update_issue", intent.getStringExtra("update_issue"));
        PoliticsIssueActivity issue = Robolectric.buildActivity(PoliticsIssueActivity.class, intent).setup().get();
        // Title and type come filled from the refused inquiry; only the content is changed before
        // submitting.
        assertEquals("夜间施工噪音扰民", ((EditText) issue.findViewById(R.id.et_issue_title)).getText().toString());
        assertEquals("投诉", ((TextView) issue.findViewById(R.id.tv_issue_type)).getText().toString());
        ((EditText) issue.findViewById(R.id.et_issue_content)).setText("晚上十一点后仍在施工，请再次处理。");
        issue.findViewById(R.id.tv_right).performClick();
        waitFor(issue::isFinishing);
        // The record found by the politics_id extra is back to pending with the new content, and
        // the store still holds 8 inquiries, so it was updated in place rather than added.
        JsonObject stored = server.find("politics", "id", String.valueOf(intent.getLongExtra("politics_id", 0)));
        assertEquals("待处理", stored.get("status").getAsString());
        assertEquals("晚上十一点后仍在施工，请再次处理。", stored.get("content").getAsString());
        assertEquals(8, server.array("politics").size());
    }

    @Test
    public void askingNeedsATypeATitleAndContentAndAddsTheInquiry() {
        MyPoliticsPlfActivity politics = openMyPolitics();
        // The title bar's right button opens the issue screen for a result.
        politics.findViewById(R.id.tv_right).performClick();
        Intent ask = shadowOf(politics).getNextStartedActivityForResult().intent;
        PoliticsIssueActivity issue = Robolectric.buildActivity(PoliticsIssueActivity.class, ask).setup().get();
        // Waits for the inquiry types to load before the first submit.
        waitFor(() -> requests("/basic/getBasicDataByType.html") == 1);
        issue.findViewById(R.id.tv_right).performClick();
        // Validation checks the type before the title.
        assertEquals("请选择问政类型", ShadowToast.getTextOfLatestToast());

        issue.findViewById(R.id.tv_issue_type).performClick();
        Intent choose = shadowOf(issue).getNextStartedActivityForResult().intent;
        ChooseColumnUpdateProblemActivity types = Robolectric.buildActivity(ChooseColumnUpdateProblemActivity.class, choose).setup().get();
        types.findViewById(R.id.iv_back).performClick();
        // Backing out of the type chooser sets no result intent.
        assertNull(shadowOf(types).getResultIntent());
        // A fresh chooser is built from the same intent.
        types = Robolectric.buildActivity(ChooseColumnUpdateProblemActivity.class, choose).setup().get();
        ListView list = types.findViewById(R.id.lvListType);
        list.getAdapter().getView(2, null, list).performClick();
        types.findViewById(R.id.tv_right).performClick();
        // Clicking the third type and confirming returns indexSelected 2.
        assertEquals(2, shadowOf(types).getResultIntent().getIntExtra("indexSelected", -1));
        // Hands the chooser's result to the issue screen by hand; index 2 shows as the suggestion
        // type.
        shadowOf(issue).receiveResult(choose, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        assertEquals("建议", ((TextView) issue.findViewById(R.id.tv_issue_type)).getText().toString());

        issue.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) issue.findViewById(R.id.et_issue_title)).setText("建议增设非机动车停车位");
        ((EditText) issue.findViewById(R.id.et_issue_content)).setText("人民广场附近电动车乱停。");
        issue.findViewById(R.id.tv_right).performClick();
        waitFor(issue::isFinishing);
        // A valid submit finishes the screen with RESULT_OK, and the list then shows nine
        // inquiries with the new one first.
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        waitFor(() -> rows(politics).getCount() == 9 && "建议增设非机动车停车位".equals(item(politics, 0).getTitle()));
    }
}
