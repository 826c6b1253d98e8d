package com.quavalio.company.lib.http;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.Response;

/**
 * The app's transformer for DiscipleHttp calls: unwraps Response&lt;R&gt; into R with the app's
 * response codes (see CompactErrorTransformer), on io, delivering on the main thread.
 */
public class DefaultTransformer<R extends BaseResponse> extends CompactErrorTransformer<Response<R>, R> {

    public DefaultTransformer(Context mContext) {
        super(mContext);
    }
}
