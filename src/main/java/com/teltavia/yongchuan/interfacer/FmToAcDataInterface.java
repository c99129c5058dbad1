package com.teltavia.yongchuan.interfacer;

/**
 * 页面向其中的列表传数据
 */
public interface FmToAcDataInterface {
    /**
     * status 为 true 时重新加载
     */
    void isChange(boolean status);

    /**
     * 搜索关键字
     */
    void transmitData(String keyword);
}
