package com.teltavia.yongchuan.activity.welcome;

import com.teltavia.yongchuan.activity.webview.WebUrlActivity;

/**
 * 地图页面：打开 "url"
 */
public class MapActivity extends WebUrlActivity {
}
