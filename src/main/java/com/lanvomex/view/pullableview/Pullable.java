package com.lanvomex.view.pullableview;

/**
 * 使View能够被拉动的接口
 *
 */
public interface Pullable {
    /**
     * 判断View是否能向下拉动
     */
    boolean canPullDown();

    /**
     * 判断View是否能向上拉动
     */
    boolean canPullUp();

}
