/*
 * Contract for jump interceptors and the chain they receive. An interceptor reads the original
 * jump arguments from the chain and either calls proceed to continue or stops the jump by not
 * calling it.
 */
package com.obdatix.lib.qtsrouterapi.route.interceptor;

import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

public interface IJumpInterceptor {

    /**
     * 拦截器
     * @param chain
     */
    void intercept(Chain chain);

    /**
     * 调用链
     */
    interface Chain {
        // 获取原始的跳转参数
        BaseJumpEntity jumpEntity();
        // 获取原始的跳转回调
        JumpUtil.JumpCallBack jumpCallBack();
        //  获取requestCode
        Integer requestCode();
        // 获取Bundle参数
        Bundle bundle();
        // 下一个拦截器
        Chain next(IJumpInterceptor interceptor);
        // 执行拦截器
        void proceed();
        // 开启调用链
        void start();
    }
}
