package com.obdatix.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.selbevan.qpermission.widget.IconFontTextView;

/**
 * The component library's icon view: a text view drawing its text (an icon's glyph) with the
 * bundled icon font.
 */
public class QComponentIconFontView extends IconFontTextView {
    public QComponentIconFontView(Context context) {
        this(context, null);
    }

    public QComponentIconFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
