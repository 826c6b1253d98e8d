/*
 * Base for POI search backends: subclasses implement search and report results to the listener
 * stored by setSearchListener. That setter returns this for chaining, and the listener may be
 * null.
 */
package com.quavalio.company.lib.location.poi;

import com.quavalio.company.lib.location.entity.PoiSearchParams;

/**
 * POI 检索基类
 */

public abstract class IPoiSearch {

    public IPoiSearchListener searchListener;

    /**
     * 开始地图检索
     */
    public abstract void search(PoiSearchParams params);

    /**
     * 设置地图检索的回调监听器
     */
    public IPoiSearch setSearchListener(IPoiSearchListener searchListener) {
        this.searchListener = searchListener;
        return this;
    }

}
