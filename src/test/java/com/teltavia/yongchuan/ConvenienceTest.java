/*
 * Checks the convenience tab of the main screen, whose list groups the server's convenience
 * entries by typeName. openTab switches to the tab and runs the fragment transaction so that the
 * list exists. Refreshes go through pullDown, and failures show up as the 当前网络不佳 toast.
 */
package com.teltavia.yongchuan;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ConvenienceTest extends AppTestBase {

    private ListView openTab(MainActicityBottomMenu main) {
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return main.findViewById(R.id.listview_fragment_convenience2);
    }

    @Test
    public void listIsGroupedByTypeAndPullToRefreshReloads() {
        ListView list = openTab(startApp().get());
        // header and footer views around the groups
        waitFor(() -> list.getAdapter().getCount() == 4 + 2);
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_convenience_type);
        assertEquals("医疗", first.getText().toString());
        JsonObject entry = new JsonObject();
        entry.addProperty("name", "天气预报");
        entry.addProperty("typeName", "气象");
        // This entry's type is not yet present, so a refresh makes it a fifth group: 5 + 2 = 7,
        // after the second request.
        server.store.getAsJsonArray("convenience").add(entry);
        pullDown(list);
        waitFor(() -> list.getAdapter().getCount() == 5 + 2);
        assertEquals(2, requests("/convenience.html"));
        // a refresh that brings nothing empties the list on screen
        server.store.add("convenience", new com.google.gson.JsonArray());
        pullDown(list);
        waitFor(() -> requests("/convenience.html") == 3 && list.getAdapter().getCount() == 2);
    }

    @Test
    public void serverErrorShowsPoorNetwork() {
        // With failing set, the server answers requests with an error.
        server.failing = true;
        openTab(startApp().get());
        waitForToast("当前网络不佳");
    }

    @Test
    public void anEntryWithoutTypeFailsInsideOnSuccessAndShowsPoorNetwork() {
        // An entry with no typeName breaks the grouping inside the success handler, which ends in
        // the same toast as a failed request.
        server.store.getAsJsonArray("convenience").add(new JsonObject());
        openTab(startApp().get());
        waitForToast("当前网络不佳");
    }
}
