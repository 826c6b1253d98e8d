// Stand-in for the Mechat customer-service SDK (com.mechat.mechatlibrary.callback.OnInitCallback).
package com.mechat.mechatlibrary.callback;

public interface OnInitCallback {
    void onSuccess(String agentId);

    void onFailed(String errMsg);
}
