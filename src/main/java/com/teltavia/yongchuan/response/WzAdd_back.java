/*
 * Response envelope whose data is a list of PoliticsHomeVo entries, alongside code and message.
 */
package com.teltavia.yongchuan.response;

import com.teltavia.yongchuan.dataclass.PoliticsHomeVo;

import java.util.List;

/**
 * 可重新提交的问政
 */
public class WzAdd_back {
    public int code;
    public String message;
    public List<PoliticsHomeVo> data;
}
