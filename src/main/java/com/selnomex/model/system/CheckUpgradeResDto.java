/*
 * Upgrade-check result: remote version, whether an upgrade exists, whether it is forced, the
 * change log and the download address.
 */
package com.selnomex.model.system;

/**
 * 检查更新返回
 */
public class CheckUpgradeResDto {

    /**
     * Version is text, so compare it part by part after parsing; as text, "1.10" sorts before
     * "1.9".
     */
    private String version;

    /**
     * Both flags are boxed Booleans and may be null. Unboxing null in an if throws
     * NullPointerException, so test with Boolean.TRUE.equals.
     */
    private Boolean hasUpgrade;

    private Boolean forceUpgrade; // 是否强制更新

    private String changeLog;

    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Boolean getHasUpgrade() {
        return hasUpgrade;
    }

    public void setHasUpgrade(Boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    public Boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
