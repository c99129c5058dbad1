/*
 * Response for the complaint upload; data comes back as a single string, with sessionId alongside.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 投诉上传接口
 */
// data:{"types","2","title","投诉标题","content","投诉内容","url","投诉附件地址"}

public class WzSaveDataClass extends DataClass {

    @Expose
    public String data;

    @Expose
    public String sessionId;
}
