/*
 * Runs interceptors in order. next appends to the list, and start resets the cursor and runs the
 * first. Each interceptor passes control on only by calling proceed.
 */
package com.obdatix.lib.qtsrouterapi.route.interceptor;

import java.util.ArrayList;

public abstract class BaseJumpChain implements IJumpInterceptor.Chain{

    public final ArrayList<IJumpInterceptor> interceptors = new ArrayList<>();
    public int curInterceptor = -1;
    @Override
    public IJumpInterceptor.Chain next(IJumpInterceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    @Override
    public void proceed() {
        // Calling proceed after the last interceptor does nothing, so the chain ends there.
        if (curInterceptor + 1 < interceptors.size()) {
            curInterceptor++;
            interceptors.get(curInterceptor).intercept(this);
        }
    }

    @Override
    public void start() {
        curInterceptor = -1;
        proceed();
    }
}
