/*
 * Plain read-only bean for a list of ethnic groups. Its fields are private and lack @Expose, and
 * code is an int here, so it is not parsed through DataClass's parser.
 */
package com.teltavia.yongchuan.dataclass;

import java.util.List;

/**
 * 民族列表
 */
public class NationResponseBean {
    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Nesting matches the response shape data.dataList[].name/code. Each getter returns the stored
     * reference, or null if it was never set.
     */
    public static class DataEntity {
        private List<DataListEntity> dataList;

        public List<DataListEntity> getDataList() {
            return dataList;
        }

        public static class DataListEntity {
            private String name;
            private String code;

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
