/*
 * End-to-end Robolectric tests of the news tab against the base class's fake server: the column
 * pager, the home list with weather, banner and paging, what each kind of row opens, no-picture
 * mode, search, comment counts and the version check. The home list is an XListView, so the
 * helpers unwrap its HeaderViewListAdapter to reach NewsListAdapter, find rows by title and open
 * one by building and clicking its row view, then read the started intent from the activity's
 * shadow. Loads happen asynchronously and are awaited with waitFor on row counts or on the request
 * count the base class reports for a server path. pullDown and the footer view drive refresh and
 * load-more.
 */
package com.teltavia.yongchuan;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltavia.yongchuan.activity.BigPicActivity;
import com.teltavia.yongchuan.activity.ChainWebView;
import com.teltavia.yongchuan.activity.DirectSeedingActivity;
import com.teltavia.yongchuan.activity.NewDetailActivity;
import com.teltavia.yongchuan.activity.NewDetailZhuanTiActivity_AndroidCreate;
import com.teltavia.yongchuan.activity.NewsSearchActivity;
import com.teltavia.yongchuan.activity.firstpage.F1_firstf;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.adapter.NewsListAdapter;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.fragement.HomePagerFragement;
import com.teltavia.yongchuan.fragement.NewListFragement;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends AppTestBase {

    /**
     * XListView wraps the adapter with its header and footer, so NewsListAdapter is the wrapped
     * one and positions here leave out the header.
     */
    private static NewsListAdapter adapterOf(ListView list) {
        return (NewsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Returns the first row whose title matches; a missing title fails the test, with the title as
     * the message, instead of yielding null.
     */
    private static NewListItemDataClass.NewListInfo item(NewsListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.equals(((NewListItemDataClass.NewListInfo) adapter.getItem(i)).title)) {
                return (NewListItemDataClass.NewListInfo) adapter.getItem(i);
            }
        }
        throw new AssertionError(title);
    }

    /**
     * Compares by identity with the item the title lookup returns, so this is the index of the
     * first row with that title; item throws before -1 can be reached.
     */
    private static int position(NewsListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == item(adapter, title)) {
                return i;
            }
        }
        return -1;
    }

    /** The home page list of the 要闻 column once its first page has come. */
    private ListView homeList(MainActicityBottomMenu main) {
        ListView list = main.findViewById(R.id.xlvHomePagerView);
        // Ten rows is a full first page; waiting for it keeps later title lookups from racing the
        // load.
        waitFor(() -> adapterOf(list).getCount() == 10);
        return list;
    }

    /** Taps a news row and returns the intent it started. */
    private Intent tap(MainActicityBottomMenu main, ListView list, String title) {
        NewsListAdapter adapter = adapterOf(list);
        // Builds a fresh row view and clicks the view itself, so the row's own click listener
        // starts the activity.
        adapter.getView(position(adapter, title), null, list).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so each tap returns only
        // what it started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void newsTabShowsItsColumnsAndTheHomePageWithWeatherBannerAndPaging() {
        MainActicityBottomMenu main = startApp().get();
        F1_firstf news = F1_firstf.instance;
        // Five columns in the pager; the fifth tab label is the all-media column.
        assertEquals(5, news.mViewPager.getAdapter().getCount());
        assertEquals("全媒体", ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.ll_column_tabs)).getChildAt(4)).getText());
        ListView list = homeList(main);
        waitFor(() -> "6-14°C".equals(((TextView) main.findViewById(R.id.tv_main_weather)).getText().toString()));
        assertEquals("视频：航拍永川", ((NewListItemDataClass.NewListInfo) adapterOf(list).getItem(0)).title);
        // load-more asks for the page after the last row
        ((com.teltavia.yongchuan.view.XListView) list).mFooterView.performClick();
        waitFor(() -> adapterOf(list).getCount() == 12);
        // A pull-down reloads the first page and replaces the rows rather than appending them: the
        // count drops back to 10 and the news path has been requested at least three times.
        pullDown(list);
        waitFor(() -> requests("/news.html") >= 3 && adapterOf(list).getCount() == 10);
    }

    /** Lets the next frame lay the list out and returns the room that its refresh header (position 0) takes. */
    private static int headerHeight(ListView list) {
        // Idles the main looper 50 ms so the pending layout pass runs before the header is
        // measured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Once the list has scrolled past position 0 the header is off screen, which counts as
        // taking no room.
        return list.getFirstVisiblePosition() > 0 ? 0 : list.getChildAt(0).getHeight();
    }

    @Test
    public void theRefreshHeaderTakesNoRoomWhenIdleOrAfterARefresh() {
        // a finger on the screen: touch mode, where a list selects no row
        new android.app.Instrumentation().setInTouchMode(true);
        ListView list = homeList(startApp().get());
        // Idle after the first load, the header must take zero height.
        assertEquals(0, headerHeight(list));
        // the first load: 要闻 with its carousel, and the next column's page
        waitFor(() -> requests("/news.html") == 2);
        pullDown(list);
        // Both conditions are polled together, so the test waits for the third request and for the
        // header to shrink back to zero.
        waitFor(() -> requests("/news.html") == 3 && headerHeight(list) == 0);
    }

    @Test
    public void offlineHomePageShowsTheErrorPanel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline before the main activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActicityBottomMenu main = startApp().get();
        // The home page swaps the list for the error panel and toasts that the network is poor.
        assertEquals(View.VISIBLE, main.findViewById(R.id.icErrorView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.xlvHomePagerView).getVisibility());
        assertEquals("当前网络不佳", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void columnPagesListTheirNewsAndThePictureColumnUsesBigPictureRows() {
        MainActicityBottomMenu main = startApp().get();
        // Moves the column pager to page 2 and waits until its child fragment manager holds at
        // least three fragments.
        F1_firstf.instance.mViewPager.setCurrentItem(2);
        waitFor(() -> F1_firstf.instance.getChildFragmentManager().getFragments().size() >= 3);
        Fragment pictures = null;
        for (Fragment f : F1_firstf.instance.getChildFragmentManager().getFragments()) {
            // Keeps the list fragment whose columnsId argument is 1523; when several match, the
            // last one wins.
            if (f instanceof NewListFragement && "1523".equals(f.getArguments().getString("columnsId"))) {
                pictures = f;
            }
        }
        ListView list = pictures.getView().findViewById(R.id.xlv_new_list);
        waitFor(() -> adapterOf(list).getCount() == 4);
        for (int i = 0; i < 4; i++) {
            // All four rows of this column use view type 4, the big-picture row named by the test.
            assertEquals(4, adapterOf(list).getItemViewType(i));
        }
        assertTrue(((NewListItemDataClass.NewListInfo) adapterOf(list).getItem(0)).title.startsWith("图片新闻"));
    }

    @Test
    public void tappingARowOpensTheScreenItsKindNeeds() {
        MainActicityBottomMenu main = startApp().get();
        ListView list = homeList(main);
        ((com.teltavia.yongchuan.view.XListView) list).mFooterView.performClick();
        waitFor(() -> adapterOf(list).getCount() == 12);
        // Gallery, live, external link, topic and ordinary news rows each open a different
        // activity; the live row also passes its item as newscontent.
        assertEquals(BigPicActivity.class.getName(), tap(main, list, "图集：松溉古镇夜景").getComponent().getClassName());
        Intent live = tap(main, list, "直播：永川马拉松");
        assertEquals(DirectSeedingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("直播：永川马拉松", ((NewListItemDataClass.NewListInfo) live.getSerializableExtra("newscontent")).title);
        assertEquals(ChainWebView.class.getName(), tap(main, list, "外链：永川文旅官网").getComponent().getClassName());
        Intent topic = tap(main, list, "专题：乡村振兴在永川");
        assertEquals(NewDetailZhuanTiActivity_AndroidCreate.class.getName(), topic.getComponent().getClassName());
        Intent normal = tap(main, list, "永川区召开经济工作会议");
        assertEquals(NewDetailActivity.class.getName(), normal.getComponent().getClassName());
        // An ordinary news row passes its own adapter position as newsIndex.
        assertEquals(position(adapterOf(list), "永川区召开经济工作会议"), normal.getIntExtra("newsIndex", -1));
        // the topic screen lists the topic's news
        NewDetailZhuanTiActivity_AndroidCreate zhuanti = Robolectric.buildActivity(NewDetailZhuanTiActivity_AndroidCreate.class, topic).setup().get();
        ListView topicList = zhuanti.findViewById(R.id.lv_news);
        // The topic screen loads three news items.
        waitFor(() -> topicList.getAdapter().getCount() == 3);
    }

    @Test
    public void bannerTapOpensItsDetail() {
        MainActicityBottomMenu main = startApp().get();
        homeList(main);
        // The banner pager is the first child of the banner container.
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)
                ((android.view.ViewGroup) main.findViewById(R.id.ad_homebanner_view)).getChildAt(0);
        // Waits for three banner items and for at least one page view to be attached before
        // clicking.
        waitFor(() -> pager.getAdapter().getCount() == 3 && pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Clicking the first attached page opens NewDetailActivity with that banner's item as
        // newscontent.
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("轮播图3：美丽永川", ((NewListItemDataClass.NewListInfo) intent.getSerializableExtra("newscontent")).title);
    }

    @Test
    public void noPictureModeShowsThePlaceholder() {
        MainActicityBottomMenu main = startApp().get();
        ListView list = homeList(main);
        NewsListAdapter adapter = adapterOf(list);
        int row = position(adapter, "专题：乡村振兴在永川");
        ImageView image = adapter.getView(row, null, list).findViewById(R.id.ivonpictureimages);
        // With pictures on, the row's image is loaded from the image host.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).startsWith("https://img.example/"));
        SettingDao dao = new SettingDao(main);
        SettingClass setting = dao.queryForId(1);
        setting.setIsNoPic(1);
        // The setting changes after the adapter was built, and the next getView on the same
        // adapter must already honour it.
        dao.update(setting);
        image = adapter.getView(row, null, list).findViewById(R.id.ivonpictureimages);
        String uri = ImageLoader.getInstance().getLoadingUriForView(image);
        // The image is then either not loaded at all or loaded from a local drawable URI.
        assertTrue(uri == null || uri.startsWith("drawable://2130837724"));
    }

    @Test
    public void searchListsMatchingNewsAndRefusesAnEmptyKeyword() {
        startApp();
        // Waits for the two start-up news requests so the count checked at the end reflects only
        // the search.
        waitFor(() -> requests("/news.html") == 2);
        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        // An empty keyword is refused with a toast asking for a keyword.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("乡村振兴");
        search.findViewById(R.id.tv_search).performClick();
        ListView list = search.findViewById(R.id.lv_news);
        waitFor(() -> list.getAdapter().getCount() == 4);
        // Two start-up requests plus one for the keyword search: the empty attempt sent none.
        assertEquals(3, requests("/news.html"));
    }

    @Test
    public void aRowsCommentCountIsTheStoredCommentsAndGrowsAfterAComment() {
        login("13800000009");
        MainActicityBottomMenu main = startApp().get();
        ListView list = homeList(main);
        // replyCount matches the comments stored on the server, 2 and 7 for these two items.
        assertEquals("2", item(adapterOf(list), "三张图看懂永川新城规划").replyCount);
        assertEquals("7", item(adapterOf(list), "视频：航拍永川").replyCount);
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, tap(main, list, "视频：航拍永川")).setup().get();
        ((EditText) detail.findViewById(R.id.et_comment_content)).setText("好消息");
        detail.findViewById(R.id.tv_comment_send).performClick();
        // Waits for the success toast before refreshing, so the reload sees the stored comment.
        waitForToast("评论成功");
        pullDown(list);
        // After the reload the video item's count has grown from 7 to 8.
        waitFor(() -> adapterOf(list).getCount() == 10 && "8".equals(item(adapterOf(list), "视频：航拍永川").replyCount));
    }

    @Test
    public void aReplyCountWrittenByTheDetailShowsOnTheRowAfterReturning() {
        ActivityController<MainActicityBottomMenu> controller = startApp();
        MainActicityBottomMenu main = controller.get();
        ListView list = homeList(main);
        tap(main, list, "外链：永川文旅官网");
        // The detail screen's write is simulated: pause, store the listdatatypecount preference,
        // resume.
        controller.pause();
        SPreferencesmyy.setData(main, "listdatatypecount", "42");
        // On resume the main screen puts the stored count on the row that was tapped last, here
        // 42.
        controller.resume();
        NewsListAdapter adapter = adapterOf(list);
        View row = adapter.getView(position(adapter, "外链：永川文旅官网"), null, list);
        assertEquals("42", ((TextView) row.findViewById(R.id.tvnopicturereplyCount)).getText().toString());
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdate() {
        startApp();
        // Waits for both the version check and the news load of the first start, then confirms no
        // dialog appears for the current version.
        waitFor(() -> requests("/version.html") == 1 && requests("/news.html") >= 1);
        assertEquals(null, org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        // Raises the version number and the display version in the fake server's store, so the
        // next start must offer an update.
        server.store.getAsJsonObject("version").addProperty("vesionNo", 2);
        server.store.getAsJsonObject("version").addProperty("viewVersion", "1.1.0");
        startApp();
        waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog title carries the display version.
        assertEquals("发现新版本 1.1.0", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
