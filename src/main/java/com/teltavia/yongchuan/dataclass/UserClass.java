/*
 * ORMLite entity for tb_user. UserDao reads and deletes the row with id 1, and MyPersonFragement
 * treats that row with a non-empty token as logged in.
 */
package com.teltavia.yongchuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 当前用户，保存在第 1 行
 */
@DatabaseTable(tableName = "tb_user")
public class UserClass {
    /**
     * A manually assigned key, so the caller must call setId before saving.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String sessionId;
    @DatabaseField
    public String token;
    @DatabaseField
    public String telephone;
    /**
     * Written through setPhoneCode; there is no getter, so readers use the public field.
     */
    @DatabaseField
    public String phoneCode;// 设备号

    public void setId(int id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
