/*
 * Describes one app update from a version check: the version label, the download address, the
 * release notes and a forced-update flag, all exposed through plain accessors.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class UserVersionEntity implements Serializable {
    public long versionId;

    /**
     * 	apk包更新地址
     */
    public String sourceUrl;

    /**
     * 	更新内容
     */
    public String updateContent;

    /**
     * 	版本号
     */
    public String version;

    /**
     * 	是否强制更新
     */
    public boolean mustUpdate;

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getUpdateContent() {
        // Turns each literal backslash-n pair in the stored notes into a real line break, so the
        // text a\nb (a backslash followed by n) becomes a, a newline, then b. The field must be
        // non-null here, because replace is called on it directly.
        return updateContent.replace("\\n","\n");
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // Prints the raw updateContent without that conversion, under the label VersionVo; every
        // value, numbers and booleans included, is wrapped in quotes.
        return "VersionVo{" +
                "versionId='" + versionId + '\'' +
                ", version='" + version + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", mustUpdate='" + mustUpdate + '\'' +
                ", updateContent='" + updateContent + '\'' +
                '}';
    }
}
