/*
 * Holds DataListInfo, a serializable key/value pair for a merchant region or category.
 */
package com.teltavia.yongchuan.dataclass;

import java.io.Serializable;

/**
 * 商家区域/商家分类
 */
public class ShopRegionOrShopCategory extends DataClass {

    public static class DataListInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        public String key;
        public String value;
    }
}
