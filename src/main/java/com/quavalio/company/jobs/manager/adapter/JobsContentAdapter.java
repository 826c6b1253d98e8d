/*
 * Binds each job posting in a list to a row that shows its title, view count, enrolment count, two
 * optional tags, review status and deadline, and turns taps on parts of the row into calls on one
 * onJobContentItemClickListener. createCustomViewHolder inflates a row, and JobContentViewHolder
 * looks up its views once. showViewHolder then rewrites those views for the entry at the given
 * position, because holders are reused for different entries. Taps reach the listener only after
 * setOnItemClickListener has been called; before that they are only tracked. Whether a row offers
 * the more menu or an authentication prompt depends on the cached user's auth key, which is read
 * on every bind.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * @description 兼职列表adapter
 */
public class JobsContentAdapter extends BaseAdapter<JobsContentAdapter.JobContentViewHolder> {

    /**
     * Backing list, held by reference; getItemCount and showViewHolder read it directly, so
     * changes to it appear only when rows are counted and bound again.
     */
    public List<JobsContentEntity.Results> mData;
    public Context                         mContext;
    /**
     * Created lazily by createCustomViewHolder from mContext when the first row is built, then
     * reused for every later row.
     */
    public LayoutInflater                  mInflater;
    /**
     * Receives every row tap. It may be null, and then each tap is only passed to the two
     * trackers.
     */
    public onJobContentItemClickListener  mListener;

    /**
     * mInflater is not built here; it waits until the first row is created.
     */
    public JobsContentAdapter(List<JobsContentEntity.Results> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // When QUtils.checkEmpty reports the list empty the adapter shows no rows, so
        // showViewHolder never indexes into it.
        if (QUtils.checkEmpty(mData)) {
            return 0;
        }
        return mData.size();
    }


    /**
     * Replacing the listener also affects rows that are already bound, because their click
     * handlers read mListener at tap time instead of capturing it.
     */
    public void setOnItemClickListener(onJobContentItemClickListener listener) {
        this.mListener = listener;
    }


    @Override
    public void showViewHolder(BaseViewHolder baseViewHolder, final int position) {
        // Only holders of this adapter's own row type are filled in; any other holder is left
        // untouched.
        if (baseViewHolder instanceof JobContentViewHolder) {
            final JobContentViewHolder viewHolder = (JobContentViewHolder) baseViewHolder;
            JobsContentEntity.Results bean = mData.get(position);

            // For example, an exposed count of 15 shows 有 15人 查看了该职位.
            viewHolder.tvDetailDesc.setText("有 " + bean.getExposedCount() + "人 查看了该职位");

            // The title is always written, blank when missing, so a reused row never keeps the
            // previous entry's title.
            if (!QUtils.checkEmpty(bean.getTitle())) {
                viewHolder.tvDetaiTitle.setText(bean.getTitle());
            } else {
                viewHolder.tvDetaiTitle.setText("");
            }

            String numEnrol = "";
            // Counts above 99 collapse to a fixed label: 150 shows 99+, while 99 shows 99.
            if (bean.getToAcceptCount() > 99) {
                numEnrol = "99+";
            } else {
                numEnrol = bean.getToAcceptCount() + "";
            }

            viewHolder.tvEnrolNum.setText(numEnrol);

            // Prioritise type 1 draws the urgent tag in red, 2 draws it in gray, and any other
            // value hides it.
            if (bean.getPrioritiseType() == 1) {
                viewHolder.tvUrgent.setTextColor(ContextCompat.getColor(mContext,R.color.c_ff666e));
                viewHolder.tvUrgent.setBackgroundResource(R.drawable.jobs_urgent_red_bg);
                viewHolder.tvUrgent.setVisibility(View.VISIBLE);
            } else if (bean.getPrioritiseType() == 2) {
                viewHolder.tvUrgent.setTextColor(ContextCompat.getColor(mContext,R.color.gray9));
                viewHolder.tvUrgent.setBackgroundResource(R.drawable.jobs_urgent_gray_bg);
                viewHolder.tvUrgent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvUrgent.setVisibility(View.GONE);
            }

            // The speed tag shows only when cpc equals 2.
            if (bean.getCpc() == 2) {
                viewHolder.tvSpeed.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvSpeed.setVisibility(View.GONE);
            }

            String deteilState = "";
            // Hidden first because only case 7 below shows it again; without this, a reused row
            // could keep the reject-reason link of an earlier rejected entry.
            viewHolder.tvRejectReason.setVisibility(View.GONE);

            // Picks the status label and its colour from newHint. Every branch shows the deadline,
            // and values with no case, such as 6, 8 or 9, leave the label empty.
            switch (bean.getNewHint()) {
                case 1:
                    deteilState = "认证完成后，职位会马上进行审核";
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.c_ff6666));
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.c_33BBFF));
                    deteilState = "审核中";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.greenStandard));
                    deteilState = "进行中";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.c_ffc100));
                    deteilState = "暂停";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;

                case 5:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.gray9));
                    deteilState = "已结束";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.c_ff6666));
                    deteilState = "被驳回";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    viewHolder.tvRejectReason.setVisibility(View.VISIBLE);
                    // Like the other handlers, this closure captures the bind-time position, so
                    // the listener gets the index the row had when it was last bound.
                    viewHolder.tvRejectReason.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            ClickTracker.onClick(view);
                            if (mListener != null) {
                                mListener.onRejectReasonClick(position);
                            }
                        }
                    });
                    break;
                case 10:
                    viewHolder.tvDetailState.setTextColor(viewHolder.tvDetailState.getContext().getResources().getColor(R.color.c_ff6666));
                    deteilState = "未通过";
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.tvDeadline.setVisibility(View.VISIBLE);
                    break;

            }
            // Written after the switch so that a value without a case clears the text left by the
            // row's previous entry.
            viewHolder.tvDetailState.setText(deteilState);

            // A non-empty description gets 截止 appended, so a description X shows X截止; otherwise
            // the deadline text is cleared.
            if (!TextUtils.isEmpty(bean.getDeadlineDesc())) {
                viewHolder.tvDeadline.setText(bean.getDeadlineDesc() + "截止");
            } else {
                viewHolder.tvDeadline.setText("");
            }

            // The group-chat entry is shown and given a handler only when the entry carries a
            // group chat id.
            if (QUtils.checkEmpty(bean.getGroupChatId())) {
                //不存在群聊
                viewHolder.tvChatGroup.setVisibility(View.GONE);
            } else {
                viewHolder.tvChatGroup.setVisibility(View.VISIBLE);
                viewHolder.tvChatGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        if (mListener != null) {
                            mListener.onChatGroupClick(position);
                        }
                    }
                });
            }


            // The enrol area and the detail area get new handlers on every bind, so their
            // callbacks report this entry's position.
            viewHolder.layEnrol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (mListener != null) {
                        mListener.onEnrolClick(position);
                    }
                }
            });

            viewHolder.layDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (mListener != null) {
                        mListener.onDetailClick(position);
                    }
                }
            });

            // The auth key is read from the user cache on each bind. Any key other than 1 or 4
            // gets the more menu; 1 or 4 get the authentication prompt in its place.
            if (!"1".equals(UserCacheUtils.getInstance(mContext).getAuthKey()) &&
                    !"4".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
                viewHolder.ivMore.setVisibility(View.VISIBLE);
                viewHolder.tvToAuth.setVisibility(View.GONE);
                viewHolder.tvRefresh.setVisibility(View.GONE);

                // canRefresh decides the refresh text's colour and enabled state, and whether it
                // gets a handler that calls onRefreshClick.
                if (bean.getCanRefresh()) {
                    viewHolder.tvRefresh.setVisibility(View.GONE);
                    viewHolder.tvRefresh.setTextColor(viewHolder.tvRefresh.getContext().getResources().getColor(R.color.gray5));
                    viewHolder.tvRefresh.setEnabled(true);
                    viewHolder.tvRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            ClickTracker.onClick(v);
                            if (mListener != null) {
                                mListener.onRefreshClick(position);
                            }
                        }
                    });
                } else {
                    viewHolder.tvRefresh.setVisibility(View.GONE);
                    viewHolder.tvRefresh.setTextColor(viewHolder.tvRefresh.getContext().getResources().getColor(R.color.gray9));
                    viewHolder.tvRefresh.setEnabled(false);
                }

                viewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        if (mListener != null) {
                            mListener.onMoreClick(position);
                        }
                    }
                });
            } else {
                viewHolder.tvRefresh.setVisibility(View.GONE);
                viewHolder.ivMore.setVisibility(View.GONE);
                viewHolder.tvToAuth.setText(R.string.jobs_to_auth);
                viewHolder.tvToAuth.setVisibility(View.VISIBLE);
                // This tap bypasses mListener. It records a statistics action and opens the
                // company info route itself, passing KEY_AUTH_FROM_WHERE as 1 in the bundle.
                viewHolder.tvToAuth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        StatisticsUtils.simpleStatisticsAction("C0020012");
                        Bundle bundle = new Bundle();
                        bundle.putInt("KEY_AUTH_FROM_WHERE", 1);
                        BaseActivity.launchActivity("/user/main/auth/companyFillInfo", bundle);
                    }
                });
            }
        }
    }


    @Override
    public JobContentViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Built once from mContext, the context given to the constructor, not from parent.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        // attachToRoot is false because the list attaches the row itself; parent is still passed
        // so the layout params are resolved against it.
        View view = mInflater.inflate(R.layout.jobs_item_job_content_detail, parent, false);
        return new JobContentViewHolder(view);
    }


    /**
     * Looks up every row view once in the constructor, so showViewHolder can reach them without
     * repeated findViewById calls.
     */
    public class JobContentViewHolder extends BaseViewHolder {

        public LinearLayout layEnrol;
        public LinearLayout layDetail;

        public TextView     tvEnrolNum;
        public TextView     tvEnrolState;
        public TextView     tvDetaiTitle;
        public TextView     tvDetailState;
        public TextView     tvDeadline;
        public TextView     tvDetailDesc;
        public TextView     tvChatGroup;
        public TextView     tvRefresh;
        public ImageView    ivMore;
        public TextView     tvUrgent;
        public TextView     tvSpeed;
        public TextView     tvToAuth;
        public TextView     tvRejectReason;

        public JobContentViewHolder(View root) {
            super(root);
            layEnrol = (LinearLayout) root.findViewById(R.id.lay_job_content_enrol);
            layDetail = (LinearLayout) root.findViewById(R.id.lay_job_content_detail);

            tvEnrolNum = (TextView) root.findViewById(R.id.tv_job_content_enrol_num);
            tvEnrolState = (TextView) root.findViewById(R.id.tv_job_content_enrol_state);
            tvDetaiTitle = (TextView) root.findViewById(R.id.tv_job_content_detail_title);
            tvDetailState = (TextView) root.findViewById(R.id.tv_job_content_detail_state);
            tvDeadline = (TextView) root.findViewById(R.id.tv_job_content_detail_deadline);
            tvDetailDesc = (TextView) root.findViewById(R.id.tv_job_content_detail_desc);
            tvChatGroup = (TextView) root.findViewById(R.id.tv_job_content_group_chat);
            tvRefresh = (TextView) root.findViewById(R.id.tv_job_content_refresh);
            ivMore = (ImageView) root.findViewById(R.id.iv_job_content_more);
            tvUrgent = (TextView) root.findViewById(R.id.tv_job_content_detail_urgent);
            tvSpeed = (TextView) root.findViewById(R.id.tv_job_content_detail_speed);
            tvToAuth = (TextView) root.findViewById(R.id.tv_to_auth);
            tvRejectReason = (TextView) root.findViewById(R.id.tv_job_content_reject_reason);
        }
    }

    /**
     * Each callback receives the row position captured when the row was last bound.
     * onRejectReasonClick fires only from rows whose newHint is 7, and onMoreClick and
     * onRefreshClick only when the auth key is neither 1 nor 4.
     */
    public interface onJobContentItemClickListener {
        void onEnrolClick(int position);

        void onDetailClick(int position);

        void onRefreshClick(int position);

        void onChatGroupClick(int position);

        void onMoreClick(int position);

        void onRejectReasonClick(int position);
    }
}
