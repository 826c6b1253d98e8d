/*
 * Holds one version record, made of an id, version text, a download source, a must-update flag and
 * change notes, with getters and setters; only getUpdateContent reshapes its value.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class UserVersionEntity implements Serializable {

    public long versionId;
    public String version;
    public String sourceUrl;
    /**
     * Stays false until set.
     */
    public boolean mustUpdate;
    public String updateContent;

    public long getVersionId() {
        return versionId;
    }

    public void setVersionId(long versionId) {
        this.versionId = versionId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public boolean isMustUpdate() {
        return mustUpdate;
    }

    public void setMustUpdate(boolean mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    // 服务端返回的字面 "\n" 转为换行
    public String getUpdateContent() {
        // updateContent must be set before this call, since replace runs on the field directly. A
        // sent "a\\nb" turns into the two lines "a" and "b", while text with real line breaks
        // passes through unchanged.
        return updateContent.replace("\\n", "\n");
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    @Override
    public String toString() {
        // Labelled VersionVo and prints the raw updateContent field, so any backslash-n sequences
        // appear unconverted here.
        return "VersionVo{" +
                "versionId='" + versionId + '\'' +
                ", version='" + version + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", mustUpdate='" + mustUpdate + '\'' +
                ", updateContent='" + updateContent + '\'' +
                '}';
    }
}
