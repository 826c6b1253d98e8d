/*
 * Shows a bottom-anchored, full-width dialog listing queuing jobs in a recycler view fed by an
 * inner adapter. setDialogData replaces the rows and the tip text, and each row's expand action
 * forwards its item to the listener set on the dialog. That listener is read at click time, so it
 * may be set before or after the data.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class QueuingJobListDialog extends Dialog {

    public TitanRecyclerView trvJobsList;
    public ImageView ivClose;
    public TextView tvQueuingInfoTips;
    public QueuingJobAdapter mAdapter;
    public OnExpandClickListener mListener;

    public QueuingJobListDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        initView();
    }

    private void initView() {
        // The title feature is requested before any content exists, as Android requires. The decor
        // view gets 16 dp of padding on left, right and bottom, keeping the full-width,
        // bottom-gravity window off the screen edges.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            int margin16 = ScreenUtils.dp2px(getContext(), 16.0F);
            window.getDecorView().setPadding(margin16, 0, margin16, margin16);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
            }
        }
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_queuing_jobs_list, null));
        // Looked up only after setContentView, since before it there is no content to search.
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        tvQueuingInfoTips = findViewById(R.id.tvQueuingInfoTips);
        trvJobsList = findViewById(R.id.trvJobList);
        mAdapter = new QueuingJobAdapter();
        trvJobsList.setAdapter(mAdapter);
    }

    /**
     * Passes the list to the adapter's setData and the text to the tip view unchanged.
     */
    public void setDialogData(List<QueuingJobInfoBean> list, String info) {
        if (mAdapter != null) {
            mAdapter.setData(list);
        }
        if (tvQueuingInfoTips != null) {
            tvQueuingInfoTips.setText(info);
        }
    }

    public interface OnExpandClickListener {
        void onExpandClick(QueuingJobInfoBean stagingStorageJob);
    }

    public void setOnExpandClickListener(OnExpandClickListener l) {
        this.mListener = l;
    }

    public class QueuingJobAdapter extends TitanAdapter<QueuingJobInfoBean> {

        @Override
        public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
            return new QueuingJobVHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_queuing_item_view, parent, false));
        }

        @Override
        public void showItemView(RecyclerView.ViewHolder holder, int position) {
            QueuingJobVHolder queuingJobVHolder = (QueuingJobVHolder) holder;
            // The expand callback captures the item bound now; a later rebind of this holder
            // installs a fresh listener for its new item.
            QueuingJobInfoBean item = getItem(position);
            queuingJobVHolder.tvTitle.setText(item.partJobName);
            // The number is shown followed by a fixed suffix character.
            queuingJobVHolder.tvQueuingCount.setText(item.number + "\u4eba");
            queuingJobVHolder.tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (mListener != null) {
                        mListener.onExpandClick(item);
                    }
                }
            });

            // Both branches set a background because holders are reused; without the white branch
            // a recycled row could keep a filtered item's highlight.
            if (item.isFilter){
                queuingJobVHolder.rlItem.setBackgroundResource(R.color.c_3800cc88);
            }else {
                queuingJobVHolder.rlItem.setBackgroundResource(R.color.white);
            }
        }

        @Override
        public long getAdapterItemId(int position) {
            // Uses the position as the id, so ids follow positions rather than items.
            return position;
        }

        public class QueuingJobVHolder extends RecyclerView.ViewHolder {

            public AppCompatTextView tvTitle, tvQueuingCount, tvExpand;
            public RelativeLayout rlItem;

            public QueuingJobVHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_job_title);
                tvQueuingCount = itemView.findViewById(R.id.tv_queuing_count);
                tvExpand = itemView.findViewById(R.id.tv_expand);
                rlItem = itemView.findViewById(R.id.rl_item);
            }
        }
    }


}
