/*
 * Wraps the ORMLite DAO for SettingClass and turns SQL errors into logged messages instead of
 * exceptions.
 */
package com.teltavia.yongchuan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 设置表
 */
public class SettingDao {
    private Dao<SettingClass, Integer> dao;

    public SettingDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public SettingClass queryForId(int id) {
        try {
            // Null is returned both when no row has this id and when the query fails;
            // WelcomeActivity treats a null for id 1 as an unseeded database.
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void update(SettingClass settingClass) {
        try {
            // The row is matched by its id; on an error nothing is rethrown, so callers cannot
            // tell whether the update happened.
            dao.update(settingClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
