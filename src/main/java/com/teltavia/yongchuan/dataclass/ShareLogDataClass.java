/*
 * Gson response for the share-log upload; data carries the boolean result, with sessionId
 * alongside.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

/**
 * 分享日志上传
 */
// result:{"data":true}
public class ShareLogDataClass extends DataClass {
	@Expose
	public boolean data;
	@Expose
	public String sessionId;
}
