package com.selnomex.constant;

/**
 * 系统常量
 */
public class SysConstants {

    /**
     * 本地文件目录(以"/"结尾)，启动图和升级包下载到这里。MyApplication.onCreate 中设置。
     */
    public static String filepath;

    /**
     * 微信回调结果：0 分享成功，1 取消，2 拒绝，-1 其它/已处理。
     */
    public static int wx = -1;
}
