/*
 * Callback pair for a POI search: a result list on success, or a code and message on failure.
 */
package com.quavalio.company.lib.location.poi;

import com.quavalio.company.lib.location.entity.PoiSearchItem;

import java.util.List;

/**
 * Poi 检索结果回调
 */

public interface IPoiSearchListener {
    void onSuccess(List<PoiSearchItem> list);

    void onFailed(int code, String msg);
}
