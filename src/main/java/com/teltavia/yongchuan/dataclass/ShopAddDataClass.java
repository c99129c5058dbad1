/*
 * Gson response model for merchant sign-up options: data holds a list of entries, each with an id,
 * a name and its own lists of region and type code/value pairs, plus a regionName. If Gson is set
 * to honour only @Expose, the fields marked here are the only ones it fills.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商家入驻信息获取
 */
public class ShopAddDataClass extends DataClass {

    /**
     * RegionListData and TypeListData have the same code/value shape but are distinct types, so
     * the two lists cannot be swapped.
     */
    public static class RegionListData implements Serializable{
        @Expose
        public String code;
        @Expose
        public String value;
    }
    public static class TypeListData implements Serializable{
        @Expose
        public String code;
        @Expose
        public String value;
    }
    public static class DataListData implements Serializable{
        @Expose
        public String id;
        @Expose
        public String name;

        @Expose
        public ArrayList<RegionListData> regionList;
        @Expose
        public ArrayList<TypeListData> typeList;

    }
    public static class DataInfo implements Serializable{
        @Expose
        public ArrayList<DataListData> dataList;
        @Expose
        public String regionName;
    }
    @Expose
    public DataInfo data;

    @Expose
    public String sessionId;
}
