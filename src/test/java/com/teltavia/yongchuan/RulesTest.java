/*
 * Checks four rules of the app's plumbing against the real application context: how a data class
 * fills its own fields from a JSON envelope, how the preference helper returns a value typed like
 * the given default, how view fields are bound by matching field names to view ids, and how
 * seeding the database twice leaves a single set of rows.
 */
package com.teltavia.yongchuan;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.teltavia.yongchuan.activity.BaseActivity;
import com.teltavia.yongchuan.dataclass.ConvenienceDataClass;
import com.teltavia.yongchuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.WeatherDataClass;
import com.teltavia.yongchuan.db.DBInitDatas;
import com.teltavia.yongchuan.db.DatabaseHelper;
import com.teltavia.yongchuan.util.SPreferencesmyy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dataClassFillsItselfFromTheEnvelopeAndKeepsDefaultsOnBadJson() {
        ConvenienceDataClass dc = new ConvenienceDataClass();
        dc.getDataClassFromStr("{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"dataList\":[{\"name\":\"a\",\"typeName\":\"t\"}]}}");
        assertEquals("0", dc.code);
        assertEquals("ok", dc.msg);
        assertEquals("t", dc.data.dataList.get(0).typeName);
        ConvenienceDataClass bad = new ConvenienceDataClass();
        // A body that is not JSON must not throw, and the object keeps its fields null.
        bad.getDataClassFromStr("<html>error</html>");
        assertNull(bad.code);
        assertNull(bad.data);
        // fields without @Expose are left alone
        WeatherDataClass weather = new WeatherDataClass();
        weather.getDataClassFromStr("{\"code\":\"3\",\"message\":\"m\",\"data\":{\"tmpMax\":\"20\"}}");
        // Field access goes by static type: the cast reaches the superclass's String code, which
        // the envelope set to "3", while weather.code below is the subclass's own int field of the
        // same name.
        assertEquals("3", ((com.teltavia.yongchuan.dataclass.DataClass) weather).code);
        assertEquals(0, weather.code);
        assertEquals("20", weather.data.tmpMax);
    }

    @Test
    public void preferencesComeBackInTheTypeOfTheDefault() {
        SPreferencesmyy.setData(context, "b", true);
        SPreferencesmyy.setData(context, "i", 7);
        SPreferencesmyy.setData(context, "s", "1");
        // getData returns an Object whose type follows the default: a Boolean default gives back
        // the stored Boolean, an int default gives an Integer, and a key never written returns the
        // default itself, here -1.
        assertEquals(Boolean.TRUE, SPreferencesmyy.getData(context, "b", false));
        assertEquals(7, SPreferencesmyy.getData(context, "i", -1));
        assertEquals("1", SPreferencesmyy.getData(context, "s", ""));
        assertEquals(-1, SPreferencesmyy.getData(context, "missing", -1));
    }

    /**
     * Its field names are the lookup keys: two match ids of views of the declared type in the
     * bottom-menu layout, one matches an id whose view has another type, and one matches no id.
     */
    static class Holder {
        TextView tv_bottom_menu1;
        LinearLayout lldaynighmode;
        TextView rl_bottom_menu1;
        TextView notAnId;
    }

    @Test
    public void initComponentsFillsHolderFieldsByIdName() {
        View root = View.inflate(context, R.layout.main_bottommenu, null);
        Holder holder = new Holder();
        BaseActivity.initComponents(context, root, holder);
        assertEquals(root.findViewById(R.id.tv_bottom_menu1), holder.tv_bottom_menu1);
        assertEquals(root.findViewById(R.id.lldaynighmode), holder.lldaynighmode);
        // a view of another type and a name with no id stay empty
        assertNull(holder.rl_bottom_menu1);
        assertNull(holder.notAnId);
    }

    @Test
    public void seedingWritesMenuColumnsAndSettingAndReplacesEarlierRows() throws Exception {
        DBInitDatas seed = new DBInitDatas(context);
        seed.initDB();
        // The second call is the point of the test: the counts below must come out the same as
        // after one seeding, so a repeated initDB must not add rows.
        seed.initDB();
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        assertEquals(5, helper.getDao(MenuClass.class).countOf());
        Dao columns = helper.getDao(GetColumnRequestDataClass.ColumnsInfo.class);
        // Of the 19 columns, 5 are top-level with parent code "0" and 5 hang under column 1520;
        // the other 9 have other parents.
        assertEquals(19, columns.countOf());
        assertEquals(5, columns.queryForEq("parentCode", "0").size());
        assertEquals(5, columns.queryForEq("parentCode", "1520").size());
        // Settings are one row with id 1, seeded with font size 2 and push switched on as 1.
        SettingClass setting = (SettingClass) helper.getDao(SettingClass.class).queryForId(1);
        assertEquals(2, setting.getFontsize());
        assertEquals(1, setting.getIsPush());
    }
}
