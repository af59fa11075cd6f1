/*
 * Describes one module on the discovery page: name, url, a needToken flag, title, group type and
 * thumbnail. All six values are Strings, including the flag.
 */
package com.selnomex.model.found;

/**
 * 发现页的一个模块
 */
public class FoundListResDto {

    private String name; // 模块名，look/shake，空为间隔

    private String url;

    /**
     * Held as text, so a check has to compare strings rather than read a boolean. The value is
     * null when never set.
     */
    private String needToken; // "true"时url需要拼上token

    private String title;

    private String type; // 分组

    private String thumb;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedToken() {
        return needToken;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
