/*
 * Gson response for the weather query: data holds one city's name, its high, low and current
 * temperatures and a condition icon URL, all as strings that callers must parse before any numeric
 * use.
 */
package com.teltavia.yongchuan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 天气接口
 */
public class WeatherDataClass extends DataClass {

    public static class WeatherInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 城市名称
         */
        @Expose
        public String cityName;
        /**
         * 最高温度
         */
        @Expose
        public String tmpMax;
        /**
         * 最低温度
         */
        @Expose
        public String tmpMin;
        /**
         * 当前温度
         */
        @Expose
        public String tmpNow;
        /**
         * 天气状况图标url
         */
        @Expose
        public String conditionIconUrl;
    }

    @Expose
    public WeatherInfo data;

    public int code;// 返回码

    public String message;// 返回信息

    @Expose
    public String sessionId;
}
