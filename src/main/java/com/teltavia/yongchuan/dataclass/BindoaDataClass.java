/*
 * Parses the boolean result returned after binding a third-party account.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 绑定第三方账号
 */
public class BindoaDataClass extends DataClass {
    @Expose
    public boolean data;
}
