// Stand-in for Umeng Share 4.x's SocializeConfig (com.umeng.socialize.bean): the sign-in handlers by
// request code and the platform order of the share panel.
package com.umeng.socialize.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {
    private final Map<Integer, UMSsoHandler> ssoHandlers = new HashMap<>();
    private final List<SHARE_MEDIA> platformOrder = new ArrayList<>();

    public void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            ssoHandlers.put(handler.getRequestCode(), handler);
        }
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }

    public void setPlatformOrder(SHARE_MEDIA... platforms) {
        platformOrder.clear();
        if (platforms != null) {
            platformOrder.addAll(Arrays.asList(platforms));
        }
    }

    public List<SHARE_MEDIA> getPlatformOrder() {
        return platformOrder;
    }
}
