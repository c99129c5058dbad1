package com.teltavia.yongchuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltavia.yongchuan.activity.ActActivity;
import com.teltavia.yongchuan.activity.ChainWebView;
import com.teltavia.yongchuan.activity.ReadLocalImageActivity;
import com.teltavia.yongchuan.activity.SceneryOuterLinkActivity;
import com.teltavia.yongchuan.activity.firstpage.F1_firstf;
import com.teltavia.yongchuan.activity.fourpage.F4_fourf;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.db.DatabaseHelper;
import com.teltavia.yongchuan.fragement.NomalLinkFragment;
import com.teltavia.yongchuan.fragement.SceneryListFragment;
import com.teltavia.yongchuan.response.ActListItem;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TourismTest extends AppTestBase {

    /** Opens 文旅 -> 景点 and taps the spot at the position. */
    private SceneryOuterLinkActivity openSpot(int position) {
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        F4_fourf tourism = (F4_fourf) main.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> tourism.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SceneryListFragment && f.getView() != null));
        Fragment spots = tourism.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SceneryListFragment).findFirst().get();
        ListView list = (ListView) spots.getView();
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(position, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SceneryOuterLinkActivity.class, intent).setup().get();
    }

    private static View shareItem(Dialog sheet, int row, int index) {
        return ((ViewGroup) sheet.findViewById(row)).getChildAt(index);
    }

    @Test
    public void aSpotOpensItsLinkWithTheCommentBarBoundToIt() {
        SceneryOuterLinkActivity spot = openSpot(3);
        WebView web = spot.findViewById(R.id.scenery_webview);
        assertEquals("http://www.chashanzhuhai.example", shadowOf(web).getLastLoadedUrl());
        login("13800000004");
        ((EditText) spot.findViewById(R.id.et_comment_content)).setText("竹海很美");
        spot.findViewById(R.id.tv_comment_send).performClick();
        waitForToast("评论成功");
        assertEquals("201", server.array("comments").get(7).getAsJsonObject().get("sourceId").getAsString());
    }

    @Test
    public void theShareSheetSharesReportsAndPraises() {
        SceneryOuterLinkActivity spot = openSpot(2);
        spot.findViewById(R.id.tv_main_search).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        shareItem(sheet, R.id.ll_share_targets, 0).performClick();
        waitForToast("分享成功");
        Object[] shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared[0]);
        UMWeb web = (UMWeb) shared[1];
        assertEquals("松溉古镇", web.title);
        assertEquals("https://songgai.example/index.html", web.url);
        assertEquals("https://img.example/yongchuan/spot2.jpg", web.thumb.url);

        spot.findViewById(R.id.tv_main_search).performClick();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("举报", ((TextView) shareItem(sheet, R.id.ll_share_menus, 1).findViewById(R.id.tv_share_item)).getText().toString());
        shareItem(sheet, R.id.ll_share_menus, 1).performClick();
        assertFalse(sheet.isShowing());

        login("13800000004");
        spot.findViewById(R.id.tv_main_search).performClick();
        sheet = ShadowDialog.getLatestDialog();
        shareItem(sheet, R.id.ll_share_menus, 0).performClick();
        waitForToast("点赞成功");
        assertEquals("1", server.find("news", "id", "202").get("priseCount").getAsString());
        spot.findViewById(R.id.tv_main_search).performClick();
        ImageView praised = shareItem(ShadowDialog.getLatestDialog(), R.id.ll_share_menus, 0).findViewById(R.id.iv_share_item);
        assertEquals(R.drawable.icon_share_praised, shadowOf(praised.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCommentPictureComesFromTheLocalPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SceneryOuterLinkActivity spot = openSpot(0);
        spot.goToCommentGallery();
        Intent pick = shadowOf(spot).getNextStartedActivityForResult().intent;
        assertEquals(ReadLocalImageActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("picNum", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/Pictures/street.png");
        shadowOf(spot).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", chosen));
        assertEquals(View.VISIBLE, spot.findViewById(R.id.iv_comment_selected).getVisibility());
    }

    @Test
    public void aLinkColumnShowsItsPageLocksTheOuterSwipeAndDialsTelLinks() throws Exception {
        startApp();
        GetColumnRequestDataClass.ColumnsInfo link = new GetColumnRequestDataClass.ColumnsInfo();
        link.id = "1599";
        link.code = "1520.1599";
        link.parentCode = "1520";
        link.name = "专题";
        link.isSelected = 1;
        link.templetCode = "NOMAL_LINK";
        link.columnsUrl = "https://link.example/yongchuan/topic.html";
        DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).create(link);
        MainActicityBottomMenu main = startApp().get();
        F1_firstf news = F1_firstf.instance;
        assertTrue(news.mViewPager.getScanScroll());
        news.mViewPager.setCurrentItem(5);
        waitFor(() -> news.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NomalLinkFragment && f.getView() != null));
        Fragment page = news.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NomalLinkFragment).findFirst().get();
        WebView web = page.getView().findViewById(R.id.nomal_link_web);
        assertEquals("https://link.example/yongchuan/topic.html", shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("AppJsObj"));
        assertNotNull(shadowOf(web).getJavascriptInterface("New_AppJsObj"));
        assertFalse(news.mViewPager.getScanScroll());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:023-49883000");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:023-49883000", dial.getData().toString());
        news.mViewPager.setCurrentItem(0);
        assertTrue(news.mViewPager.getScanScroll());
        // leaving the page takes the audio focus from other players; coming back gives it back
        android.media.AudioManager audio = (android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
        Object taken = shadowOf(audio).getLastAudioFocusRequest().listener;
        news.mViewPager.setCurrentItem(5);
        assertEquals(taken, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void activitiesListFilterPageAndOpen() {
        server.today = "2026-12-12";
        login("13800000004");
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.tv_person_act).performClick();
        ActActivity act = Robolectric.buildActivity(ActActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup menu = act.findViewById(R.id.dropDownMenu);
        ViewGroup container = (ViewGroup) menu.getChildAt(1);
        ListView list = (ListView) container.getChildAt(0);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ActListItem first = (ActListItem) rows.getItem(0);
        assertEquals("爱心献血", first.title);
        View row = rows.getView(0, null, list);
        assertEquals("活动时间: 2027-02-01-2027.02.28", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("公益", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_act_end).getVisibility());
        int ended = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            if (((ActListItem) rows.getItem(i)).title.equals("乒乓球公开赛")) {
                ended = i;
            }
        }
        assertEquals(View.VISIBLE, rows.getView(ended, null, list).findViewById(R.id.iv_act_end).getVisibility());
        ((com.teltavia.yongchuan.view.XListView) list).mFooterView.performClick();
        waitFor(() -> rows.getCount() == 12);

        // the time range 已过期
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(0).performClick();
        ListView times = (ListView) container.getChildAt(2);
        assertEquals(View.VISIBLE, times.getVisibility());
        times.performItemClick(null, 1, 1);
        assertEquals("已过期", ((TextView) tabs.getChildAt(0)).getText().toString());
        waitFor(() -> rows.getCount() == 5);
        for (int i = 0; i < rows.getCount(); i++) {
            assertTrue(((ActListItem) rows.getItem(i)).overdue);
        }
        // and the type 体育
        tabs.getChildAt(1).performClick();
        ListView types = (ListView) container.getChildAt(3);
        waitFor(() -> types.getAdapter().getCount() == 4);
        types.performItemClick(null, 2, 2);
        waitFor(() -> rows.getCount() == 3);

        rows.getView(0, null, list).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ChainWebView.class.getName(), open.getComponent().getClassName());
        assertEquals("活动", open.getStringExtra("fromactivity"));
        assertEquals(((ActListItem) rows.getItem(0)).url, ((NewListItemDataClass.NewListInfo) open.getSerializableExtra("newscontent")).url);
    }
}
