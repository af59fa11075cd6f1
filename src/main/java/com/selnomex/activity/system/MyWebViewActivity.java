/*
 * Shows a web page in a Crosswalk XWalkView. The Intent's htmlurl extra is the page to load and
 * its title extra fills the title bar.
 */
package com.selnomex.activity.system;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvomex.utils.LogUtils;
import com.selnomex.R;
import com.selnomex.activity.base.BaseActivity;

import org.xwalk.core.XWalkView;

/**
 * 网页展示页面
 */
public class MyWebViewActivity extends BaseActivity {
    private XWalkView mXWalkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view);
        mXWalkView = (XWalkView) findViewById(R.id.mywebview);
        Intent intent = getIntent();
        String htmlurl = intent.getStringExtra("htmlurl");
        LogUtils.i("htmlurl:", htmlurl);
        String title = intent.getStringExtra("title");
        TextView titleTextView = (TextView) findViewById(R.id.title_base);
        titleTextView.setText(title);
        // When the content argument is null, XWalkView loads the page from the URL itself and does
        // not treat it as inline HTML.
        mXWalkView.load(htmlurl, null);
    }

}
