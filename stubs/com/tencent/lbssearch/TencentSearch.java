// Stand-in for Tencent Map's search client TencentSearch (com.tencent.lbssearch): reverse geocoding
// needs the maker's servers, so a search answers, on the main looper, a result with no POIs.
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;

public class TencentSearch {
    private final Context context;

    public TencentSearch(Context context) {
        this.context = context;
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<? super BaseObject> listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Geo2AddressResultObject result = new Geo2AddressResultObject();
                result.result = new Geo2AddressResultObject.ReverseAddressResult();
                listener.onSuccess(0, result);
            }
        });
    }
}
