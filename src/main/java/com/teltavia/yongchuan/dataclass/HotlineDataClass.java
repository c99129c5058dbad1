/*
 * Parses hotline entries, each with a name and a list of phone numbers. Entries are Serializable.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 便民热线
 */
public class HotlineDataClass extends DataClass {

    public static class HotlineInfo implements Serializable {
        @Expose
        public String name;
        /**
         * 号码，最多显示四个
         */
        @Expose
        public ArrayList<String> phones;
    }

    public static class DataInfo {
        @Expose
        public ArrayList<HotlineInfo> dataList;
    }

    @Expose
    public DataInfo data;
}
