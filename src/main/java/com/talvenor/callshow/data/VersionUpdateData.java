/*
 * Holds a version update description with a code, a name, a download URL, text and a force flag,
 * and decides whether an update is offered by comparing the code to a fixed value.
 */
package com.talvenor.callshow.data;

import java.io.Serializable;

public class VersionUpdateData implements Serializable {
    /**
     * An int rather than a boolean; no method here interprets its value.
     */
    private int isForce;
    private int versionCode;
    private String versionContent;
    private String versionName;
    private String versionUrl;

    public int getIsForce() {
        return isForce;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public boolean isNeedUpdate() {
        // Strictly greater than 12: a versionCode of 13 gives true, and 12 or any lower value
        // gives false.
        return versionCode > 12;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionUrl(String versionUrl) {
        this.versionUrl = versionUrl;
    }

    @Override
    public String toString() {
        // Prints every field, with isForce as its raw int.
        return "VersionUpdateBean{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", versionUrl='" + versionUrl + '\'' +
                ", versionContent='" + versionContent + '\'' +
                ", isForce=" + isForce +
                '}';
    }
}
