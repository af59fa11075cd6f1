package com.lanvomex.adapter;

import android.view.View;

/**
* 创建 与 ListView子项目 A控件,B控件 交互  的回调
* 
*/
public interface ListItemClickHelp {
    //参数，所在页面，所在ListView中的项，所在项中的哪个控件
    public void onClick(View item,View widget,int position,int which);
}
