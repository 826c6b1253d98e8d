// Stand-in for Aliyun HTTPDNS's HttpDnsService (com.alibaba.sdk.android.httpdns): there is no HTTPDNS
// server, so no host has an address here and callers fall back to the system resolver.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    void setPreResolveHosts(ArrayList<String> hosts);

    void setCachedIPEnabled(boolean enabled);

    void setExpiredIPEnabled(boolean enabled);

    void setHTTPSRequestEnabled(boolean enabled);

    String getIpByHostAsync(String host);
}
