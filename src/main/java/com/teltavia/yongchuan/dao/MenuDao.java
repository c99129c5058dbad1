/*
 * Reads the bottom menu rows through the ORMLite DAO from DatabaseHelper, sorted by id.
 */
package com.teltavia.yongchuan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * 底部菜单表
 */
public class MenuDao {
    private Dao<MenuClass, Integer> dao;

    public MenuDao(Context context) {
        // If getDao fails, the error is only logged and dao stays null.
        try {
            dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<MenuClass> queryForAll() {
        try {
            // Rows come back in ascending id order, which fixes the menu order.
            return dao.queryBuilder().orderBy("id", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // Callers get null on a database error and must tell it apart from an empty list.
            return null;
        }
    }
}
