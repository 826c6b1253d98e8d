// Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    Bundle extraInfo;
    boolean removed;

    public void remove() { removed = true; }
}
