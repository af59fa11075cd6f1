/*
 * Holds references to one row's thumbnail and text views in a single object.
 */
package com.lanvomex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 创建用于加快ListView更新的辅助类
 *
 */
class ModelWrapper {
	ImageView thumb;
	TextView title;
	TextView author;
	TextView likes;
	TextView c_total;
	TextView views;
	TextView uploadDate;
}
