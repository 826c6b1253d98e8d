/*
 * Shows a centered dialog sized from the screen width. It reports exposure for two track positions
 * as soon as it is built. Its confirm button logs a click, opens the publish screen through
 * WebMainCompat and closes the dialog. The constructor runs initView, which inflates the layout,
 * wires both buttons to the shared mTrackEntity and hides the title until setTitle gets non-empty
 * text.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.WebMainCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;

import tracking.click.ClickTracker;

public class ExperienceMemberDialog extends Dialog {
    public Context mContext;
    public TextView tvTitle;
    public TextView tvConfirm;
    public TextView tvCancel;

    /**
     * One track entity serves both buttons; the second argument of each trace call tells them
     * apart, 1 for confirm and 2 for cancel.
     */
    public TrackPositionIdEntity mTrackEntity = new TrackPositionIdEntity(1008L, 1001L);
    public TextView tvMsg;

    public ExperienceMemberDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_experience_member, null);
        // requestWindowFeature has to run before setContentView, so the no-title request comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);

        tvTitle = mView.findViewById(R.id.tv_title);
        tvConfirm = mView.findViewById(R.id.tvConfirm);
        tvCancel = mView.findViewById(R.id.tvCancel);
        tvMsg = mView.findViewById(R.id.tv_msg);
        // The title stays hidden unless setTitle is given non-empty text.
        tvTitle.setVisibility(View.GONE);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The click is reported on the shared entity before navigating, and dismiss runs
                // last.
                TraceDataUtil.traceClickEvent(mTrackEntity, 1L);
                WebMainCompat.INSTANCE.jumpToPublish(mContext);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TraceDataUtil.traceClickEvent(mTrackEntity, 2L);
                dismiss();
            }
        });
        // Exposure for both buttons is reported once, here at construction, not on each show, so a
        // dialog shown twice reports exposure only once.
        TraceDataUtil.traceExposureEvent(mTrackEntity, 1L);
        TraceDataUtil.traceExposureEvent(mTrackEntity, 2L);
    }

    public void setContentStr(@Nullable CharSequence contentStr) {
        if (tvMsg != null) {
            tvMsg.setText(contentStr);
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Null or empty text leaves the title as it was, so this method cannot hide a title it has
        // already shown.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    @Override
    public void show() {
        // Sizing runs after super.show on every call, replacing the size the window had before.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less 44dp; if that is 1080 px less 132 px, then width is 948
        // and height is (int)(948 * 1.07) = 1014.
        int width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 44.0F);
        lp.width = width;
        lp.height = (int) (width * 1.07);
        window.setAttributes(lp);
    }
}
