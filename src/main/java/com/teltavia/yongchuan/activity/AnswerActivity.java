package com.teltavia.yongchuan.activity;

import com.teltavia.yongchuan.activity.webview.WebUrlActivity;

/**
 * 答题页面：打开 "url"
 */
public class AnswerActivity extends WebUrlActivity {
}
