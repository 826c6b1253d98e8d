/*
 * Final interceptor that performs the jump by passing the chain's entity, callback, request code
 * and bundle to JumpUtil.jump; it never calls proceed.
 */
package com.obdatix.lib.qtsrouterapi.route.interceptor;

import android.content.Context;

import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

public class JumpInterceptor implements IJumpInterceptor {

    public Context mContext;
    public JumpInterceptor(Context context){
        mContext = context;
    }

    @Override
    public void intercept(Chain chain) {
        JumpUtil.jump(mContext, chain.jumpEntity(),chain.jumpCallBack(),chain.requestCode(),chain.bundle());
    }
}
