/*
 * Parses a list of basic code/name entries; each entry is Serializable, so it can be passed
 * through an Intent or Bundle.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础数据（如问政类型）
 */
public class BasicDataByTypeDataClass extends DataClass {

    public static class DataListUpdateProblem implements Serializable {
        @Expose
        public String code;
        @Expose
        public String name;
    }

    public static class DataInfo {
        @Expose
        public ArrayList<DataListUpdateProblem> dataList;
    }

    @Expose
    public DataInfo data;
}
