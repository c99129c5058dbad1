/*
 * Opens the app's single SQLite database through ORMLite. It creates every table listed in TABLES
 * on first open and rebuilds them all when DB_VERSION rises. It also caches DAOs per entity class.
 * The DAO classes and the fragments reach it through getHelper, so everyone shares one helper and
 * one DAO per class.
 */
package com.teltavia.yongchuan.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.teltavia.yongchuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.yongchuan.dataclass.MenuClass;
import com.teltavia.yongchuan.dataclass.NewListItemDataClass;
import com.teltavia.yongchuan.dataclass.SettingClass;
import com.teltavia.yongchuan.dataclass.UserClass;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库：栏目、设置、菜单、用户
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "yongchuan.db";
    private static final int DB_VERSION = 1;
    /**
     * Any entity stored through getDao should be listed here; otherwise its table is never
     * created.
     */
    private static final Class<?>[] TABLES = {GetColumnRequestDataClass.ColumnsInfo.class,
            SettingClass.class, MenuClass.class, UserClass.class, NewListItemDataClass.NewListInfo.class};
    private static DatabaseHelper instance;
    private final Context appContext;
    private final Map<Class, Dao> daos = new HashMap<Class, Dao>();

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        appContext = context;
    }

    /**
     * 每个 Application 一个实例
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        // Keying on the application context means an Activity or Fragment context passed in never
        // gets held. A new helper replaces the old one only if the application context differs.
        if (instance == null || instance.appContext != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A failure aborts table creation and is rethrown unchecked, so the database open
            // fails instead of continuing with some tables missing.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true ignores errors for tables that do not exist. Every stored row,
            // including the logged-in user, is lost on a version change.
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = daos.get(clazz);
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(clazz, dao);
        }
        return dao;
    }
}
