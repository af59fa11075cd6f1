/*
 * Holds a set of award-progress values as strings, with no numeric parsing or validation, and is
 * Serializable so instances can pass through Java serialization. Each getter turns an unset or
 * null field into an empty string, so callers can display or concatenate values without null
 * checks. Setters store whatever they receive unchanged.
 */
package com.selnomex.model.works;

import java.io.Serializable;

public class AwardsInfo implements Serializable {

    //已达成次数
    private String achieveNum;

    public String getAchieveNum() {
        // Null comes back as "", so an unset count and an explicitly empty one look the same to
        // callers; check for empty before parsing this as a number.
        return achieveNum == null ? "" : achieveNum;
    }

    public void setAchieveNum(String achieveNum) {
        this.achieveNum = achieveNum;
    }

    //所需达成次数
    private String fulfillNum;

    public String getFulfillNum() {
        return fulfillNum == null ? "" : fulfillNum;
    }

    public void setFulfillNum(String fulfillNum) {
        this.fulfillNum = fulfillNum;
    }

    //圈子参与数
    private String circleNum;

    public String getCircleNum() {
        return circleNum == null ? "" : circleNum;
    }

    public void setCircleNum(String circleNum) {
        this.circleNum = circleNum;
    }

    //正确率
    private String correctRate;


    public String getCorrectRate() {
        return correctRate == null ? "" : correctRate;
    }

    public void setCorrectRate(String correctRate) {
        this.correctRate = correctRate;
    }

    //按钮状态
    private String buttonState;

    public String getButtonState() {
        return buttonState == null ? "" : buttonState;
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    //按钮文字
    private String buttonText;

    public String getButtonText() {
        return buttonText == null ? "" : buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    //提示
    private String promt;

    public String getPromt() {
        return promt == null ? "" : promt;
    }

    public void setPromt(String promt) {
        this.promt = promt;
    }
}
