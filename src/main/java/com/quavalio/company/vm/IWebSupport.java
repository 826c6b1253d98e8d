/*
 * Gives access to the BridgeWebView held by the implementing class.
 */
package com.quavalio.company.vm;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public interface IWebSupport {

   BridgeWebView getWebView();

}
