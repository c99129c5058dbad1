/*
 * Parses the boolean result returned by collect and report requests.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 收藏、举报的结果
 */
public class CollectedDataClass extends DataClass {
    @Expose
    public boolean data;
}
