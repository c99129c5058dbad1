/*
 * Checks the comment features of the news detail screen and the full comment list against the
 * ApiServer's news and comments data. Both screens start from the same intent, built from news row
 * 112, with only its target class changed. Rows are read through the list's wrapped adapter, so
 * counts leave out the XListView header and footer, and each row view is built fresh with getView.
 * Actions on a row go through its bottom-sheet dialog, and server replies are awaited with waitFor
 * and waitForToast.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltavia.yongchuan.activity.BigPicActivity2;
import com.teltavia.yongchuan.activity.CommentListActivity;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.dataclass.GetCommentsDataClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.view.BottomDiaogThreeButton;
import com.teltavia.yongchuan.view.CommentBottomView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentsTest extends AppTestBase {
    private static final String NEWS_ID = "112";

    private Intent detailIntent() {
        startApp();
        // The news JSON from the server's store becomes the object the screens read under
        // newscontent, and columnsId 1520 goes along with it.
        NewListItemDataClass.NewListInfo info = new Gson().fromJson(server.find("news", "id", NEWS_ID), NewListItemDataClass.NewListInfo.class);
        return new Intent().putExtra("newscontent", info).putExtra("columnsId", "1520");
    }

    private CommentListActivity openFullList() {
        Intent intent = detailIntent();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), CommentListActivity.class);
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static ListAdapter adapter(Activity activity) {
        ListView list = activity.findViewById(R.id.xlvnewsdetailcomments);
        // Unwrapping the HeaderViewListAdapter gives counts and positions of comments alone,
        // without the list's header and footer rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.xlvnewsdetailcomments);
        // A null convertView makes a new row on each call, so a view fetched earlier keeps its own
        // state.
        return adapter(activity).getView(position, null, list);
    }

    private static GetCommentsDataClass.CommentsInfo comment(Activity activity, int position) {
        return (GetCommentsDataClass.CommentsInfo) adapter(activity).getItem(position);
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_comment_content)).setText(text);
        activity.findViewById(R.id.tv_comment_send).performClick();
    }

    @Test
    public void newsDetailShowsFiveCommentsAndMoreOpensTheFullList() {
        Intent intent = detailIntent();
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), NewDetailActivity.class);
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, intent).setup().get();
        // The detail screen shows five comments while the full list holds seven, and the
        // tvcommentmore link opens that full list.
        waitFor(() -> adapter(detail).getCount() == 5);
        assertEquals("这是哪一天拍的？", comment(detail, 0).content);
        TextView more = detail.findViewById(R.id.tvcommentmore);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void fullListShowsTheCountAndPagesWithLoadMoreAndRefresh() {
        for (int i = 0; i < 5; i++) {
            // Five copies of the first comment with new replyId values raise the total from 7 to
            // 12.
            JsonObject c = server.array("comments").get(0).getAsJsonObject().deepCopy();
            c.addProperty("replyId", 100 + i);
            server.array("comments").add(c);
        }
        CommentListActivity list = openFullList();
        // The first page holds 10 of the 12, while the heading text gives the full count of 12.
        waitFor(() -> adapter(list).getCount() == 10);
        waitFor(() -> " 评论(12)".equals(((TextView) list.findViewById(R.id.tvlistcommont)).getText().toString()));
        ((com.teltavia.yongchuan.view.XListView) list.findViewById(R.id.xlvnewsdetailcomments)).mFooterView.performClick();
        // The footer tap loads the next page, which adds the remaining 2 rows.
        waitFor(() -> adapter(list).getCount() == 12);
        // A pull-down refresh reloads page one, so the count drops back to 10.
        pullDown(list.findViewById(R.id.xlvnewsdetailcomments));
        waitFor(() -> adapter(list).getCount() == 10);
    }

    @Test
    public void postingAddsTheCommentAndTheBarRefusesEmptyTextAndGuests() {
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        // With no user stored, sending even empty text opens LoginActivity, because the login
        // check comes before the text check.
        send(list, "");
        Intent login = shadowOf(list).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("13800000009");
        // Once signed in, whitespace-only text counts as empty.
        send(list, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        send(list, "新的评论");
        // The new comment appears at position 0, with the signed-in user's name.
        waitFor(() -> adapter(list).getCount() == 8);
        assertEquals("新的评论", comment(list, 0).content);
        assertEquals("用户0009", comment(list, 0).userName);
    }

    @Test
    public void aGuestWhoLogsInFromTheBarPraisesAsThatUser() {
        Intent intent = detailIntent().setClass(org.robolectric.RuntimeEnvironment.getApplication(), CommentListActivity.class);
        ActivityController<CommentListActivity> controller = Robolectric.buildActivity(CommentListActivity.class, intent).setup();
        CommentListActivity list = controller.get();
        waitFor(() -> adapter(list).getCount() == 7);
        send(list, "我也说两句");
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Stopping and restarting the activity around the login lets it pick up the stored user,
        // and the praise then succeeds as that user.
        controller.pause().stop();
        login("13800000009");
        controller.restart().resume();
        waitFor(() -> adapter(list).getCount() == 7);
        row(list, 0).findViewById(R.id.llclickzan).performClick();
        waitForToast("点赞成功");
    }

    @Test
    public void theReplyIconSendsAReplyToThatRow() {
        login("13800000009");
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        // Tapping reply on row 1 puts that commenter's name into the input hint, and the sent text
        // becomes a reply to that comment.
        row(list, 1).findViewById(R.id.llReplyComment).performClick();
        assertEquals("回复 茶山竹海", ((EditText) list.findViewById(R.id.et_comment_content)).getHint().toString());
        send(list, "同意");
        waitFor(() -> adapter(list).getCount() == 8);
        assertEquals("茶山竹海", comment(list, 0).passiveReplyName);
        View reply = row(list, 0);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.llpassiveReplyview).getVisibility());
        // The new row quotes the original comment inside its passive-reply view.
        assertTrue(((TextView) reply.findViewById(R.id.tvpassiveReplyContent)).getText().toString().contains("期待更多作品"));
    }

    @Test
    public void praiseCountsOncePerUser() {
        login("13800000009");
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        View row = row(list, 0);
        row.findViewById(R.id.llclickzan).performClick();
        waitForToast("点赞成功");
        // The tapped row updates in place, with count text 7 and the icon selected, without
        // waiting for a reload.
        assertEquals("7", ((TextView) row.findViewById(R.id.tvpraise)).getText().toString());
        assertTrue(row.findViewById(R.id.ivdoPraise).isSelected());
        // After the server answers, the adapter's data holds isPraised 1; a fresh row built from
        // that data gets the second tap.
        waitFor(() -> "1".equals(comment(list, 0).isPraised));
        View again = row(list, 0);
        again.findViewById(R.id.llclickzan).performClick();
        // A second praise is refused with a toast, while the button stays clickable and enabled.
        waitForToast("您已经赞过了");
        assertTrue(again.findViewById(R.id.llclickzan).isClickable());
        assertTrue(again.findViewById(R.id.llclickzan).isEnabled());
    }

    @Test
    public void reportTakesUpToThreeReasonsAndNeedsOne() {
        login("13800000009");
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        // Tapping a row opens its action sheet, and the sheet's third button opens the report
        // dialog.
        row(list, 1).performClick();
        BottomDiaogThreeButton sheet = (BottomDiaogThreeButton) ShadowDialog.getLatestDialog();
        sheet.getButton3().performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        // Submitting with no reason chosen is refused.
        report.findViewById(R.id.btreportsubmit).performClick();
        assertEquals("至少选择一个举报类型才可以提交", ShadowToast.getTextOfLatestToast());
        // Four reasons are tapped, but at most three can be selected, so the fourth (rlTypos)
        // stays off while the third stays on.
        int[] reasons = {R.id.rladvertisement, R.id.rlrepeat, R.id.rlObscene, R.id.rlTypos};
        for (int id : reasons) {
            report.findViewById(id).performClick();
        }
        assertFalse(report.findViewById(R.id.rlTypos).isSelected());
        assertTrue(report.findViewById(R.id.rlObscene).isSelected());
        report.findViewById(R.id.btreportsubmit).performClick();
        waitForToast("举报成功");
        // The server receives the three chosen reasons as a single comma-terminated code list.
        assertEquals("1,3,5,", server.array("reports").get(0).getAsJsonObject().get("reportCodes").getAsString());
    }

    @Test
    public void copyPutsTheCommentOnTheClipboard() {
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        // The sheet's first button copies row 3's text.
        row(list, 3).performClick();
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton1().performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(comment(list, 3).content, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCommentWithAPictureShowsItAndOpensTheBigPicture() throws Exception {
        login("13800000009");
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 7);
        // A 40 by 30 PNG is written into the public Pictures folder, so that the picker result can
        // point at a real file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File picture = new File(dir, "street.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture button opens a sheet, and its second button starts the picker for a result,
        // with picNum limiting it to one picture.
        list.findViewById(R.id.iv_comment_picture).performClick();
        ((BottomDiaogThreeButton) ShadowDialog.getLatestDialog()).getButton2().performClick();
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("picNum", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The picker's result carries the chosen paths under imagePaths.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", chosen));
        send(list, "看图");
        waitFor(() -> adapter(list).getCount() == 8);
        // Posting uploads the file, and the stored comment's imageUrl then points under /upload/.
        assertTrue(comment(list, 0).imageUrl.contains("/upload/"));
        View row = row(list, 0);
        waitFor(() -> row.findViewById(R.id.ivCommentImage).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.ivCommentImage).performClick();
        Intent big = shadowOf(list).getNextStartedActivity();
        assertEquals(BigPicActivity2.class.getName(), big.getComponent().getClassName());
        // The big-picture screen receives the same URL under strImage.
        assertEquals(comment(list, 0).imageUrl, big.getStringExtra("strImage"));
    }

    @Test
    public void aRowReusedForACommentWithoutAPictureShowsNoPicture() {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The server serves these PNG bytes at /upload/street.png, and the extra comment's
        // imageUrl points there through the xutils.server system property.
        server.uploads.put("/upload/street.png", png.toByteArray());
        JsonObject pictured = server.array("comments").get(0).getAsJsonObject().deepCopy();
        pictured.addProperty("replyId", 100);
        pictured.addProperty("imageUrl", System.getProperty("xutils.server") + "/upload/street.png");
        server.array("comments").add(pictured);
        CommentListActivity list = openFullList();
        waitFor(() -> adapter(list).getCount() == 8);
        ListView listView = list.findViewById(R.id.xlvnewsdetailcomments);
        // Row 0 has a picture and position 1 has an empty imageUrl; the view for position 1 is
        // built by reusing row 0's view as convertView.
        View reused = adapter(list).getView(0, null, listView);
        assertEquals("", comment(list, 1).imageUrl);
        adapter(list).getView(1, reused, listView);
        View picture = row(list, 0);
        // Waiting until a fresh row 0 shows its image lets loading finish before the check that
        // the reused row keeps its picture hidden.
        waitFor(() -> picture.findViewById(R.id.ivCommentImage).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, reused.findViewById(R.id.ivCommentImage).getVisibility());
    }
}
