// Stand-in for the Baidu Location SDK (com.baidu.location.BDLocationListener): a plain JVM stand-in with the members the code calls.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
