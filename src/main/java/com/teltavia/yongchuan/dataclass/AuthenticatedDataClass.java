/*
 * Parses the server's yes/no answer on real-name authentication status.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 是否已实名认证
 */
public class AuthenticatedDataClass extends DataClass {
    @Expose
    public boolean data;
}
