/*
 * Holds one update entry from the offline config: the project, a unique id, version, switch and
 * client type. Equality and hash use the id alone.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.Objects;

/*
    离线访问配置中的离线包信息
 */
public class OfflineUpdateInfo implements Serializable {

    public OfflineProjectInfo project;//工程信息
    public String id;//当前更新的唯一ID
    public int version;
    public int offlineSwitch; // 是否配置开通
    public int opened;
    public int clientType; //客户端类型
    // 是否强更新
    public boolean forceUpdate;

    // 默认比对id
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OfflineUpdateInfo that = (OfflineUpdateInfo) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * Only the value 1 counts as switched on; 0 or any other number reads as off.
     */
    public boolean isSwitchOpen() {
        return offlineSwitch == 1;
    }

}
