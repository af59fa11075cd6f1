/*
 * Holds app-wide login and startup state in static fields and sets up shared services when the
 * process starts. onCreate prepares the file directory, the network tools and the QQ and WeChat
 * SDK objects, then reloads the saved login, uuid and startup config from SPUtils. updateLoginInfo
 * sets the login info and the token together and re-requests the unread count; clearLoginInfo and
 * logout build on it. activityList from SysInfo feeds logout and getLoginActivity.
 */
package com.selnomex.constant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.TypeReference;
import com.lanvomex.app.SysInfo;
import com.lanvomex.utils.JsonResultUtils;
import com.lanvomex.utils.SPUtils;
import com.lanvomex.utils.StringUtils;
import com.lanvomex.utils.network.NetTools;
import com.selnomex.activity.index.IndexActivity;
import com.selnomex.activity.system.LoginActivity;
import com.selnomex.model.BaseResDto;
import com.selnomex.model.message.UnreadMsgAmountResDto;
import com.selnomex.model.system.AppStartUpResDto;
import com.selnomex.model.system.LoginResDto;
import com.selnomex.utils.CommonReqTools;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 应用入口(Application)，保存全局状态。context、tencent、token、uuid 继承自 SysInfo，旧界面与新界面共用。
 */
public class MyApplication extends SysInfo {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    public static IWXAPI iwxapi;

    private static LoginResDto loginInfo;

    private static UnreadMsgAmountResDto unreadMsg = new UnreadMsgAmountResDto();

    private static AppStartUpResDto upResDto = new AppStartUpResDto();

    private static String shareOnlyId;

    private static String switchFragmentTag;

    private static String fragmentTag;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        initFilePath();
        NetTools.getInstance().init(this);
        tencent = Tencent.createInstance(QQ_APP_ID, this);
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);
        // This step comes after NetTools.init. Through updateLoginInfo it already triggers
        // CommonReqTools.getUnreadMsgAmount.
        readStoredState();
        CommonReqTools.createUuid();
    }

    /**
     * 读回上次保存的登录信息、uuid 和启动页配置
     */
    private static void readStoredState() {
        // When parsing yields null, the login is treated as absent: loginInfo and the token both
        // become null.
        BaseResDto<LoginResDto> login = JsonResultUtils.parseObject(null, (String) SPUtils.get("LOGININFO", ""),
                new TypeReference<BaseResDto<LoginResDto>>() {}.getType());
        updateLoginInfo(login == null ? null : login.getData());
        setUuid((String) SPUtils.get("APPUUID", ""));
        BaseResDto<AppStartUpResDto> startUp = JsonResultUtils.parseObject(null, (String) SPUtils.get("appStartUp", ""),
                new TypeReference<BaseResDto<AppStartUpResDto>>() {}.getType());
        // upResDto is never left null here. When there is no stored config, or the config has no
        // data, an empty AppStartUpResDto is used instead.
        upResDto = startUp == null || startUp.getData() == null ? new AppStartUpResDto() : startUp.getData();
    }

    /**
     * 本地文件目录：优先外部存储的应用目录，没有时用内部目录
     */
    private void initFilePath() {
        // getExternalFilesDir returns null when external storage is unavailable; in that case the
        // internal files directory is used.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getFilesDir();
        }
        File folder = new File(dir, "download");
        folder.mkdirs();
        // The trailing slash lets callers append a file name directly, as in filepath + "a.png".
        SysConstants.filepath = folder.getAbsolutePath() + "/";
    }

    public static LoginResDto getLoginInfo() {
        return loginInfo;
    }

    /**
     * 保存登录信息，token 取自登录信息
     */
    public static void updateLoginInfo(LoginResDto info) {
        loginInfo = info;
        // A null info also clears the token, so isLogin() turns false.
        setToken(info == null ? null : info.getToken());
        // isLogin() is evaluated after setToken, so the flag matches the new state.
        setIslogin(isLogin());
        CommonReqTools.getUnreadMsgAmount();
    }

    /**
     * 清除登录状态(包括本地保存的 LOGININFO)
     */
    public static void clearLoginInfo() {
        updateLoginInfo(null);
        setUnreadMsg(null);
        // Besides the in-memory state, the saved LOGININFO entry is overwritten as well.
        SPUtils.put("LOGININFO", "");
    }

    public static boolean isLogin() {
        // Login info alone is not enough; StringUtils.isBlank must also report the token as not
        // blank.
        return loginInfo != null && !StringUtils.isBlank(getToken());
    }

    public static boolean isLogin(Context context) {
        return isLogin(context, false);
    }

    /**
     * 未登录时打开登录界面
     *
     * @param isFinish 未登录时是否关闭当前界面
     */
    public static boolean isLogin(Context context, boolean isFinish) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing applies only to an Activity context; a plain context just gets the login
        // screen opened.
        if (isFinish && context instanceof Activity) {
            ((Activity) context).finish();
        }
        // false means login was required and the login screen has already been started.
        return false;
    }

    /**
     * 退出登录：清除登录状态，关闭已打开的界面，回到首页
     */
    public static void logout(Activity activity) {
        clearLoginInfo();
        // The passed activity is skipped in the loop and finished last, after it has started
        // IndexActivity.
        for (Activity item : activityList) {
            if (item != activity) {
                item.finish();
            }
        }
        // The list is emptied after the loop rather than during it, so it is never changed while
        // being iterated.
        activityList.clear();
        activity.startActivity(new Intent(activity, IndexActivity.class));
        activity.finish();
    }

    public static void addActivity_(Activity activity) {
        // Duplicates are ignored, so logout finishes each activity at most once.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * 当前打开着的登录界面，没有时为 null
     */
    public static Activity getLoginActivity() {
        for (Activity item : activityList) {
            // Screens that are already finishing are skipped, so a closing login page is not
            // returned.
            if (item instanceof LoginActivity && !item.isFinishing()) {
                return item;
            }
        }
        return null;
    }

    public static UnreadMsgAmountResDto getUnreadMsg() {
        return unreadMsg;
    }

    public static void setUnreadMsg(UnreadMsgAmountResDto unreadMsg) {
        // 保持非空，界面直接读取其中的数量
        MyApplication.unreadMsg = unreadMsg == null ? new UnreadMsgAmountResDto() : unreadMsg;
        // Posted sticky, so subscribers that register later still receive the latest counts.
        EventBus.getDefault().postSticky(MyApplication.unreadMsg);
    }

    public static AppStartUpResDto getUpResDto() {
        return upResDto;
    }

    public static String getShareOnlyId() {
        return shareOnlyId;
    }

    public static void setShareOnlyId(String shareOnlyId) {
        MyApplication.shareOnlyId = shareOnlyId;
    }

    public static String getSwitchFragmentTag() {
        return switchFragmentTag;
    }

    public static void setSwitchFragmentTag(String switchFragmentTag) {
        MyApplication.switchFragmentTag = switchFragmentTag;
    }

    public static String getFragmentTag() {
        return fragmentTag;
    }

    public static void setFragmentTag(String fragmentTag) {
        MyApplication.fragmentTag = fragmentTag;
    }
}
