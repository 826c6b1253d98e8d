/*
 * Resolves hostnames for OkHttp through the HTTPDNS service and falls back to the system resolver
 * when it gives no address or anything throws. The constructor sets the service's pre-resolve host
 * list, cached and expired IP use and HTTPS requests. getInstance keeps one shared instance for
 * the app.
 */
package com.obdatix.disciplehttp.dns;

import android.content.Context;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    public static final Dns SYSTEM = Dns.SYSTEM;
    public HttpDnsService httpdns;
    public static OkHttpDns instance;

    public OkHttpDns(Context context) {
        httpdns = HttpDns.getService(context, "YOUR_HTTPDNS_ACCOUNT_ID");
        ArrayList<String> hostList = new ArrayList<>(
                Arrays.asList("api.example", "dev-api.example","pre-api.example","test-api.example"));
        httpdns.setPreResolveHosts(hostList);
        httpdns.setCachedIPEnabled(true);
        httpdns.setExpiredIPEnabled(true);
        httpdns.setHTTPSRequestEnabled(true);
    }

    /**
     * Creates the instance on the first call only; later calls return it and ignore the context
     * passed in.
     */
    public static OkHttpDns getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttpDns(context);
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            String ip = httpdns.getIpByHostAsync(hostname);
            // Fall back to the system resolver when HTTPDNS has no address for the hostname.
            if (ip != null) {
                // The HTTPDNS result is an IP literal, so getAllByName only parses it into an
                // address and does not query DNS again.
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                String message = "inetAddresses:" + inetAddresses;
                return inetAddresses;
            } else {
                return Dns.SYSTEM.lookup(hostname);
            }
        } catch (Throwable e) {
            // Any failure, in the HTTPDNS call or in parsing its address, retries with the system
            // resolver. If that also fails, the UnknownHostException is wrapped unchecked, because
            // this override declares no checked exception.
            try {
                return Dns.SYSTEM.lookup(hostname);
            } catch (UnknownHostException unknownHostException) {
                throw new RuntimeException(unknownHostException);
            }
        }
    }
}
