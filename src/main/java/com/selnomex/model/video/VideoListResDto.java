/*
 * Holds one page of videos plus a total count kept as a String. Parse total before comparing it
 * with list.size(), for example "25" against 10 loaded.
 */
package com.selnomex.model.video;

import java.util.List;

/**
 * 视频列表
 */
public class VideoListResDto {

    private List<VideoListInfo> list;

    private String total;

    public List<VideoListInfo> getList() {
        return list;
    }

    public void setList(List<VideoListInfo> list) {
        this.list = list;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
