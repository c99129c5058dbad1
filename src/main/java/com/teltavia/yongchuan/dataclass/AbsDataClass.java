package com.teltavia.yongchuan.dataclass;

/**
 * 账号绑定状态：key 为账号类型，value 为状态
 */
public class AbsDataClass {
    public String key;
    public String value;
}
