/*
 * An ARouter interceptor at priority 1 that logs each postcard's path at debug level under the
 * RouterInterceptor tag and then passes it on, so it never blocks a route and holds no state.
 */
package com.quavalio.company.lib.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.quavalio.company.lib.log.QLogUtils;

/**
 * The lib's ARouter interceptor: logs each route that is opened and lets it through.
 */
@Interceptor(priority = 1)
public class RouterInterceptor implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        QLogUtils.d("RouterInterceptor", postcard.getPath());
        // Navigation only goes on once onContinue is called, so dropping this call would stall
        // every route.
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
    }
}
