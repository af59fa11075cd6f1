/*
 * WebView subclass that adds nothing to WebView and only provides the XML inflation constructor.
 */
package com.selnomex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 放在可滚动页面里的 WebView（文章正文、贺卡），用法同 WebView。
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
