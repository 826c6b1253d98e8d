/*
 * Each call builds a new TencentPoiSearch for the given context, so callers get the Tencent
 * backend through the IPoiSearch type.
 */
package com.quavalio.company.lib.location.poi;

import android.content.Context;

/**
 * POI 检索类工厂
 */

public class PoiSearchFactory {

    /**
     * 创建 POI 检索实例
     */
    public static IPoiSearch getPoiSearchInstance(Context context) {
        return new TencentPoiSearch(context);
    }
}
