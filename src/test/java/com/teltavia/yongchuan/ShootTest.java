/*
 * Drives the snapshot feature through the real activities against the server inherited from
 * AppTestBase: the square list and its paging, session creation, failure and offline handling,
 * posting after a login detour, the place picker, the title-bar contrast of two pickers, and a
 * snapshot's comments. Screens are reached by clicking through the main screen; the started Intent
 * is then caught with shadowOf and the next activity is built from it, because Robolectric does
 * not launch started activities. Loads run asynchronously, so each step waits with waitFor on a
 * visible result before asserting.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltavia.yongchuan.activity.BaiduMapLocationActivity;
import com.teltavia.yongchuan.activity.ChooseColumnUpdateProblemActivity;
import com.teltavia.yongchuan.activity.CommentListActivity;
import com.teltavia.yongchuan.activity.ReadilyShootActivity;
import com.teltavia.yongchuan.activity.ReleaseMessageActivity;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.dao.UserDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.view.XListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShootTest extends AppTestBase {

    @After
    public void clearLocation() {
        // The place-picker test sets this property to a latitude,longitude pair; clearing it after
        // every test keeps later tests from seeing it.
        System.clearProperty("baidu.location");
    }

    private ActivityController<ReadilyShootActivity> openShoot() {
        // Path to the snapshot screen: bottom tab 5, then the entry on that page; setup on the
        // built controller runs create, start and resume.
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        // Without this the fragment commit is still pending and tv_person_shoot is not yet in the
        // view tree, so findViewById would return null.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.tv_person_shoot).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ReadilyShootActivity.class, intent).setup();
    }

    private static ListAdapter rows(Activity activity, int listId) {
        // The list wraps its adapter in a HeaderViewListAdapter for header and footer views;
        // unwrapping it makes getCount and getItem count data rows only.
        return ((HeaderViewListAdapter) ((ListView) activity.findViewById(listId)).getAdapter()).getWrappedAdapter();
    }

    private static String content(Activity activity, int listId, int position) {
        return ((NewListItemDataClass.NewListInfo) rows(activity, listId).getItem(position)).content;
    }

    @Test
    public void theSquareListsEveryonesSnapshotsAndPagesAndMyTabShowsTheEmptyHeader() {
        ReadilyShootActivity shoot = openShoot().get();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        assertEquals("老街的小面馆", content(shoot, R.id.xlvreadilyShoot, 0));
        ((XListView) shoot.findViewById(R.id.xlvreadilyShoot)).mFooterView.performClick();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 12);
        pullDown(shoot.findViewById(R.id.xlvreadilyShoot));
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        shoot.findViewById(R.id.tvmyshoot).performClick();
        // Success on the personal tab is two header views and zero data rows, which the test name
        // reads as the empty header being shown.
        waitFor(() -> ((ListView) shoot.findViewById(R.id.xlvmyreadilyShoot)).getHeaderViewsCount() == 2);
        assertTrue(shoot.findViewById(R.id.tvmyshoot).isSelected());
        assertEquals(0, rows(shoot, R.id.xlvmyreadilyShoot).getCount());
    }

    @Test
    public void withoutASessionTheListFirstAsksForOne() {
        ReadilyShootActivity shoot = openShoot().get();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        // Exactly one visit request: the list first obtains a session, and the id stored in local
        // user row 1 must be one the server knows.
        assertEquals(1, requests("/userVisit.html"));
        String session = new UserDao(shoot).queryForId(1).getSessionId();
        assertEquals(session, server.userBy("sessionId", session).get("sessionId").getAsString());
    }

    @Test
    public void offlineShowsTheErrorPanelAndAFailedLoadShowsTheCache() {
        ReadilyShootActivity shoot = openShoot().get();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        // With the server failing, the pull-down makes a second list request; the 10 rows that
        // come back, still headed by the first item, come from the cache.
        server.failing = true;
        pullDown(shoot.findViewById(R.id.xlvreadilyShoot));
        waitFor(() -> requests("/shootInfo.html") >= 2);
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        assertEquals("老街的小面馆", content(shoot, R.id.xlvreadilyShoot, 0));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes a freshly built activity show the error view and the offline
        // toast as soon as it is set up.
        shadowOf(cm).setActiveNetworkInfo(null);
        ReadilyShootActivity offline = Robolectric.buildActivity(ReadilyShootActivity.class).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.icErrorView).getVisibility());
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePenAsksGuestsToLogInThenPostsASnapshotThatHeadsBothLists() {
        ActivityController<ReadilyShootActivity> controller = openShoot();
        ReadilyShootActivity shoot = controller.get();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        // As a guest, the pen opens the login screen for a result; logging in and feeding
        // RESULT_OK back sends the activity on to the release form.
        shoot.findViewById(R.id.ivwrite_shoot).performClick();
        Intent login = shadowOf(shoot).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        login("13800000003");
        shadowOf(shoot).receiveResult(login, Activity.RESULT_OK, null);
        Intent release = shadowOf(shoot).getNextStartedActivityForResult().intent;
        assertEquals(ReleaseMessageActivity.class.getName(), release.getComponent().getClassName());

        ReleaseMessageActivity form = Robolectric.buildActivity(ReleaseMessageActivity.class, release).setup().get();
        // Empty content is refused with a toast; the form finishes only after the second click,
        // once text is entered.
        form.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_release_content)).setText("兴龙湖的荷花开了");
        form.findViewById(R.id.tv_right).performClick();
        waitFor(form::isFinishing);
        // The form's result has to be delivered by hand; after it the new post heads the square
        // and is the only row on the personal tab.
        shadowOf(shoot).receiveResult(release, Activity.RESULT_OK, null);
        waitFor(() -> "兴龙湖的荷花开了".equals(content(shoot, R.id.xlvreadilyShoot, 0)));
        shoot.findViewById(R.id.tvmyshoot).performClick();
        waitFor(() -> rows(shoot, R.id.xlvmyreadilyShoot).getCount() == 1);
        assertEquals("兴龙湖的荷花开了", content(shoot, R.id.xlvmyreadilyShoot, 0));
    }

    @Test
    public void thePlacePickerListsNearbyPlacesSearchesAndReturnsTheChoice() {
        System.setProperty("baidu.location", "29.3650,105.9128");
        // refused at the start and granted later in the settings: lifting the finger off the map
        // lists the places at its centre
        BaiduMapLocationActivity refused = Robolectric.buildActivity(BaiduMapLocationActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // An ACTION_UP on the map lists the places at its centre; here it runs after the
        // permission was granted, on an activity created while it was refused.
        refused.findViewById(R.id.bmapView).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        ListView centre = refused.findViewById(R.id.lvLocationShow);
        waitFor(() -> centre.getAdapter().getCount() == 10);

        BaiduMapLocationActivity map = Robolectric.buildActivity(BaiduMapLocationActivity.class).setup().get();
        ListView nearby = map.findViewById(R.id.lvLocationShow);
        waitFor(() -> nearby.getAdapter().getCount() == 10);
        assertEquals("兴龙湖公园", ((com.baidu.mapapi.search.core.PoiInfo) nearby.getAdapter().getItem(0)).name);
        // Picking row 1 rather than row 0 shows the result carries the chosen place: the done
        // button returns its address and coordinates, written with six decimals.
        nearby.getAdapter().getView(1, null, nearby).performClick();
        map.findViewById(R.id.tv_right).performClick();
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("重庆市永川区兴龙大道", result.getStringExtra("address"));
        assertEquals("29.362570", result.getStringExtra("latitude"));
        assertEquals("105.917560", result.getStringExtra("longitude"));

        BaiduMapLocationActivity search = Robolectric.buildActivity(BaiduMapLocationActivity.class).setup().get();
        search.findViewById(R.id.tv_main_search).performClick();
        EditText box = search.findViewById(R.id.etContent);
        box.setText("永川");
        // onEditorAction with IME_ACTION_SEARCH runs the search the keyboard's search key would;
        // choosing result 5 then moves the map, and the nearby list refills around it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.lvSearchLocation);
        waitFor(() -> found.getAdapter().getCount() == 6);
        found.getAdapter().getView(5, null, found).performClick();
        ListView moved = search.findViewById(R.id.lvLocationShow);
        waitFor(() -> moved.getAdapter().getCount() == 10 && "永川中学".equals(((com.baidu.mapapi.search.core.PoiInfo) moved.getAdapter().getItem(0)).name));
    }

    /** The contrast ratio of two colours, as the accessibility guidelines count it. */
    private static double contrast(int a, int b) {
        // Relative luminance plus 0.05 for each colour, lighter over darker: white (1.0) on black
        // (0.0) gives 1.05 / 0.05 = 21, and two equal colours give 1.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    @Test
    public void doneTitleAndBackReadOnTheTitleBarOfThePlaceAndTypePickers() {
        // The place picker needs no extras; the type picker is given an empty list under
        // typeUpdateProblem.
        Activity[] pickers = {Robolectric.buildActivity(BaiduMapLocationActivity.class).setup().get(),
                Robolectric.buildActivity(ChooseColumnUpdateProblemActivity.class,
                        new Intent().putExtra("typeUpdateProblem", new java.util.ArrayList<>())).setup().get()};
        for (Activity picker : pickers) {
            int bar = ((ColorDrawable) picker.findViewById(R.id.lltopbar).getBackground()).getColor();
            TextView done = picker.findViewById(R.id.tv_right);
            assertEquals("完成", done.getText().toString());
            // A ratio above 3 against the bar colour is required of the done label, the title and
            // the back arrow; the arrow must carry a tint list, or getImageTintList returns null
            // and the line throws.
            assertTrue(contrast(done.getCurrentTextColor(), bar) > 3);
            assertTrue(contrast(((TextView) picker.findViewById(R.id.tv_top_title)).getCurrentTextColor(), bar) > 3);
            assertTrue(contrast(((ImageView) picker.findViewById(R.id.iv_back)).getImageTintList().getDefaultColor(), bar) > 3);
        }
    }

    @Test
    public void tappingASnapshotOpensItWithItsComments() {
        ReadilyShootActivity shoot = openShoot().get();
        waitFor(() -> rows(shoot, R.id.xlvreadilyShoot).getCount() == 10);
        ListView list = shoot.findViewById(R.id.xlvreadilyShoot);
        // getView builds a fresh row bound to item 0, and its click opens the detail screen, with
        // the origin marked as myshoot.
        rows(shoot, R.id.xlvreadilyShoot).getView(0, null, list).performClick();
        Intent intent = shadowOf(shoot).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("myshoot", intent.getStringExtra("fromType"));
        // Logging in before the detail screen is built lets the comment send go through, and the
        // counter moves from 0 to 1.
        login("13800000003");
        CommentListActivity detail = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        assertEquals("老街的小面馆", ((TextView) detail.findViewById(R.id.tv_text_content)).getText().toString());
        waitFor(() -> " 评论(0)".equals(((TextView) detail.findViewById(R.id.tvlistcommont)).getText().toString()));
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("好吃");
        detail.findViewById(R.id.tv_comment_send).performClick();
        waitFor(() -> " 评论(1)".equals(((TextView) detail.findViewById(R.id.tvlistcommont)).getText().toString()));
    }
}
