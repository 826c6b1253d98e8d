/*
 * Text view that shows its text in an icon font loaded from the app's assets. The typeface is set
 * in the three-argument constructor, which the other two constructors call. It is set again before
 * every setText call, so each new text is drawn with that font even if the typeface was changed in
 * between.
 */
package com.selbevan.qpermission.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class IconFontTextView extends AppCompatTextView {
    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/p_iconfont.ttf"));
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Loads the font file from assets again on each call; createFromAsset throws if the asset
        // cannot be found.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/p_iconfont.ttf"));
        super.setText(text, type);
    }
}
