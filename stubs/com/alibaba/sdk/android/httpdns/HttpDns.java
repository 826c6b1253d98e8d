// Stand-in for Aliyun HTTPDNS's HttpDns (com.alibaba.sdk.android.httpdns): gives a service that
// resolves nothing (getIpByHostAsync answers null).
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.ArrayList;

public class HttpDns {

    public static HttpDnsService getService(Context context, String accountID) {
        return new HttpDnsService() {
            @Override
            public void setPreResolveHosts(ArrayList<String> hosts) {
            }

            @Override
            public void setCachedIPEnabled(boolean enabled) {
            }

            @Override
            public void setExpiredIPEnabled(boolean enabled) {
            }

            @Override
            public void setHTTPSRequestEnabled(boolean enabled) {
            }

            @Override
            public String getIpByHostAsync(String host) {
                // Always null here, with no resolution started; the real service returns a cached
                // address once resolved.
                return null;
            }
        };
    }
}
