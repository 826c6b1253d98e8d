package com.obdatix.offline.monitor.base;

import android.net.Uri;

/**
 * The request part of a load error, whichever WebView kernel reported it.
 */
public interface IEnhWebResourceRequestAdapter {

    Uri getUrl();

    boolean isForMainFrame();
}
