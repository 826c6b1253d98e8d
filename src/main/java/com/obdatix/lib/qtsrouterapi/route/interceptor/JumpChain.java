/*
 * Chain that carries one jump's entity, callback, request code and bundle. The constructor
 * registers the given interceptors in list order and then a JumpInterceptor, so the jump itself
 * runs only if every earlier interceptor calls proceed.
 */
package com.obdatix.lib.qtsrouterapi.route.interceptor;

import android.content.Context;
import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import java.util.ArrayList;

public class JumpChain extends BaseJumpChain {
    public BaseJumpEntity jumpEntity;
    public JumpUtil.JumpCallBack jumpCallBack;
    public Integer requestCode;
    public Bundle bundle;

    public JumpChain(Context context, ArrayList<IJumpInterceptor> interceptors, BaseJumpEntity jumpEntity, JumpUtil.JumpCallBack jumpCallBack, Integer requestCode, Bundle bundle){
        this.jumpEntity = jumpEntity;
        this.jumpCallBack = jumpCallBack;
        this.requestCode = requestCode;
        this.bundle = bundle;
        // The interceptors are copied into the chain's own list through next, so later changes to
        // the caller's list do not affect this chain.
        for (IJumpInterceptor interceptor : interceptors) {
            next(interceptor);
        }
        // Appended after the loop so it is always last; it does not call proceed, so the chain
        // stops after the jump.
        next(new JumpInterceptor(context));
    }

    @Override
    public BaseJumpEntity jumpEntity() {
        return jumpEntity;
    }

    @Override
    public JumpUtil.JumpCallBack jumpCallBack() {
        return jumpCallBack;
    }

    @Override
    public Integer requestCode() {
        return requestCode;
    }

    @Override
    public Bundle bundle() {
        return bundle;
    }
}
