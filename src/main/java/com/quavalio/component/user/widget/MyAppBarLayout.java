/*
 * AppBarLayout subclass whose scrollTo override only forwards to the superclass, so it behaves
 * exactly like AppBarLayout.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class MyAppBarLayout extends AppBarLayout {


    public MyAppBarLayout(Context context) {
        super(context);
    }

    public MyAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }
}
