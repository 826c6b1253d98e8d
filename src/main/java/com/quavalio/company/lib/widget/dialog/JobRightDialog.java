/*
 * Builds a membership-rights dialog whose title, message, buttons and close icon the caller
 * configures after construction. It reports exposure and click events tagged with a member type
 * and a right type. getTraceData reads mRightType and mMemberType each time it is called, so
 * setTrackInfo must come before the dialog gains focus or a button is clicked. Exposure is sent
 * from onWindowFocusChanged for each visible button and for the dialog itself. Button clicks go to
 * the caller's listener, or dismiss when none is given, and are traced afterwards.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.quanovan.gartefen.entity.EventEntity;

import tracking.click.ClickTracker;

public class JobRightDialog extends Dialog {
    public static final String TAG = QtsNormalNewDialog.class.getSimpleName();
    public Context mContext;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvNegative;
    public TextView tvPositive;
    public ImageView ivTopClose;
    /**
     * Set only by setTrackInfo; until then 0 and null go into the trace fields.
     */
    public int mRightType;
    public String mMemberType;

    public JobRightDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.qts_job_right_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mView);

        tvTitle = mView.findViewById(R.id.tv_title);
        tvMsg = mView.findViewById(R.id.tv_msg);

        tvNegative = mView.findViewById(R.id.tv_negative);
        tvPositive = mView.findViewById(R.id.tv_positive);

        ivTopClose = mView.findViewById(R.id.iv_top_close);

        tvTitle.setVisibility(View.GONE);

        // By default the close icon only dismisses; setClose and setTopClose replace this handler.
        ivTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setContentStr(@Nullable CharSequence contentStr) {
        if (tvMsg != null) {
            tvMsg.setText(contentStr);

        }
    }

    /**
     * Makes the button visible and labels it; dismiss runs only when listener is null, so a given
     * listener decides whether the dialog closes.
     */
    public void setNegative(String msg, final OnViewClickListener listener) {
        tvNegative.setVisibility(View.VISIBLE);
        tvNegative.setText(msg);
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBtnClickListener(JobRightDialog.this);
                } else {
                    dismiss();
                }
                // Traced after the listener or dismiss has run, with the same position id that
                // onWindowFocusChanged uses for this button's exposure.
                TraceDataUtil.traceClickEvent(getTraceData("QTS106214011004"));
            }
        });
    }

    public void setPositive(String msg, final OnViewClickListener listener) {
        tvPositive.setVisibility(View.VISIBLE);
        tvPositive.setText(msg);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click handling matches setNegative, but the position goes through getTraceData,
                // which can swap it for normal VIP members.
                ClickTracker.onClick(v);
                if (listener != null) {
                    listener.onBtnClickListener(JobRightDialog.this);
                } else {
                    dismiss();
                }
                //增加点击跟踪统计
                TraceDataUtil.traceClickEvent(getTraceData(BUY_MEMBER_POSITION));
            }
        });
    }

    /**
     * After this the close icon no longer dismisses by itself; the listener receives the dialog
     * and must close it.
     */
    public void setClose(final OnViewClickListener listener) {
        ivTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                listener.onBtnClickListener(JobRightDialog.this);
            }
        });
    }

    /**
     * A null listener leaves the current close handler in place.
     */
    public void setTopClose(View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        ivTopClose.setOnClickListener(listener);
    }

    public void setTopCloseSrc(@NonNull Drawable bgDraw) {
        ivTopClose.setImageDrawable(bgDraw);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTopCloseVisibility(int hide) {
        ivTopClose.setVisibility(hide);
    }


    @Override
    public void setTitle(@Nullable CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setContentGravity(int gravity) {
        if (tvMsg != null) {
            tvMsg.setGravity(gravity);
        }
    }

    public interface OnViewClickListener {
        void onBtnClickListener(JobRightDialog dialog);
    }


    /**
     * 隐藏右上角关闭按钮
     */
    public void hideClose() {
        ivTopClose.setVisibility(View.GONE);
    }

    /**
     * 右上角展示关闭按钮
     */
    public void showClose() {
        ivTopClose.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏positive button
     */

    public void hidePositive() {
        tvPositive.setVisibility(View.GONE);
    }

    /**
     * Default position for the positive button; getTraceData replaces it when isNormalVip holds.
     */
    public static final String BUY_MEMBER_POSITION = "QTS106214011002";

    @NonNull
    private EventEntity getTraceData(String position) {
        BaseTrace baseTrace = new BaseTrace();
        baseTrace.appendDistinctFields("memberType", mMemberType);
        baseTrace.appendDistinctFields("type", mRightType);
        // For example, memberType "2" with BUY_MEMBER_POSITION gives true from isNormalVip, so
        // "QTS106214011003" is sent; memberType "4" keeps the default position.
        if (BUY_MEMBER_POSITION.equals(position) && isNormalVip(mMemberType)) {
            position = "QTS106214011003";
        }
        return EventEntityCompat.buildEvent("", position, null, baseTrace);
    }

    /**
     * True for any non-negative member type except 4: "0" and "3" give true, while "4", "-1", null
     * and "" give false.
     */
    public static boolean isNormalVip(String memberType) {
        if (TextUtils.isEmpty(memberType)) {
            return false;
        }
        int type = Integer.valueOf(memberType);
        return type >= 0 && type != 4;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so exposure can be reported more than once while the dialog is
        // showing. Only buttons visible at that moment are counted, while the dialog's own
        // position is always reported.
        if (hasFocus) {
            if (tvNegative != null && tvNegative.getVisibility() == View.VISIBLE) {
                TraceDataUtil.traceExposureEvent(getTraceData("QTS106214011004"));
            }
            if (tvPositive != null && tvPositive.getVisibility() == View.VISIBLE) {
                TraceDataUtil.traceExposureEvent(getTraceData(BUY_MEMBER_POSITION));
            }
            TraceDataUtil.traceExposureEvent(getTraceData("QTS106214010000"));
        }
    }

    /**
     * Call before showing the dialog, since both exposure and click events read these values.
     */
    public void setTrackInfo(int type, String memberType) {
        this.mRightType = type;
        this.mMemberType = memberType;
    }
}
