/*
 * Serializable record of a new version; DefaultQtsCanary reads its public fields directly, such as
 * forceUpdate and versionCode.
 */
package com.obdatix.canary;

import java.io.Serializable;

/**
 * 新版本信息：版本号、更新说明、安装包地址，以及是否强制更新
 */
public class VersionVo implements Serializable {
    public String versionCode;
    public String versionName;
    public String changeLog;
    public String packageUrl;
    public boolean forceUpdate;
}
