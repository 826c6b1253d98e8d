/*
 * Inflates a fixed layout once in the constructor and exposes setters that fill or hide its views.
 * Title and text hide themselves when empty, a custom view replaces the text, and the close icon
 * can be hidden. By default the close icon and the confirm button both just dismiss, and
 * setConfirmListener replaces the confirm handler. Order matters: setTvContent called after
 * setLlContentView shows the text again while the custom view stays visible.
 */
package com.obdatix.mobile.qtsui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.mobile.qtsui.R;

/**
 * A dialog with a picture on top, a title, a text or a custom content view, one confirm button and
 * an optional close icon.
 */
public class QtsImageDialog extends Dialog {

    public interface OnImgDialogClickListener {
        void onClick(View v, QtsImageDialog dialog);
    }

    public QtsImageDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.qts_ui_dialog_image_layout);
        if (getWindow() != null) {
            // Replaces the default window background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }

    public void setTvTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Empty covers both null and "", so setTvTitle(null) hides the title.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setTvContent(CharSequence content) {
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }

    /**
     * Changes only the label; the click handler set earlier stays.
     */
    public void setTvConfirm(CharSequence confirm) {
        ((TextView) findViewById(R.id.tv_confirm)).setText(confirm);
    }

    public void setCloseShow(boolean show) {
        findViewById(R.id.iv_close).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows contentView in place of the text.
     */
    public void setLlContentView(View contentView) {
        LinearLayout layout = findViewById(R.id.ll_content_view);
        // Clears earlier views, so calling this twice leaves only the latest one.
        layout.removeAllViews();
        layout.addView(contentView);
        layout.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_content).setVisibility(View.GONE);
    }

    /**
     * The confirm button calls the listener instead of closing the dialog.
     */
    public void setConfirmListener(final OnImgDialogClickListener listener) {
        // Replaces the default dismiss. With a listener, the dialog stays open until the listener
        // closes it through the dialog it receives; a null listener keeps the plain closing
        // behaviour.
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, QtsImageDialog.this);
            } else {
                dismiss();
            }
        });
    }
}
