/*
 * CoordinatorLayout behavior that declares a dependency on every sibling and otherwise defers to
 * the base Behavior for dependent-view changes and nested scrolling. Its only effect on layout
 * comes from layoutDependsOn.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class FirstBehavior  extends CoordinatorLayout.Behavior{

    public FirstBehavior() {
    }

    /**
     * This two-argument constructor is the one CoordinatorLayout uses when the behavior is named
     * in a layout_behavior XML attribute.
     */
    public FirstBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        String message = "layoutDependsOn   view child --- "+child+" dependency ---"+dependency;
        // Returning true for every sibling makes the coordinator lay this child out after each of
        // them and call onDependentViewChanged whenever any of them changes.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        String message = "onDependentViewChanged   view child --- "+child+" dependency ---"+dependency;

        // The base Behavior returns false here, meaning the child's position was not changed.
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        String message = "onNestedScroll   child --- "+child+"   target"+target;
    }



}
