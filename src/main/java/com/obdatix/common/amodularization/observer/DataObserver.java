/*
 * Turns a response that holds a list of entries into a SparseArray keyed by group id and passes it
 * to onResult. Only GeneralEntry items whose inner response reports success and has non-null data
 * are kept, and the value stored is that data, not the response. Other items are skipped. onResult
 * runs on every call, so a null response gives an empty map. onComplete is overridden as a no-op.
 */
package com.obdatix.common.amodularization.observer;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public abstract class DataObserver<T> extends ToastObserver<BaseResponse<List<T>>> {
    public DataObserver(Context context) {
        super(context);
    }

    public abstract void onResult(SparseArray<Object> entryDataMap);

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(@NotNull BaseResponse<List<T>> modulesResponse) {
        SparseArray<Object> entryDataMap = new SparseArray<>();
        if (modulesResponse != null) {
            try {
                if (modulesResponse.getData() != null) {
                    for (T t : modulesResponse.getData()) {
                        if (t instanceof GeneralEntry) {
                            GeneralEntry generalEntry = (GeneralEntry) t;
                            if (generalEntry.response != null && generalEntry.response.getSuccess() && generalEntry.response.getData()!=null) {
                                // If two entries share a groupId, the later one overwrites the
                                // earlier.
                                entryDataMap.put(generalEntry.groupId, generalEntry.response.getData());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // After onError, control still falls through to onResult, which receives the
                // entries collected before the failure.
                onError(e);
            }
        }
        onResult(entryDataMap);
    }
}
