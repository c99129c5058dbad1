/*
 * Stand-in for Umeng's settings: the Weibo redirect address the app sets.
 */
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL = "";
}
