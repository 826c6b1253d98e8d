/*
 * Presents a full-width dialog anchored to the bottom of the screen with a slide animation,
 * holding one caller-supplied view inside a ScrollView. All window setup happens in the
 * constructor, so the instance is ready for addSubView and show() right away.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;

public class BottomShowDialog extends Dialog {

    public ScrollView svRoot;

    public BottomShowDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = getWindow();
        if (window != null) {
            // Zero dp converts to 0 px, so this clears the decor view's default padding and the
            // content reaches both screen edges.
            int padding = ScreenUtils.dp2px(getContext(), 0f);
            window.getDecorView().setPadding(padding, 0, padding, padding);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
            }
        }
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_dialog, null);
        // If the layout does not inflate, svRoot stays null and addSubView does nothing.
        if (null != view) {
            setContentView(view);
            svRoot = view.findViewById(R.id.svRoot);
        }
    }

    /**
     * A ScrollView holds a single child, so the old content is removed first and each call
     * replaces it. A view that already has a parent still cannot be added here.
     */
    public void addSubView(View subView){
        if(null != svRoot && null != subView){
            svRoot.removeAllViews();
            svRoot.addView(subView);
        }
    }
}
