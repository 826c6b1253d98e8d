/*
 * Adds only a Context constructor on top of QBadgeView and changes no behaviour.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;

import q.rorbin.badgeview.QBadgeView;

/**
 * 未读数角标，绑定到目标 View 上显示
 */
public class QtsBadgeView extends QBadgeView {

    public QtsBadgeView(Context context) {
        super(context);
    }
}
