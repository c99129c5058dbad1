/*
 * ORMLite entity for tb_menu, keyed by an integer id, with image and name for each menu item.
 */
package com.teltavia.yongchuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 底部菜单
 */
@DatabaseTable(tableName = "tb_menu")
public class MenuClass {
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String parentId;// 栏目编码
    @DatabaseField
    public String imageUrl;
    @DatabaseField
    public String name;

    /**
     * Returns parentId under a name that matches the parentCode field of the column rows.
     */
    public String getParentCode() {
        return parentId;
    }
}
