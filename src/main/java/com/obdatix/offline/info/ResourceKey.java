package com.obdatix.offline.info;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 只使用protocol, host 和pathList 作为key
 */
public class ResourceKey implements Serializable {

    public final String host;
    public final String schema;
    public final List<String> pathList;

    public ResourceKey(String url) {
        Uri uri = Uri.parse(url);
        this.host = uri.getHost();
        this.schema = uri.getScheme();
        this.pathList = uri.getPathSegments();
    }

    private int hashNotNull(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) obj;
        if (!TextUtils.equals(this.host, other.host)) {
            return false;
        }
        if (!TextUtils.equals(this.schema, other.schema)) {
            return false;
        }
        // The same list reference, including both lists being null, means equal, since host and
        // scheme have already matched.
        if (this.pathList == other.pathList) {
            return true;
        }
        if (this.pathList == null && other.pathList != null) {
            return false;
        }
        if (this.pathList != null && other.pathList == null) {
            return false;
        }
        // Both lists must hold the same segments in the same order, so [a, b] differs from
        // [b, a], and [a] differs from [a, b].
        if (this.pathList.size() != other.pathList.size()) {
            return false;
        }
        for (int i = 0; i < this.pathList.size(); i++) {
            if (!TextUtils.equals(this.pathList.get(i), other.pathList.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the host hash plus 629 (17 times 37), then multiplies by 37 before adding
        // each later part. With a null host and scheme and no segments, the result is 629 times
        // 37, which is 23273.
        int result = hashNotNull(host) + 17 * 37;
        result = hashNotNull(schema) + result * 37;
        if (null != pathList) {
            for (String path : pathList) {
                result = hashNotNull(path) + result * 37;
            }
        }
        return result;
    }

}
