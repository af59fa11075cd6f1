/*
 * Lists the five bottom tabs, each tying a tag string, a view id and a focused text color
 * resource; getOtherSelect uses the id to split the chosen tab from the rest.
 */
package com.selnomex.enums;

import com.selnomex.R;

import java.util.ArrayList;
import java.util.List;

public enum TabEnum {
    INDEX("0", R.id.index, R.color.index_font_hover_index),//tag 0主页，1作品，2圈子，3视频，4发现
    WORKS("1", R.id.works, R.color.index_font_hover_works),
    CIRCLE("2", R.id.circle, R.color.index_font_hover_circle),
    VIDEO("3", R.id.video, R.color.index_font_hover_video),
    FOUND("4", R.id.found, R.color.index_font_hover_found);

    public String tag;

    public int id;

    public int focusTextColor;

    TabEnum(String tag, int id, int focusTextColor) {
        this.tag = tag;
        this.id = id;
        this.focusTextColor = focusTextColor;
    }

    /**
     * 传入选中的id，返回剩余的未选中集合
     */
    public List<TabEnum> getOtherSelect(int id) {
        // Scans all constants in declaration order and ignores this, so getOtherSelect(R.id.works)
        // gives INDEX, CIRCLE, VIDEO, FOUND, and an id matching no tab gives all five.
        List<TabEnum> array = new ArrayList<>();
        for (TabEnum s : TabEnum.values()) {
            if (s.getId() != id) {
                array.add(s);
            }
        }

        return array;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getId() {
        return id;
    }

    /**
     * Setters change the shared constant for the whole process, and a changed id also changes what
     * getOtherSelect filters out.
     */
    public void setId(int id) {
        this.id = id;
    }
}
