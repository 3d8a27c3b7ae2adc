/*
 * Update-check response in which every field is read-only.
 */
package com.app.module.protocol.bean;

import com.app.module.BaseProtocol;

/**
 * Version check result: feature is the dialog text, fileUrl the APK address.
 */
public class Update extends BaseProtocol {
    /**
     * The main flag of the check; the remaining fields describe the version it reports.
     */
    private boolean hasNewVersion;
    private String feature;
    private String fileUrl;
    private String versionName;
    private boolean forceUpdate;

    public String getFeature() {
        return feature;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }
}
