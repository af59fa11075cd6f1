/*
 * Result of a shake draw, holding a winning flag, a prompt, a prize image and a recommended work.
 */
package com.selnomex.model.found;

import com.selnomex.model.works.WorkInfoList;

/**
 * 摇一摇结果
 */
public class ShakeInfoResDto {

    /**
     * Compared as text, so "True" or null do not equal "true" under String.equals.
     */
    private String winning; // "true"为中奖

    private String prompt;

    private String thumb; // 奖品图片

    private WorkInfoList model; // 没中奖时推荐的作品

    public String getWinning() {
        return winning;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public WorkInfoList getModel() {
        return model;
    }

    public void setModel(WorkInfoList model) {
        this.model = model;
    }
}
