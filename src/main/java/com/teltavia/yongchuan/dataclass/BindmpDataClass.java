/*
 * Parses the boolean result returned after binding a phone number.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 绑定手机号
 */
public class BindmpDataClass extends DataClass {
    @Expose
    public boolean data;
}
