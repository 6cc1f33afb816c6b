/*
 * Describes one version: version text, a numeric serial, a display string, a force-update flag,
 * the current LogInfo, a list of earlier LogInfo entries and a list of Package entries. Accessors
 * are plain and store lists by reference.
 */
package com.xiaomi.sdk.whippetapplication.module.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VersionInfo {

    private String version;
    /**
     * Boxed Long stays null when unset, so comparing serials needs a null check before unboxing.
     */
    private Long versionSerial;
    private String displayVersion;
    /**
     * Primitive boolean, so it reads false when never set; its getter uses the is prefix as
     * isForceUpdateFlag.
     */
    private boolean forceUpdateFlag;
    private LogInfo logInfo;
    /**
     * Both lists stay null, not empty, until set.
     */
    private List<LogInfo> historyLogInfo;
    private List<Package> packages;

    public VersionInfo() {

    }

    public String getDisplayVersion() {

        return displayVersion;
    }

    public List<LogInfo> getHistoryLogInfo() {

        return historyLogInfo;
    }

    public LogInfo getLogInfo() {

        return logInfo;
    }

    public List<Package> getPackages() {

        return packages;
    }

    public String getVersion() {

        return version;
    }

    public Long getVersionSerial() {

        return versionSerial;
    }

    public boolean isForceUpdateFlag() {

        return forceUpdateFlag;
    }

    public void setDisplayVersion(String displayVersion) {

        this.displayVersion = displayVersion;
    }

    public void setForceUpdateFlag(boolean forceUpdateFlag) {

        this.forceUpdateFlag = forceUpdateFlag;
    }

    public void setHistoryLogInfo(List<LogInfo> historyLogInfo) {

        this.historyLogInfo = historyLogInfo;
    }

    public void setLogInfo(LogInfo logInfo) {

        this.logInfo = logInfo;
    }

    public void setPackages(List<Package> packages) {

        this.packages = packages;
    }

    public void setVersion(String version) {

        this.version = version;
    }

    public void setVersionSerial(Long versionSerial) {

        this.versionSerial = versionSerial;
    }

    @Override
    public String toString() {
        // Field order here differs from declaration order: packages and the log info come before
        // forceUpdateFlag.
        return "VersionInfo{" +
                "version='" + version + '\'' +
                ", versionSerial=" + versionSerial +
                ", displayVersion='" + displayVersion + '\'' +
                ", packages=" + packages +
                ", logInfo=" + logInfo +
                ", historyLogInfo=" + historyLogInfo +
                ", forceUpdateFlag=" + forceUpdateFlag +
                '}';
    }
}
