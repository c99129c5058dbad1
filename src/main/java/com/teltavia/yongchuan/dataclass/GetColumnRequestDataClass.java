/*
 * Holds the column entity, which is both the JSON shape of a column and a row of tb_columns keyed
 * by the string id. ColumnPagerFragment reads rows by parentCode with isSelected equal to 1, and
 * templetCode picks the page each column opens.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 栏目
 */
public class GetColumnRequestDataClass extends DataClass {

    @DatabaseTable(tableName = "tb_columns")
    public static class ColumnsInfo implements Serializable {
        @Expose
        @DatabaseField(id = true)
        public String id;
        @Expose
        @DatabaseField
        public String code;
        @Expose
        @DatabaseField
        public String parentCode;
        @Expose
        @DatabaseField
        public String name;
        @Expose
        @DatabaseField
        public String imageUrl;
        @Expose
        @DatabaseField
        public int viewCountType;
        @Expose
        @DatabaseField
        public int isSelected;// 1=已选
        @Expose
        @DatabaseField
        public String columnsUrl;
        @Expose
        @DatabaseField
        public String templetCode;
    }
}
