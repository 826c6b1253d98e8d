/*
 * Holds a flat copy of one project's update entry, built from OfflineUpdateInfo by trans. trans
 * fills the object it is given and returns it, so a subclass such as NewOffPkgInfo gets the same
 * fields. Equality and hash use only projectName, so a collection holds one entry per project
 * whatever its version.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class OffPkgInfo implements Serializable {

    public String id;
    public int versionCode;
    public String projectName;
    public String allUrl;
    public String allMd5;
    public String versionName;
    public String entryName;
    public String entryMd5;
    public int offlineSwitch;
    /**
     * Copied from OfflineUpdateInfo.opened; a value of 1 makes isGray true.
     */
    public int upgradeType;
    public Map<String, OfflineModuleInfo> subPkgMd5Map;
    public Map<String, OfflineRuleConfig> ruleInfoMap;
    public int clientType;

    public OffPkgInfo() {
    }

    public OffPkgInfo(String projectName) {
        this.projectName = projectName;
    }

    // 默认比对projectName
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check uses instanceof rather than the class, so a NewOffPkgInfo equals an OffPkgInfo
        // with the same projectName.
        if (!(o instanceof OffPkgInfo)) return false;
        OffPkgInfo that = (OffPkgInfo) o;
        return Objects.equals(projectName, that.projectName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(projectName);
    }

    public static OffPkgInfo trans(OfflineUpdateInfo info) {
        return trans(info, new OffPkgInfo());
    }

    public static <T extends OffPkgInfo> T trans(OfflineUpdateInfo info, T t) {
        // A null info returns t unchanged, and a null project leaves every field taken from the
        // project as it was.
        if (info != null) {
            t.id = info.id;
            t.versionCode = info.version;
            t.offlineSwitch = info.offlineSwitch;
            t.upgradeType = info.opened;
            t.clientType = info.clientType;
            OfflineProjectInfo project = info.project;
            if (project != null) {
                t.projectName = project.name;
                t.allUrl = project.all;
                t.allMd5 = project.allMd5;
                t.versionName = project.version;
                t.entryName = project.getEntryName();
                t.entryMd5 = project.entryMd5;
                List<OfflineModuleInfo> subPkgList = project.fileList;
                // An empty or null file list leaves subPkgMd5Map unset rather than empty.
                if (subPkgList != null && !subPkgList.isEmpty()) {
                    Map<String, OfflineModuleInfo> subPkgMap = new HashMap<>(subPkgList.size());
                    for (OfflineModuleInfo subPkgInfo : subPkgList) {
                        // The map is keyed by module name; if two modules share a name, the later
                        // one replaces the earlier.
                        subPkgMap.put(subPkgInfo.name, subPkgInfo);
                    }
                    t.subPkgMd5Map = subPkgMap;
                }
                List<OfflineRuleInfo> ruleInfoList = project.ruleInfos;
                if (ruleInfoList != null && !ruleInfoList.isEmpty()) {
                    Map<String, OfflineRuleConfig> ruleConfigMap = new HashMap<>(ruleInfoList.size());
                    for (OfflineRuleInfo ruleInfo : ruleInfoList) {
                        OfflineRuleConfig offlineRuleConfig = new OfflineRuleConfig();
                        // Each rule config points back to this project by name and keeps the
                        // rule's paths. The map is keyed by host, so a later rule for the same
                        // host wins.
                        offlineRuleConfig.offweb = project.name;
                        offlineRuleConfig.path = ruleInfo.paths;
                        ruleConfigMap.put(ruleInfo.host, offlineRuleConfig);
                    }
                    t.ruleInfoMap = ruleConfigMap;
                }
            }
        }
        return t;
    }

    public boolean isGray() {
        return upgradeType == 1;
    }

    public boolean isSwitchOpen() {
        return offlineSwitch == 1;
    }
}
