/*
 * Application subclass that holds session data for the whole process. Login flag, token and uuid
 * live in static fields, so any code reads them through the static getters without an application
 * instance. Nickname, avatar, message count, user info and startup-image settings are instance
 * fields, reached only through the application object. A static list of opened activities is kept
 * so they can be closed together. The public static context and tencent fields are never assigned
 * here, so they stay null until other code sets them.
 */
package com.lanvomex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版全局信息(Application)。新代码用它的子类 MyApplication，登录、token、uuid 两边共用。
 */
public class SysInfo extends Application {

    /**
     * Never assigned in this class; getContext returns whatever other code has stored here, or
     * null.
     */
    public static Context context;

    public static Tencent tencent;

    /**
     * 已打开的界面，退出登录时统一关闭
     */
    protected static List<Activity> activityList = new ArrayList<Activity>();

    /**
     * Static, so the flag is shared by every instance and subclass and starts as false in each new
     * process until setIslogin changes it.
     */
    private static boolean islogin = false;

    /**
     * token and uuid are static like the login flag, so they are shared process-wide and are lost
     * when the process ends unless saved somewhere else.
     */
    private static String token;

    private static String uuid;

    /**
     * The fields from here on belong to the application object rather than the class, so they are
     * only reachable through that instance.
     */
    private UserInfo userInfo;

    private String nickname;

    private String avatar;

    private String school;

    private int msg_num;

    /**
     * Has a getter but no setter, so the preferences file name stays fixed at its initial value.
     */
    private String preference_name = "sysinfo";

    /**
     * Starts as an empty string rather than null, so getVersion_info returns a non-null value
     * before anything is set.
     */
    private String version_info = "";

    private String showtype;

    private String imgTime;

    private String imgUrl;

    private String url;

    private String startTime;

    private String endTime;

    public static Context getContext() {
        return context;
    }

    public static boolean getIslogin() {
        return islogin;
    }

    public static void setIslogin(boolean islogin) {
        SysInfo.islogin = islogin;
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        SysInfo.token = token;
    }

    public static String getUuid() {
        return uuid;
    }

    public static void setUuid(String uuid) {
        SysInfo.uuid = uuid;
    }

    /**
     * contains compares with equals, which for activities is identity, so adding the same activity
     * twice stores it once. The list is static and shared by all instances.
     */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public int getMsg_num() {
        return msg_num;
    }

    public void setMsg_num(int msg_num) {
        this.msg_num = msg_num;
    }

    public String getPreference_name() {
        return preference_name;
    }

    public String getVersion_info() {
        return version_info;
    }

    public void setVersion_info(String version_info) {
        this.version_info = version_info;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public void setImgTime(String imgTime) {
        this.imgTime = imgTime;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 旧版用户信息
     */
    public static class UserInfo {

        /**
         * UserInfo exposes getters only and has no setters or constructor arguments, so nothing in
         * the shown code fills these fields.
         */
        private String avatar;

        private String nickname;

        private String school;

        private String title;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchool() {
            return school;
        }

        public String getTitle() {
            return title;
        }
    }
}
