/*
 * Parses a list of entries with id, name and type name. Every entry and the list holder are
 * Serializable, so the whole list can be passed between screens.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 便民服务
 */
public class ConvenienceDataClass extends DataClass {

    public static class ConvenienceInfo implements Serializable {
        @Expose
        public String id;
        @Expose
        public String name;
        @Expose
        public String typeName;
    }

    public static class ConvenienceDataInfo implements Serializable {
        @Expose
        public List<ConvenienceInfo> dataList;
    }

    @Expose
    public ConvenienceDataInfo data;
}
