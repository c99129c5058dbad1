/*
 * Response type whose only added field, data, is a boolean result.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

public class UnBindoaDataClass extends DataClass {
    @Expose
    public boolean data;
}
