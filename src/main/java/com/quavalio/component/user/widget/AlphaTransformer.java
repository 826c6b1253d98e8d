/*
 * Page transformer that scales ViewPager pages vertically only, with no alpha or horizontal
 * change: a centred page keeps full height, and pages one position or more away shrink to
 * MIN_SCALE.
 */
package com.quavalio.component.user.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * @Description: 页面滑动时纵向缩放
 */
public class AlphaTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // Negating the position makes both sides use its distance from centre. At -0.5 or
                // 0.5 the scale is 1 - 0.15 * 0.5 = 0.925.
                float scaleY = 1 + (MIN_SCALE - 1) * -position;
                page.setScaleY(scaleY);
            } else {
                float scaleY = 1 + (MIN_SCALE - 1) * position;
                page.setScaleY(scaleY);
            }
        }
    }


}
