/*
 * Startup-page settings: display duration, whether an ad image exists, the image url and time, a
 * start and end time, and a click-through url.
 */
package com.selnomex.model.system;

/**
 * 启动页配置
 */
public class AppStartUpResDto {

    /**
     * Seconds are kept as a String, so "3" must be parsed to 3 before timing with it.
     */
    private String duration; // 启动页显示秒数

    /**
     * Boxed Boolean, so it is null when never set. Unboxing null in a condition throws
     * NullPointerException; Boolean.TRUE.equals(splash) avoids that.
     */
    private Boolean splash; // 是否有广告图

    private String imgUrl;

    private String imgTime;

    /**
     * Start and end times are text in whatever format was received, so compare them only after
     * parsing.
     */
    private String startTime;

    private String endTime;

    private String url; // 点击广告打开的地址

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Boolean getSplash() {
        return splash;
    }

    public void setSplash(Boolean splash) {
        this.splash = splash;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgTime() {
        return imgTime;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
