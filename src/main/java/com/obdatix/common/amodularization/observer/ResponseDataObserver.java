/*
 * Maps group id to the inner BaseResponse for every GeneralEntry in a list response and hands the
 * result to onResult. Unlike DataObserver, it applies no success or data filter, so failed
 * responses reach the consumer as well. A null top-level response or null data list gives an empty
 * map, and onComplete does nothing.
 */
package com.obdatix.common.amodularization.observer;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class ResponseDataObserver<T> extends ToastObserver<BaseResponse<List<T>>> {
    public ResponseDataObserver(Context context) {
        super(context);
    }

    public abstract void onResult(SparseArray<BaseResponse<?>> entryDataMap);

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(@NotNull BaseResponse<List<T>> modulesResponse) {
        SparseArray<BaseResponse<?>> entryDataMap = new SparseArray<>();
        if (modulesResponse != null) {
            try {
                if (modulesResponse.getData()!=null) {
                    for (T t : modulesResponse.getData()) {
                        if (t instanceof GeneralEntry) {
                            GeneralEntry generalEntry = (GeneralEntry) t;
                            // Null inner responses are stored as they are, and duplicate group ids
                            // keep only the last entry.
                            entryDataMap.put(generalEntry.groupId, generalEntry.response);
                        }
                    }
                }
            } catch (Exception e) {
                // onResult still runs after onError, with a partial map.
                onError(e);
            }
        }
        onResult(entryDataMap);
    }

}
