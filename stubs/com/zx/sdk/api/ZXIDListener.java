// Stand-in for the ZX SDK's ZXIDListener (com.zx.sdk.api): the answer to an id request.
package com.zx.sdk.api;

public interface ZXIDListener {
    void onSuccess(ZXID zxid);

    void onFailed(int code, String msg);
}
