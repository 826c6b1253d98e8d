/*
 * QtsItemSwitch variant that restyles its title after each superclass constructor. init sets the
 * title to 16sp text in the c_3c3c3c colour resource. Using SP units lets the size follow the
 * user's font scale.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.quavalio.component.user.R;
import com.obdatix.mobile.qtsui.item.QtsItemSwitch;

import org.jetbrains.annotations.NotNull;

public class QtsItemSwitchNew extends QtsItemSwitch {
    public QtsItemSwitchNew(@NotNull Context context) {
        super(context);
        init(context);
    }

    public void init(Context context){
        // The styling is skipped when getTitleView returns null.
        if (getTitleView()!=null){
            getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            getTitleView().setTextColor(ContextCompat.getColor(context,R.color.c_3c3c3c));
        }
    }

    public QtsItemSwitchNew(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QtsItemSwitchNew(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
