package com.teltavia.yongchuan.activity;

/**
 * 直播：在页面中打开直播条目的 url
 */
public class DirectSeedingActivity extends ChainWebView {
}
