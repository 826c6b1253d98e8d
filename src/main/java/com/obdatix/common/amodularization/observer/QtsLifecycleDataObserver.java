/*
 * Groups the entries of a list response by group id. For each GeneralEntry it keeps the whole
 * inner BaseResponse, whether or not that response succeeded, so onResult has to check each status
 * itself.
 */
package com.obdatix.common.amodularization.observer;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.QtsLifecycleObserver;

import java.util.List;

public abstract class QtsLifecycleDataObserver<T> extends QtsLifecycleObserver<BaseResponse<List<T>>> {

    public abstract void onResult(@Nullable SparseArray<BaseResponse> entryDataMap);

    @Override
    public void onNext(BaseResponse<List<T>> modulesResponse) {
        SparseArray<BaseResponse> entryDataMap = new SparseArray<>();
        try {
            if (modulesResponse != null && modulesResponse.getData() != null) {
                for (T t : modulesResponse.getData()) {
                    if (t instanceof GeneralEntry) {
                        GeneralEntry generalEntry = (GeneralEntry) t;
                        // A null inner response is stored as a null value, and a repeated groupId
                        // overwrites the earlier entry.
                        entryDataMap.put(generalEntry.groupId, generalEntry.response);
                    }
                }
            }
        }catch (Exception e){}
        onResult(entryDataMap);
    }
}
