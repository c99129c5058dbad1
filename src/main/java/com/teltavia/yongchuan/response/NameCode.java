/*
 * Mutable pair of a filter option's display name and its code, with plain getters and setters;
 * both fields start as null.
 */
package com.teltavia.yongchuan.response;

/**
 * 筛选项：名称和编码
 */
public class NameCode {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
