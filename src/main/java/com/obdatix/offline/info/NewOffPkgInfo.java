package com.obdatix.offline.info;

// 增量更新新文件信息
public class NewOffPkgInfo extends OffPkgInfo {
    // 是否已下载全量
    public boolean isDownloadAll;
}
