/*
 * Fades a Toolbar's background in as an AppBarLayout in the same CoordinatorLayout scrolls up, and
 * shows the page title only at full opacity. CoordinatorLayout pairs the two through
 * layoutDependsOn, then calls onDependentViewChanged each time the app bar moves.
 */
package com.quavalio.component.user.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.quavalio.component.user.R;

@Keep
public class TranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    public int mToolbarHeight;

    public TranslucentBehavior() {
    }

    public TranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Measured once, on the first callback, as twice the Toolbar's bottom edge, and then
        // reused.
        if (mToolbarHeight == 0) {
            mToolbarHeight = child.getBottom() * 2;
        }
        // Example: a bottom of 100 gives 200; an app bar Y of -50 gives 0.25, alpha 63 and a
        // hidden title; a Y of -200 or less clamps to 1.
        float percent = -dependency.getY() / mToolbarHeight;

        TextView title = child.findViewById(R.id.tvPageTitle);

        if (percent >= 1) {
            percent = 1;
        }

        child.setVisibility(View.VISIBLE);
        child.getBackground().setAlpha((int) (255 * percent));

        if (percent >= 1) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        return true;
    }
}
