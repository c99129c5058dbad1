/*
 * Wraps the ORMLite DAO for the user table so callers get plain calls keyed by integer id. Every
 * SQLException is printed and swallowed, so callers see null or nothing instead of an error.
 */
package com.teltavia.yongchuan.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.yongchuan.dataclass.UserClass;
import com.teltavia.yongchuan.db.DatabaseHelper;

import java.sql.SQLException;

/**
 * 用户表，当前用户为第 1 行
 */
public class UserDao {
    /**
     * Stays null if the DAO lookup in the constructor failed; later calls then throw
     * NullPointerException, which the SQLException handlers do not catch.
     */
    private Dao<UserClass, Integer> dao;

    public UserDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(UserClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public UserClass queryForId(int id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses createOrUpdate, so saving a user whose id already exists overwrites that row.
     */
    public void create(UserClass user) {
        try {
            dao.createOrUpdate(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(UserClass user) {
        try {
            dao.update(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
