/*
 * Binds each job in an employer's job list: the title, the view, sign-up and admission counts,
 * status and job-type tags, an optional notice tag and an action button. When refreshing is
 * offered, it also shows a daily exposure figure and a refresh button. The base SimpleAdapter
 * calls convert for each row with that row's data index. The action button reports the index to
 * listener and the refresh button reports it to mRefreshListener; both are invoked directly, so
 * they need to be set before rows can be tapped. Every bind also tags the row, the action button
 * and the refresh button for tracking, using firstId and a 1-based position.
 */
package com.quavalio.company.jobs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.StyleTextView;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TabJobItemAdapter extends SimpleAdapter<JobsEntity.JobResult> {

    public interface OnJobBtnClickListner {
        void onBtnCkick(int pos);
    }
    /**
     * Receives the data index of a row whose action button was tapped.
     */
    public OnJobBtnClickListner listener;
    /**
     * Receives the data index of a row whose refresh button was tapped.
     */
    public OnJobBtnClickListner mRefreshListener;
    /**
     * Fixed at construction. When it is false, convert never touches the exposure or refresh
     * views.
     */
    public boolean hasRefresh;
    /**
     * A single trace object shared by every row. convert overwrites its remark with the refresh
     * code of the row being bound, and the refresh button's tracking tag is built from it.
     */
    public BaseTrace mBaseTrace;

    public void setOnBtnClickListner(OnJobBtnClickListner listner) {
        this.listener = listner;
    }

    public void setOnRefreshBtnClickListener(OnJobBtnClickListner refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    /**
     * Used as the first id of the tracking events for each row and for its action button.
     */
    public long firstId;

    public TabJobItemAdapter(Context context, long firstId, boolean hasRefresh) {
        super(R.layout.jobs_holder_job_item, context);
        mBaseTrace = new BaseTrace();
        this.firstId = firstId;
        this.hasRefresh=hasRefresh;
    }

    @Override
    public void convert(@NotNull ItemViewHolder<Object> holder, @Nullable JobsEntity.JobResult o, int dataPos) {
        // A null row is skipped without touching any of its views.
        if (o == null) {
            return;
        }
        String title = o.getTitle();
        holder.setText(R.id.tvTitle, title);
        // An empty view count is shown as "0". The sign-up and admission counts are turned into
        // text by appending an empty string.
        holder.setText(R.id.tvVistor, QTStringUtils.isEmpty(o.getViewNum()) ? "0" : o.getViewNum());
        holder.setText(R.id.tvSignUp, o.getEntryCount() + "");
        holder.setText(R.id.tvAdmission, o.getAdmitCount() + "");

        final RelativeLayout refreshStatus = holder.getView(R.id.refresh_status);
        TextView tvRefreshTips = holder.getView(R.id.tv_refresh_tips);
        TextView tvExposure = holder.getView(R.id.tv_exposure);
        FrameLayout flExposure = holder.getView(R.id.fl_exposure);
        final FrameLayout flRefreshBtn = holder.getView(R.id.fl_refresh_btn);
        TextView tvRefreshBtnText = holder.getView(R.id.tv_refresh_btn_text);
        TextView tv_free = holder.getView(R.id.tv_free);
        TextView tv_refresh_status = holder.getView(R.id.tv_refresh_status);

        if (hasRefresh) {
            // Member type 1 rows get neither the exposure figure nor the refresh area, while every
            // other type shows both. An empty todayExpPv is displayed as "0".
            if (o.getMemberType() == 1) {
                refreshStatus.setVisibility(View.GONE);
                flExposure.setVisibility(View.GONE);
            } else {
                flExposure.setVisibility(View.VISIBLE);
                if (QTStringUtils.isEmpty(o.getTodayExpPv())) {
                    tvExposure.setText("0");
                } else {
                    tvExposure.setText(o.getTodayExpPv());
                }

                refreshStatus.setVisibility(View.VISIBLE);
                tvRefreshTips.setText(o.getRefreshTips());
                tvRefreshBtnText.setText(o.getRefreshButton());
                // Stores the refresh code as text, so code 2 becomes "2". This is read later when
                // the refresh tracking tag is built.
                mBaseTrace.remark=String.valueOf(o.getRefreshCode());

                // Code 1 is the only state with the selector background, the free label and an
                // enabled button. Code 2 shows the status text and a hook icon before the button
                // text, and any other code shows neither. Every code except 1 gets the grey
                // background and a disabled button.
                if (o.getRefreshCode() == 1) {
                    flRefreshBtn.setBackgroundResource(R.drawable.common_btn_selector_bg);
                    tv_free.setVisibility(View.VISIBLE);
                    tv_refresh_status.setVisibility(View.GONE);
                    // Clears any icon because a reused row may still carry the hook drawable from
                    // an earlier code-2 bind.
                    tvRefreshBtnText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    flRefreshBtn.setEnabled(true);
                } else {
                    if (o.getRefreshCode() == 2) {
                        tv_refresh_status.setVisibility(View.VISIBLE);
                        tvRefreshBtnText.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_right_hook),null,null,null);
                    } else {
                        tvRefreshBtnText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                        tv_refresh_status.setVisibility(View.GONE);
                    }
                    flRefreshBtn.setBackgroundResource(R.drawable.jobs_bg_c9d4de_4);
                    tv_free.setVisibility(View.GONE);
                    flRefreshBtn.setEnabled(false);
                }

                // The frame is disabled for every code except 1, so taps only reach
                // mRefreshListener for code 1. dataPos is the index this call to convert received.
                flRefreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mRefreshListener.onBtnCkick(dataPos);
                    }
                });
            }
        }

        // 审核状态、0：审核中、1：已结束、2：暂停中 3：招聘中 4审核不通过
        StyleTextView tagJobState = holder.getView(R.id.tagJobState);
        // Each tag is made visible before its switch because the default branch hides it and rows
        // are reused. Without this, a known status bound after an unknown one would stay hidden.
        tagJobState.setVisibility(View.VISIBLE);
        int status = o.getStatus();
        // Statuses 0 and 3 share the greenStandard colours, 1 and 2 share font_c9d4de on
        // bg_f6f8f9, and 4 uses font_f1523a. Text and colours are always set together, so a reused
        // row never mixes two jobs' looks.
        switch (status) {
            case 0:
                tagJobState.setText("审核中");
                tagJobState.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                tagJobState.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_141ecd89));
                break;
            case 1:
                tagJobState.setText("已结束");
                tagJobState.setTextColor(ContextCompat.getColor(getContext(), R.color.font_c9d4de));
                tagJobState.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_f6f8f9));
                break;
            case 2:
                tagJobState.setText("暂停中");
                tagJobState.setTextColor(ContextCompat.getColor(getContext(), R.color.font_c9d4de));
                tagJobState.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_f6f8f9));
                break;
            case 3:
                tagJobState.setText("招聘中");
                tagJobState.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                tagJobState.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_141ecd89));
                break;
            case 4:
                tagJobState.setText("审核不通过");
                tagJobState.setTextColor(ContextCompat.getColor(getContext(), R.color.font_f1523a));
                tagJobState.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_14f1523a));
                break;
            default:
                tagJobState.setVisibility(View.GONE);
                break;
        }


        StyleTextView tagJobStyle = holder.getView(R.id.tagJobStyle);
        tagJobStyle.setVisibility(View.VISIBLE);
        // 0：会员职位、1：效果职位
        int memberType = o.getMemberType();
        // Only member types 0 and 1 get a tag, each with its own icon. Any other value hides the
        // tag.
        switch (memberType) {
            case 0:
                tagJobStyle.setText("会员职位");
                tagJobStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.font_bb8b2e));
                tagJobStyle.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_14bb8b2e));
                tagJobStyle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_state_v, 0, 0, 0);
                break;
            case 1:
                tagJobStyle.setText("效果职位");
                tagJobStyle.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ff960a));
                tagJobStyle.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_07ff960a));
                tagJobStyle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_state_effect, 0, 0, 0);
                break;
            default:
                tagJobStyle.setVisibility(View.GONE);
                break;
        }

        // 职位特殊情况tag 0：无 1：请实名认证 2：实名认证审核中 3：报名单不足 4：实名认证失败
        StyleTextView tagJobOther = holder.getView(R.id.tagJobOther);
        tagJobOther.setVisibility(View.VISIBLE);
        int extraType = o.getExtraType();
        // Extra type 0, and any value outside 1 to 4, falls to the default branch and hides the
        // tag. Types 1 and 2 share their colours and icon and differ only in text.
        switch (extraType) {
            case 1:
                tagJobOther.setText("请实名认证");
                tagJobOther.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                tagJobOther.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_141ecd89));
                tagJobOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_real_name, 0, 0, 0);
                break;
            case 2:
                tagJobOther.setText("实名认证审核中");
                tagJobOther.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                tagJobOther.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_141ecd89));
                tagJobOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_real_name, 0, 0, 0);
                break;
            case 3:
                tagJobOther.setText("报名单不足");
                tagJobOther.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ff960a));
                tagJobOther.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_07ff960a));
                tagJobOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_signup_not_enough, 0, 0, 0);
                break;
            case 4:
                tagJobOther.setText("实名认证失败");
                tagJobOther.setTextColor(ContextCompat.getColor(getContext(), R.color.font_f1523a));
                tagJobOther.setSolidColor(ContextCompat.getColor(getContext(), R.color.bg_14f1523a));
                tagJobOther.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.jobs_real_name_fail, 0, 0, 0);
                break;
            default:
                tagJobOther.setVisibility(View.GONE);
                break;
        }

        StyleTextView btnView = holder.getView(R.id.btn);
        // setVisible on the button row runs before the switch, and setGone only runs in its
        // default branch. A reused row therefore gets the row back for any known button type.
        holder.setVisible(R.id.llBtn, true);
        btnView.setText(o.getButtonName());
        // Types 1, 2 and 4 get identical stroke and colours. Type 3 uses font_f1523a and white in
        // swapped argument positions. Each type uses a 0.5 dp stroke converted to pixels, and any
        // other type hides the button row.
        switch (o.getButtonType()) {
            case 1:
                btnView.setStrokeAndSolid(ScreenUtils.dp2px(getContext(), 0.5F), ContextCompat.getColor(getContext(), R.color.greenStandard),
                        ContextCompat.getColor(getContext(), R.color.greenStandard), ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 2:
                btnView.setStrokeAndSolid(ScreenUtils.dp2px(getContext(), 0.5F), ContextCompat.getColor(getContext(), R.color.greenStandard),
                        ContextCompat.getColor(getContext(), R.color.greenStandard), ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 3:
                btnView.setStrokeAndSolid(ScreenUtils.dp2px(getContext(), 0.5F),
                        ContextCompat.getColor(getContext(), R.color.font_f1523a), ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.font_f1523a));
                break;
            case 4:
                btnView.setStrokeAndSolid(ScreenUtils.dp2px(getContext(), 0.5F), ContextCompat.getColor(getContext(), R.color.greenStandard),
                        ContextCompat.getColor(getContext(), R.color.greenStandard), ContextCompat.getColor(getContext(), R.color.white));
                break;
            default:
                holder.setGone(R.id.llBtn, true);
                break;
        }

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Wired even when the button row is hidden. dataPos is the data index this bind
                // received.
                listener.onBtnCkick(dataPos);
            }
        });

        // Tags are keyed by view role plus index, such as "itemView4". The event position is
        // 1-based, so dataPos 4 is reported as 5.
        TraceTagHelper.INSTANCE.makeTag(holder.itemView, "itemView" + dataPos, EventEntityCompat.INSTANCE.getEventEntity(firstId, 1007L, dataPos + 1L), false);
        // The button's event code is 1000 plus buttonType, so type 3 is sent as 1003.
        TraceTagHelper.INSTANCE.makeTag(btnView, "btn" + dataPos, EventEntityCompat.INSTANCE.getEventEntity(firstId, o.getButtonType()+1000L, dataPos + 1L), true);
        // The refresh tag uses fixed ids instead of firstId and carries mBaseTrace. Its remark was
        // written during this bind only if the refresh area was shown, but the tag itself is made
        // on every bind, whatever hasRefresh is.
        TraceTagHelper.INSTANCE.makeTag(flRefreshBtn, "refresh" + dataPos, EventEntityCompat.INSTANCE.getEventEntity(1011L, 1008L, dataPos + 1L,mBaseTrace), true);
    }
}
