/*
 * Robolectric tests, run without the app's base class, of how NewsListAdapter picks a row's view
 * type from the item, the caller name and the template code, and of the views it builds for satin
 * and live rows. Each adapter is built over a one-item list inside a bare Activity. Row views come
 * from getView with a throwaway FrameLayout parent, and a row click is read back as the intent
 * recorded by the activity's shadow.
 */
package com.teltavia.yongchuan;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teltavia.yongchuan.activity.SatinDetailActivity;
import com.teltavia.yongchuan.adapter.NewsListAdapter;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass.NewListInfo;
import com.teltavia.yongchuan.dataclass.SatinDataClass;
import com.teltavia.yongchuan.db.DBInitDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListAdapterRulesTest {
    /**
     * A bare activity gives the adapter a context and records any intent a row click starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Fills only the fields the rules read, plus a fixed title and synopsis; a satin row hands the
     * synopsis on as its content.
     */
    private static NewListInfo info(String listViewType, String sourceType) {
        NewListInfo info = new NewListInfo();
        info.listViewType = listViewType;
        info.sourceType = sourceType;
        info.title = "t";
        info.synopsis = "段子内容";
        return info;
    }

    /**
     * View type of the single row for the given caller (columnitem) and template code.
     */
    private int type(String columnitem, String templetCode, NewListInfo info) {
        ArrayList<NewListInfo> list = new ArrayList<>();
        list.add(info);
        return new NewsListAdapter(activity, list, columnitem, "1", templetCode).getItemViewType(0);
    }

    @Test
    public void rowTypeFollowsListViewTypeTemplateAndCaller() {
        // Worked cases: listViewType 3 and 6 are used as they are; text, empty and 9 all fall back
        // to 0; the NEWS_NORMAL_NOTOP_PLF template turns 1 into 4; a NewsSearchActivity caller
        // turns 4 into 2 while other callers keep 4; in MyCollection, sourceType 2 gives 3.
        assertEquals(3, type("", "", info("3", "1")));
        assertEquals(6, type("", "", info("6", "1")));
        assertEquals(0, type("", "", info("abc", "1")));
        assertEquals(0, type("", "", info("", "1")));
        assertEquals(0, type("", "", info("9", "1")));
        assertEquals(4, type("", "NEWS_NORMAL_NOTOP_PLF", info("1", "1")));
        assertEquals(2, type("NewsSearchActivity", "", info("4", "1")));
        assertEquals(4, type("", "", info("4", "1")));
        assertEquals(3, type("MyCollection", "", info("1", "2")));
        // satin rows get a type inside the adapter's type count, so ListView can recycle them
        int satin = type("MyCollection", "", info("1", "5"));
        // A MyCollection row with sourceType 5 gets the same type as listViewType 100 from an
        // ordinary caller.
        assertEquals(satin, type("", "", info("100", "1")));
        // ListView needs every type below getViewTypeCount, which is read here from an empty
        // adapter.
        assertEquals(true, satin < new NewsListAdapter(activity, new ArrayList<>(), "", "", "").getViewTypeCount());
    }

    @Test
    public void aSatinRowOpensTheSatinDetail() {
        new DBInitDatas(activity).initDB();
        ArrayList<NewListInfo> list = new ArrayList<>();
        list.add(info("1", "5"));
        NewsListAdapter adapter = new NewsListAdapter(activity, list, "MyCollection", "1", "");
        // Clicking the built row starts SatinDetailActivity with a SatinInfo extra whose content
        // is the item's synopsis.
        adapter.getView(0, null, new FrameLayout(activity)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SatinDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("段子内容", ((SatinDataClass.SatinInfo) intent.getSerializableExtra("SatinInfo")).content);
    }

    @Test
    public void liveRowsShowTheirStatus() {
        new DBInitDatas(activity).initDB();
        // Each case is liveType, liveStatus and the expected label: for statuses 0 to 2, type 1
        // reads not started, live, ended and type 2 reads preview, live, replay; every label ends
        // in two spaces.
        String[][] cases = {{"1", "0", "直播未开始  "}, {"1", "1", "正在直播  "}, {"1", "2", "直播结束  "},
                {"2", "0", "预告中  "}, {"2", "1", "正在直播  "}, {"2", "2", "回看  "}};
        for (String[] c : cases) {
            NewListInfo live = info("0", "1");
            // The live type and status fields are set together with type 4; listViewType 0 keeps
            // the plain row type.
            live.type = "4";
            live.liveType = c[0];
            live.liveStatus = c[1];
            ArrayList<NewListInfo> list = new ArrayList<>();
            list.add(live);
            TextView status = new NewsListAdapter(activity, list, "", "1", "").getView(0, null, new FrameLayout(activity))
                    .findViewById(R.id.tvDirectSeedingStatus);
            assertEquals(c[2], status.getText().toString());
        }
    }
}
