/*
 * Exercises the tourism, news-link, shop and activity screens through the running app and the
 * server inherited from AppTestBase. Helpers walk from the main screen to a scenic spot, a news
 * link column or a shop column, waiting for fragments to attach and lists to fill; the tests then
 * check what each screen loads, what its share sheet and comment bar send, how link pages route
 * URLs and answer bridge calls, how shop lists page and fail, and how the activities list filters
 * by time range and type. Server state such as the failing flag, the day and the stored arrays is
 * changed before the step that reads it, and results are read back from the same arrays.
 */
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
import com.teltavia.yongchuan.activity.AnswerActivity;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.yongchuan.activity.firstpage.LoginActivity;
import com.teltavia.yongchuan.activity.welcome.MapActivity;
import com.teltavia.yongchuan.fragement.ShopListFragment;
import com.teltavia.yongchuan.view.XListView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // Tab 3 is the tourism page; executing the pending transactions puts its fragment in place
        // before it is looked up.
        main.findViewById(R.id.rl_bottom_menu3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The cast expects the tourism fragment at index 1 of the main fragment manager after the
        // tab click; any other order throws ClassCastException.
        F4_fourf tourism = (F4_fourf) main.getSupportFragmentManager().getFragments().get(1);
        // The spot list is a child fragment that attaches asynchronously, so its view is awaited
        // before it is read.
        waitFor(() -> tourism.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SceneryListFragment && f.getView() != null));
        Fragment spots = tourism.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof SceneryListFragment).findFirst().get();
        ListView list = (ListView) spots.getView();
        // The fragment's root view is the ListView itself, and all four spots must have loaded
        // before a position is tapped.
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(position, null, list).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SceneryOuterLinkActivity.class, intent).setup().get();
    }

    private static View shareItem(Dialog sheet, int row, int index) {
        // The share sheet lays its items out as children of a row container, so an item is
        // addressed by row id and child index.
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
        // The last stored comment carries the opened spot's id as sourceId, so the comment bar is
        // bound to the spot that was tapped.
        assertEquals("201", server.array("comments").get(server.array("comments").size() - 1).getAsJsonObject().get("sourceId").getAsString());
    }

    @Test
    public void theShareSheetSharesReportsAndPraises() {
        SceneryOuterLinkActivity spot = openSpot(2);
        spot.findViewById(R.id.tv_main_search).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Child 0 of the targets row shares; ShareAction.SHARED keeps each share as platform and
        // media, so its last entry shows the spot's title, page and thumbnail that were sent.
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
        // Child 1 of the menus row is the report entry; tapping it closes the sheet.
        shareItem(sheet, R.id.ll_share_menus, 1).performClick();
        assertFalse(sheet.isShowing());

        // Praise needs a logged-in user; the tap sets the spot's priseCount on the server to 1 and
        // swaps the icon to the praised drawable.
        login("13800000004");
        spot.findViewById(R.id.tv_main_search).performClick();
        sheet = ShadowDialog.getLatestDialog();
        shareItem(sheet, R.id.ll_share_menus, 0).performClick();
        waitForToast("点赞成功");
        assertEquals("1", server.find("news", "id", "202").get("priseCount").getAsString());
        assertEquals(R.drawable.icon_share_praised, praiseIcon(spot));
        // opened again, the spot is praised for this user and not for another
        assertEquals(R.drawable.icon_share_praised, praiseIcon(openSpot(2)));
        login("13800000005");
        // A second user sees the plain icon, so the praised state is kept per user and not per
        // spot.
        assertEquals(R.drawable.icon_share_praise, praiseIcon(openSpot(2)));
    }

    /** Opens the spot's share sheet and returns the picture that its 赞 shows. */
    private static int praiseIcon(SceneryOuterLinkActivity spot) {
        // Each call opens a new sheet; the icon is identified by the resource id its drawable was
        // created from.
        spot.findViewById(R.id.tv_main_search).performClick();
        ImageView praise = shareItem(ShadowDialog.getLatestDialog(), R.id.ll_share_menus, 0).findViewById(R.id.iv_share_item);
        return shadowOf(praise.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCommentPictureComesFromTheLocalPictures() {
        // Storage permission is granted before the spot opens so that goToCommentGallery starts
        // the picture picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SceneryOuterLinkActivity spot = openSpot(0);
        spot.goToCommentGallery();
        Intent pick = shadowOf(spot).getNextStartedActivityForResult().intent;
        assertEquals(ReadLocalImageActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is limited to one picture; returning one path under imagePaths makes the
        // preview of the chosen picture visible.
        assertEquals(1, pick.getIntExtra("picNum", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add("/sdcard/Pictures/street.png");
        shadowOf(spot).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("imagePaths", chosen));
        assertEquals(View.VISIBLE, spot.findViewById(R.id.iv_comment_selected).getVisibility());
    }

    /** Opens the page of a column of 新闻 and returns its WebView. */
    private static WebView linkPage(int column) {
        // Reads the static news-page instance, which this helper expects startApp to have set; the
        // pager position picks the column, and the link fragment's view attaches asynchronously.
        F1_firstf news = F1_firstf.instance;
        news.mViewPager.setCurrentItem(column);
        waitFor(() -> news.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NomalLinkFragment && f.getView() != null));
        Fragment page = news.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NomalLinkFragment).findFirst().get();
        return page.getView().findViewById(R.id.nomal_link_web);
    }

    @Test
    public void theAllMediaColumnShowsItsPageAndDialsTelLinks() {
        MainActicityBottomMenu main = startApp().get();
        WebView web = linkPage(4);
        assertEquals("http://www.portal.example/quanmeiti.html", shadowOf(web).getLastLoadedUrl());
        // With this column's stored template the outer pager still scrolls; the test further down
        // changes the template to lock it.
        assertTrue(F1_firstf.instance.mViewPager.getScanScroll());
        // A tel: link is not loaded: it is passed on as a started Intent carrying the same URI.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:023-49883000");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals("tel:023-49883000", dial.getData().toString());
        // a page of the same site stays here; another site's opens in the browser, without the bridges
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/live.html");
        assertEquals("http://www.portal.example/live.html", shadowOf(web).getLastLoadedUrl());
        // true means the WebView does not load the other site, so its last URL stays the same-site
        // page and the link leaves as a started Intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html"));
        assertEquals("http://www.portal.example/live.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://elsewhere.example/page.html", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void theLinkPagesBridgeAnswersThePagesCalls() {
        login("13800000004");
        MainActicityBottomMenu main = startApp().get();
        WebView web = linkPage(4);
        // The bridge is looked up under the name AppJsObj on the WebView, and its methods are
        // called directly, as the page's script would call them.
        NomalLinkFragment.JavaScript bridge = (NomalLinkFragment.JavaScript) shadowOf(web).getJavascriptInterface("AppJsObj");
        // The answer is a javascript: URL calling the named callback with a JSON string of the
        // logged-in user's sessionId and token.
        bridge.getSessionToken("onToken");
        com.google.gson.JsonObject user = server.userBy("phone", "13800000004");
        assertEquals("javascript:onToken( '{\"sessionId\":\"" + user.get("sessionId").getAsString() + "\",\"token\":\""
                + user.get("token").getAsString() + "\"}')", shadowOf(web).getLastLoadedUrl());
        // detailViewType picks the screen: 2 and 3 open the two detail screens with the item as a
        // serialized newscontent extra, while 8 and 9 open the answer and map screens with a plain
        // url extra.
        Class<?>[] screens = {NewDetailActivity.class, NewDetailZhuanTiActivity_AndroidCreate.class, AnswerActivity.class, MapActivity.class};
        String[] types = {"2", "3", "8", "9"};
        for (int i = 0; i < types.length; i++) {
            bridge.redirectUrl("{\"detailViewType\":\"" + types[i] + "\",\"sourceId\":\"info101\",\"url\":\"https://news.example/yongchuan/101.html\"}");
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            String url = types[i].equals("8") || types[i].equals("9") ? next.getStringExtra("url")
                    : ((NewListItemDataClass.NewListInfo) next.getSerializableExtra("newscontent")).url;
            assertEquals("https://news.example/yongchuan/101.html", url);
        }
        // Malformed JSON is caught and reported with a toast.
        bridge.redirectUrl("{not json");
        assertEquals("子新闻参数解析错误", ShadowToast.getTextOfLatestToast());
        bridge.redirectLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // appAlert shows an alert dialog with a fixed title and the page's message.
        bridge.appAlert("报名成功");
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("报名成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aNomalLinkColumnLocksTheOuterSwipeAndGivesTheAudioFocusBack() throws Exception {
        startApp();
        com.j256.ormlite.dao.Dao<GetColumnRequestDataClass.ColumnsInfo, String> columns =
                DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        GetColumnRequestDataClass.ColumnsInfo allMedia = columns.queryForId("1525");
        // Column 1525 is switched to the NOMAL_LINK template in the database, and the app is
        // started again so the news page builds its columns from the changed row.
        allMedia.templetCode = "NOMAL_LINK";
        columns.update(allMedia);
        MainActicityBottomMenu main = startApp().get();
        F1_firstf news = F1_firstf.instance;
        assertTrue(news.mViewPager.getScanScroll());
        linkPage(4);
        // On the link column the outer swipe is locked, and selecting another column unlocks it.
        assertFalse(news.mViewPager.getScanScroll());
        news.mViewPager.setCurrentItem(0);
        assertTrue(news.mViewPager.getScanScroll());
        // leaving the page takes the audio focus from other players; coming back gives it back
        android.media.AudioManager audio = (android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The listener of the last focus request is kept, and returning to column 4 must abandon
        // focus with that same listener.
        Object taken = shadowOf(audio).getLastAudioFocusRequest().listener;
        news.mViewPager.setCurrentItem(4);
        assertEquals(taken, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    /** Opens 文旅 and the shop column at the position, and returns its list once it has a first answer. */
    private XListView shopList(int column) {
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu3).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        F4_fourf tourism = (F4_fourf) main.getSupportFragmentManager().getFragments().get(1);
        // Shop column ids follow the position: column 2 gives "153" + 3 = "1533". Several shop
        // fragments can be attached at once, so the one for this column is picked by its columnsId
        // argument.
        tourism.mViewPager.setCurrentItem(column);
        waitFor(() -> tourism.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShopListFragment && f.getView() != null && f.getArguments().getString("columnsId").equals("153" + (column + 1))));
        Fragment shops = tourism.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopListFragment && f.getArguments().getString("columnsId").equals("153" + (column + 1))).findFirst().get();
        // Waiting for the first shopList request means the list has had an answer before the
        // caller inspects it.
        waitFor(() -> requests("/shopList.html") >= 1);
        return (XListView) shops.getView();
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aShopColumnListsItsShopsPagesAndOpensAShop() {
        XListView list = shopList(2);
        waitFor(() -> rows(list).getCount() == 4);
        View row = rows(list).getView(0, null, list);
        // Row 0 binds name, label, address and distance to these four views, in this order.
        String[] shown = {"永川豆豉鱼", "川菜", "永川区人民大道88号", "0.8km"};
        int[] ids = {R.id.tv_shop_name, R.id.tv_shop_label, R.id.tv_shop_address, R.id.tv_shop_distance};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        // The footer asks for the next page; this column has no more, so a toast says so and the
        // four rows stay.
        list.mFooterView.performClick();
        waitForToast("没有更多数据");
        assertEquals(4, rows(list).getCount());
        pullDown(list);
        // The pull-down is the third request, after the first page and the empty next one; the
        // count stays at 4, so the refresh replaces the rows rather than adding to them.
        waitFor(() -> requests("/shopList.html") >= 3 && rows(list).getCount() == 4);
        row.performClick();
        // The list's context is the main activity, which starts the shop page with the shop's URL
        // in the newscontent item.
        Intent open = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(ChainWebView.class.getName(), open.getComponent().getClassName());
        assertEquals("https://shop.example/yongchuan/301.html", ((NewListItemDataClass.NewListInfo) open.getSerializableExtra("newscontent")).url);
    }

    @Test
    public void aShopColumnWithoutShopsOrNetworkSaysSo() {
        // Removing every shop of column 1534 from the server's array leaves column 3 empty, which
        // gives the no-data toast; a failing server on refresh gives the network toast instead.
        server.array("shops").asList().removeIf(e -> e.getAsJsonObject().get("columnsId").getAsString().equals("1534"));
        XListView list = shopList(3);
        waitForToast("暂无数据");
        server.failing = true;
        pullDown(list);
        waitForToast("当前网络不佳");
    }

    @Test
    public void activitiesListFilterPageAndOpen() {
        // The server's day is fixed before the first load, and the ended marks and overdue filter
        // checked below are read against it.
        server.today = "2026-12-12";
        login("13800000004");
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.tv_person_act).performClick();
        ActActivity act = Robolectric.buildActivity(ActActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup menu = act.findViewById(R.id.dropDownMenu);
        // The drop-down menu's child 0 is the tab strip and child 1 the content container, whose
        // children 0, 2 and 3 are the list, the time menu and the type menu.
        ViewGroup container = (ViewGroup) menu.getChildAt(1);
        ListView list = (ListView) container.getChildAt(0);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        ActListItem first = (ActListItem) rows.getItem(0);
        assertEquals("爱心献血", first.title);
        View row = rows.getView(0, null, list);
        // The time line joins start and end as shown, and a running activity hides its ended
        // badge.
        assertEquals("活动时间: 2027-02-01-2027.02.28", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("公益", ((TextView) row.findViewById(R.id.tv_label)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.iv_act_end).getVisibility());
        int ended = -1;
        // The ended row is found by title, not by position, so the check does not rest on the
        // server's order.
        for (int i = 0; i < rows.getCount(); i++) {
            if (((ActListItem) rows.getItem(i)).title.equals("乒乓球公开赛")) {
                ended = i;
            }
        }
        assertEquals(View.VISIBLE, rows.getView(ended, null, list).findViewById(R.id.iv_act_end).getVisibility());
        ((com.teltavia.yongchuan.view.XListView) list).mFooterView.performClick();
        // Paging adds 2 rows to the 10 of the first page.
        waitFor(() -> rows.getCount() == 12);

        // the time range 已过期
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        tabs.getChildAt(0).performClick();
        ListView times = (ListView) container.getChildAt(2);
        assertEquals(View.VISIBLE, times.getVisibility());
        // Position 1 picks the second time range; the tab takes its label and the list reloads
        // with only overdue activities, 5 of them.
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
        // Position 2 of the four types filters the list down to 3 rows.
        types.performItemClick(null, 2, 2);
        waitFor(() -> rows.getCount() == 3);

        rows.getView(0, null, list).performClick();
        Intent open = shadowOf(act).getNextStartedActivity();
        assertEquals(ChainWebView.class.getName(), open.getComponent().getClassName());
        // A page opened from this list is marked through the fromactivity extra and gets the row's
        // own URL.
        assertEquals("活动", open.getStringExtra("fromactivity"));
        assertEquals(((ActListItem) rows.getItem(0)).url, ((NewListItemDataClass.NewListInfo) open.getSerializableExtra("newscontent")).url);
    }

    @Test
    public void activitiesMenusHoldEachEntryOnceAfterAReload() {
        login("13800000004");
        ActActivity act = Robolectric.buildActivity(ActActivity.class).setup().get();
        ViewGroup container = (ViewGroup) ((ViewGroup) act.findViewById(R.id.dropDownMenu)).getChildAt(1);
        ListView times = (ListView) container.getChildAt(2);
        ListView types = (ListView) container.getChildAt(3);
        // The type menu first holds the 4 entries the server started with.
        waitFor(() -> types.getCount() == 4);
        // the error panel's retry loads the types again
        com.google.gson.JsonObject family = new com.google.gson.JsonObject();
        family.addProperty("code", "4");
        family.addProperty("name", "亲子");
        server.array("actTypes").add(family);
        // With a fifth type added on the server, the error panel's retry must leave exactly 5
        // entries, not the old 4 plus the new 5.
        act.findViewById(R.id.icErrorView).performClick();
        waitFor(() -> types.getCount() == 5);
        // Reloading the list must leave the time menu at its 3 entries, with none added twice.
        act.refreshList(false, null);
        assertEquals(3, times.getAdapter().getCount());
    }
}
