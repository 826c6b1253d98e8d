/*
 * Holds one project's entry from the config: download URLs, MD5s, version, refresh mode,
 * sub-package list and match rules. Equality uses the name alone.
 */
package com.obdatix.offline.info;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/*
    配置文件中的正式项目的工程，里面包含离线包的各种版本信息
 */
public class OfflineProjectInfo implements Serializable {

    public String name;//工程名称，唯一性
    public String entry;//入口文件地址
    public String entryName;
    public String entryMd5;
    public String all;//全量zip包下载地址
    public String allMd5;//全量zip包下载地址对应文件的MD5
    public String version;//此版本的版本号
    public int refreshMode; //刷新模式 1立即更新
    public List<OfflineModuleInfo> fileList;// 工程下文件地址
    public List<OfflineRuleInfo> ruleInfos;// 离线匹配规则

    public boolean isInternalToApp;// 标记是否内置的离线包

    /**
     * When entryName is empty and entry is not, this takes the part of entry after the last slash
     * and stores it; for example, a/b/index.html gives index.html. An entry with no slash yields
     * the whole string, because lastIndexOf returns -1.
     */
    public String getEntryName() {
        if (TextUtils.isEmpty(entryName) && !TextUtils.isEmpty(this.entry)) {
            entryName = entry.substring(entry.lastIndexOf("/")+1);
        }
        return entryName;
    }

    public String getUrl() {
        return all;
    }

    public String getFileMd5() {
        return allMd5;
    }

    public String getProjectName() {
        return name;
    }
    public void setRefreshMode(int refreshMode) {
        this.refreshMode = refreshMode;
    }
    public boolean isForceRefresh() {
        return refreshMode == 1;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    // 默认比对projectName
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses getClass, so unlike OffPkgInfo, a subclass instance never equals a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        OfflineProjectInfo that = (OfflineProjectInfo) o;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

}
