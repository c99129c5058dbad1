/*
 * Robolectric tests of the main screen, each begun with the base class's startApp: the five bottom
 * tabs and their highlight, switching tabs by clicking their row layouts, the double-back exit,
 * the night-mode overlay and a stored setting that must survive a second start. Each test reads
 * views, fragments and the SettingDao row with id 1 straight from the started activity. A tab
 * click only queues a fragment transaction, so the tests flush it with executePendingTransactions
 * before asking which fragment is visible.
 */
package com.teltavia.yongchuan;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.teltavia.yongchuan.activity.firstpage.F1_firstf;
import com.teltavia.yongchuan.activity.main.MainActicityBottomMenu;
import com.teltavia.yongchuan.dao.SettingDao;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.fragement.ConvenienceFragment;
import com.teltavia.yongchuan.fragement.MyPersonFragement;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainMenuTest extends AppTestBase {

    /**
     * Returns the first fragment in the activity's manager that is not hidden, which relies on tab
     * switching hiding every other tab's fragment; null when none is added or all are hidden.
     */
    private Fragment visibleFragment(MainActicityBottomMenu main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheFiveTabsFromTheMenuTableWithTheFirstSelected() {
        MainActicityBottomMenu main = startApp().get();
        // Expected labels in tab order: news, government affairs, culture and tourism,
        // convenience, mine; names[i] pairs with ids[i].
        String[] names = {"新闻", "政务", "文旅", "便民", "我的"};
        int[] ids = {R.id.tv_bottom_menu1, R.id.tv_bottom_menu2, R.id.tv_bottom_menu3, R.id.tv_bottom_menu4, R.id.tv_bottom_menu5};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) main.findViewById(ids[i])).getText().toString());
        }
        // The selected tab's text takes the theme colour, and tab 1 is the one selected at start.
        int theme = main.getResources().getColor(R.color.app_theme_color);
        assertEquals(theme, ((TextView) main.findViewById(R.id.tv_bottom_menu1)).getCurrentTextColor());
        assertTrue(visibleFragment(main) instanceof F1_firstf);
    }

    @Test
    public void welcomeSeedsTheDatabaseOnlyOnTheFirstStart() {
        MainActicityBottomMenu main = startApp().get();
        SettingDao dao = new SettingDao(main);
        SettingClass setting = dao.queryForId(1);
        setting.setIsNoPic(1);
        dao.update(setting);
        // A second start after the stored setting was changed: if the welcome step reseeded the
        // database on every start, isNoPic would no longer read 1.
        startApp();
        assertEquals(1, new SettingDao(main).queryForId(1).getIsNoPic());
    }

    @Test
    public void switchingTabsShowsAndHighlightsEachTab() {
        MainActicityBottomMenu main = startApp().get();
        main.findViewById(R.id.rl_bottom_menu4).performClick();
        // performClick only queues the transaction; without flushing it the previously shown
        // fragment would still be the visible one.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(visibleFragment(main) instanceof ConvenienceFragment);
        assertEquals(main.getResources().getColor(R.color.app_theme_color),
                ((TextView) main.findViewById(R.id.tv_bottom_menu4)).getCurrentTextColor());
        // An unselected tab, here tab 3 after tab 4 was chosen, shows opaque grey 0xff666666.
        assertEquals(0xff666666, ((TextView) main.findViewById(R.id.tv_bottom_menu3)).getCurrentTextColor());
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(visibleFragment(main) instanceof MyPersonFragement);
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() {
        MainActicityBottomMenu main = startApp().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (true) and only shows the press-again-to-exit toast;
        // the second press comes at once, well inside the window, so the activity finishes.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void nightModeSwitchDimsTheMainScreenAtOnceAndOnResume() {
        ActivityController<MainActicityBottomMenu> controller = startApp();
        MainActicityBottomMenu main = controller.get();
        // The night and no-picture switches sit on the mine tab's fragment, so that tab is shown
        // first.
        main.findViewById(R.id.rl_bottom_menu5).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        ((Switch) main.findViewById(R.id.sw_person_night)).performClick();
        ((Switch) main.findViewById(R.id.sw_person_nopic)).performClick();
        assertEquals(1, new SettingDao(main).queryForId(1).getIsNightStyle());
        assertEquals(1, new SettingDao(main).queryForId(1).getIsNoPic());
        // The overlay takes translucent black #99000000 straight after the switch, with no
        // restart.
        assertEquals(Color.parseColor("#99000000"), ((ColorDrawable) main.findViewById(R.id.lldaynighmode).getBackground()).getColor());
        // After a pause and resume the overlay must still be dimmed, matching the stored setting.
        controller.pause().resume();
        assertEquals(Color.parseColor("#99000000"), ((ColorDrawable) main.findViewById(R.id.lldaynighmode).getBackground()).getColor());
        ((Switch) main.findViewById(R.id.sw_person_night)).performClick();
        // Switching night mode off sets a fully transparent colour rather than dropping the
        // drawable, so the ColorDrawable cast still holds.
        assertEquals(Color.parseColor("#00000000"), ((ColorDrawable) main.findViewById(R.id.lldaynighmode).getBackground()).getColor());
    }
}
