package com.selnomex.activity.system;

/**
 * 网页展示页面，读 "htmlurl" 和 "title"，页面即 MyWebViewActivity。
 */
public class WebViewActivity extends MyWebViewActivity {
}
