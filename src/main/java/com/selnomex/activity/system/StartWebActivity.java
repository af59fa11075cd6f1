/*
 * Overrides finish() so that closing this web page always starts IndexActivity first; the page
 * content itself comes from MyWebViewActivity.
 */
package com.selnomex.activity.system;

import android.content.Intent;

import com.selnomex.activity.index.IndexActivity;

/**
 * 启动页广告的网页。启动页打开它后已经关闭，所以离开这里（返回键或标题栏返回）时进入首页。
 */
public class StartWebActivity extends MyWebViewActivity {

    @Override
    public void finish() {
        startActivity(new Intent(this, IndexActivity.class));
        super.finish();
    }
}
