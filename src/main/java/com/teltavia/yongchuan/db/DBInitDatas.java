/*
 * Seeds the local ORMLite database with defaults: initDB clears the column table and refills it
 * with five top-level columns and fourteen child columns, resets the settings table to one default
 * row, and clears the menu table and refills it with the same five top-level entries. Every DAO is
 * fetched through DatabaseHelper.getHelper(context), so the Context must be set before initDB
 * runs. SQLExceptions are caught and printed, not propagated: column rows get one try each, so a
 * bad row is skipped, while the menu step shares one try, so a failure stops its remaining
 * inserts.
 */
package com.teltavia.yongchuan.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.yongchuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.dataclass.SettingClass;

import java.sql.SQLException;

public class DBInitDatas
{
    public Context context;

    /**
     * The context is kept and passed to DatabaseHelper.getHelper on every DAO access.
     */
    public DBInitDatas(Context context)
    {
        this.context = context;
    }

    /**
     * The three steps work on separate tables and each clears its own table first, so running
     * initDB again wipes any changes in them, including user settings.
     */
    public void initDB()
    {
        // 初始化栏目数据
        initColumnDatas();
        // 初始化设置
        initSetting();

        // 初始化menu
        initMenu();
    }

    /**
     * 初始化栏目数据
     */
    public void initColumnDatas()
    {
        // These are parallel arrays: index i gives one top-level column's code, title and image
        // URL, so they must stay the same length; codeArr also supplies the parent codes for the
        // child columns below.
        String[] codeArr = new String[]{"1520", "1526", "1530", "1537", "1538"};
        String[] titleArr = new String[]{"新闻", "政务", "文旅", "便民", "我的"};
        String[] imgUrlArr = new String[]{"", "", "", "", ""};

        // 清空数据表
        try
        {
            Dao da = DatabaseHelper
                    .getHelper(context)
                    .getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            // Deletes every existing row first so that the create calls below do not clash on
            // existing keys; if this fails, the error is printed and the inserts still run.
            da.delete(da.queryForAll());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // 初始化栏目表
        for (int i = 0; i < codeArr.length; i++)
        {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            // id and code both take the column code, for example "1520", and parentCode "0" sets
            // these rows apart from the children, whose parentCode is a top-level code.
            columnsInfo.id = codeArr[i];
            columnsInfo.code = codeArr[i];
            columnsInfo.parentCode = "0";
            columnsInfo.name = titleArr[i];
            columnsInfo.imageUrl = imgUrlArr[i];
            columnsInfo.viewCountType = 0;
            try
            {
                // Each insert has its own try, so a failed row is printed and skipped while the
                // remaining rows are still created.
                DatabaseHelper
                        .getHelper(context)
                        .getDao(GetColumnRequestDataClass.ColumnsInfo.class)
                        .create(columnsInfo);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }
        }

        // 初始化bottom数据
        Integer[] navIdArray = new Integer[]{1521, 1522, 1523, 1524, 1525, 1527, 1528, 1529, 1531, 1532, 1533, 1534, 1535, 1536};
        // navIdArray, navTitle, navTempletArray and columnUrlArr are parallel arrays of fourteen
        // entries each; index i describes one child column, and a shorter array would throw
        // ArrayIndexOutOfBoundsException in the loop below.
        String[] navTitle = new String[]{"要闻", "热点", "图片", "视频", "全媒体", "问政", "公示", "热线", "景点", "文化", "美食", "娱乐", "购物", "就医"
        };

        String[] navTempletArray = new String[]{"NEWS_NORMAL_TOP_PLF",
                "NEWS_NOMAR", "NEWS_NORMAL_NOTOP_PLF",
                "NEWS_VIDEO_PLF", "JJ_DUOMEITI",
                "POLITICS_PLF", "NEWS_NOMAR", "HOT_PHONE_PLF",
                "TOURISM_PLF", "NEWS_NOMAR", "O2O_SHOP_PLF",
                "O2O_SHOP_PLF", "O2O_SHOP_PLF",
                "O2O_SHOP_PLF"
        };


        // Only index 4 has a URL; every other child column stores an empty string in columnsUrl.
        String[] columnUrlArr = new String[]{"", "", "", "", "http://www.portal.example/quanmeiti.html", "", "", "", "", "",
                "", "", "", ""
        };

        for (int i = 0; i < navIdArray.length; i++)
        {

            // Index ranges pick the parent: 0–4 go under codeArr[0] (1520), 5–7 under codeArr[1]
            // (1526), and 8 and above under codeArr[2] (1530). New entries appended to the arrays
            // therefore land under 1530 unless these bounds change, and 1537 and 1538 get no
            // children here.
            String parentcode = "";
            // 新闻id
            if (0 <= i && 4 >= i)
                parentcode = codeArr[0];
                // 政务id
            else if (5 <= i && 7 >= i)
                parentcode = codeArr[1];
                // 文旅id
            else if (8 <= i)
                parentcode = codeArr[2];

            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.name = navTitle[i];
            // code is the parent code, a dot, then the child's own id; for i = 5 this gives "1526"
            // + "." + 1527 = "1526.1527", while id is just "1527".
            columnsInfo.code = parentcode + "." + navIdArray[i];
            columnsInfo.id = "" + navIdArray[i];
            // Child rows are created with isSelected 1; the top-level rows above do not set it.
            columnsInfo.isSelected = 1;
            columnsInfo.columnsUrl = columnUrlArr[i];
            columnsInfo.parentCode = parentcode;
            columnsInfo.templetCode = navTempletArray[i];
            columnsInfo.viewCountType = 0;
            try
            {
                DatabaseHelper
                        .getHelper(context)
                        .getDao(GetColumnRequestDataClass.ColumnsInfo.class)
                        .create(columnsInfo);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
            }

        }
    }

    /**
     * 初始化设置
     */
    public void initSetting()
    {
        try
        {
            Dao da = DatabaseHelper
                    .getHelper(context).getDao(SettingClass.class);
            // Clears every setting row, so after a successful delete queryForId(1) finds nothing
            // and the defaults are written; if the delete fails, an existing row 1 is kept
            // unchanged.
            da.delete(da.queryForAll());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

        // 初始化setting表
        try
        {
            SettingClass settingClass = (SettingClass) DatabaseHelper.getHelper(context)
                    .getDao(SettingClass.class).queryForId(1);

            // create runs only when no row with id 1 exists, which avoids a duplicate-key insert.
            if (settingClass == null)
            {
                settingClass = new SettingClass();
                settingClass.setId(1);
                // Seeded values are font size 2, night style 0, no-pic 0, isPush 1, version 1 and
                // "1.0.0"; columnUpdate is left at 0.
                settingClass.setFontsize(2);
                settingClass.setIsNightStyle(0);
                settingClass.setIsNoPic(0);
                settingClass.setIsPush(1);
                settingClass.setVesionNo(1);
                settingClass.setViewVersion("1.0.0");

                DatabaseHelper.getHelper(context)
                        .getDao(SettingClass.class).create(settingClass);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 初始化menu
     */
    private void initMenu()
    {
        // 清空表
        try
        {
            Dao da = DatabaseHelper
                    .getHelper(context).getDao(MenuClass.class);
            // Clearing and inserting share one try, so an SQLException at any point, including a
            // failed delete, skips all remaining menu inserts.
            da.delete(da.queryForAll());
            MenuClass menuClass = (MenuClass) DatabaseHelper.getHelper(context)
                    .getDao(MenuClass.class).queryForId(1);

            // 初始化数据
            if (menuClass == null)
            {
                // Repeats the top-level codes and titles from initColumnDatas as a separate copy,
                // so changing one list does not change the other.
                String[] codeArr = new String[]{"1520", "1526", "1530", "1537", "1538"};
                String[] titleArr = new String[]{"新闻", "政务", "文旅", "便民", "我的"};

                for (int i = 0; i < titleArr.length; i++)
                {
                    menuClass = new MenuClass();
                    menuClass.parentId = codeArr[i];
                    menuClass.imageUrl = "";
                    menuClass.name = titleArr[i];
                    // Integer.parseInt turns each code into the numeric id, so "1526" becomes
                    // 1526, while parentId keeps the code as a string; a non-numeric code would
                    // throw NumberFormatException, which this catch, limited to SQLException, does
                    // not handle.
                    menuClass.id = Integer.parseInt(codeArr[i]);

                    DatabaseHelper.getHelper(context)
                            .getDao(MenuClass.class).create(menuClass);
                }

            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

}
