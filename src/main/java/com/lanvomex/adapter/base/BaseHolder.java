/*
 * Base for view holders that bind one data item at a given position.
 */
package com.lanvomex.adapter.base;

public abstract class BaseHolder<T> {
	// 设置数据
	public abstract void setData(int positon,T data);
}
