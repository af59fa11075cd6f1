/*
 * Defines the five message tabs, each pairing a type tag string from "1" to "5", a label, and
 * normal and selected drawables, plus a view slot that stays null until something assigns it.
 */
package com.selnomex.enums;

import android.widget.LinearLayout;

import com.selnomex.R;

public enum MsgTabEnum {
    TIPS("1", "系统消息", R.drawable.tab_msg_tips, R.drawable.tab_msg_tips_sel),
    PRAISE("2", "点赞", R.drawable.tab_msg_praise, R.drawable.tab_msg_praise_sel),
    COMMENT("3", "评论", R.drawable.tab_msg_comment, R.drawable.tab_msg_comment_sel),
    COLLECTION("4", "收藏", R.drawable.tab_msg_collection, R.drawable.tab_msg_collection_sel),
    LETTER("5", "私信", R.drawable.tab_msg_letter, R.drawable.tab_msg_letter_sel);

    public String tag;//类型，1通知，2点赞，3评论，4收藏，5私信
    public String text;//文案
    public int icon;//图标
    public int selectIcon;//选中时的图标

    /**
     * Enum constants are single shared instances, so a layout stored here is shared by every
     * holder of the constant.
     */
    public LinearLayout view; //视图

    MsgTabEnum(String tag, String text, int icon, int selectIcon) {
        this.tag = tag;
        this.text = text;
        this.icon = icon;
        this.selectIcon = selectIcon;
    }

}
