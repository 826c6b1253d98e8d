/*
 * A BridgeWebView subclass that adds nothing of its own; its three constructors pass their
 * arguments straight to the superclass, so it can be created with or without attributes and a
 * style.
 */
package com.quavalio.company.lib.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class QtsWebView extends BridgeWebView {


    public QtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsWebView(Context context) {
        super(context);
    }

    public QtsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


}
