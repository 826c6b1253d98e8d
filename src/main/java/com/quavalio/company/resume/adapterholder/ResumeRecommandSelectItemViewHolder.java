/*
 * Binds one recommended-job row: the title, a status tag, and a button that reads "当前" for the
 * selected job or "切换" for any other. Selection state, clicks and an impression hook all go
 * through the adapter's callback and only act when it implements RecommandSelectCallBack.
 * onBindViewHolder stores the item and position that onViewClick later reports.
 */
package com.quavalio.company.resume.adapterholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.resume.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResumeRecommandSelectItemViewHolder extends DataEngineSimpleHolder<JobsEntity.JobResult> {
    public Context mContext;
    public JobsEntity.JobResult itemData;
    public int itemIndex;

    public ResumeRecommandSelectItemViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.resume_recommand_select_item);
        this.mContext = context;
    }

    /**
     * Returns 0 for this row kind; SeenResumeSelectItemViewHolder returns 2.
     */
    public int getType() {
        return 0;
    }

    /**
     * Uses itemData and itemIndex from the most recent bind, so it reports the item currently
     * shown in this row.
     */
    @Override
    public void onViewClick(int viewId) {
        super.onViewClick(viewId);
        if (!(getHolderCallback() instanceof RecommandSelectCallBack)) {
            return;
        }

        if (viewId == R.id.tv_select_check) {
            ((RecommandSelectCallBack) getHolderCallback()).onItemClick(itemData, itemIndex);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull JobsEntity.JobResult itemData, int position) {
        this.itemData = itemData;
        this.itemIndex = position;

        TextView tv_select_title = getView(R.id.tv_select_title);
        TextView tvSelectCheck = getView(R.id.tv_select_check);
        TextView tvTitleTag = getView(R.id.tv_select_title_tag);

        if (getHolderCallback() instanceof RecommandSelectCallBack) {
            // Selection is matched by job id, not by position. The current job gets the grey "当前"
            // style and the others get the "切换" button style.
            if (((RecommandSelectCallBack) getHolderCallback()).isSelected(itemData.getJobId())) {
                tvSelectCheck.setText("当前");
                tvSelectCheck.setTextColor(mContext.getResources().getColor(R.color.font_8990A0));
                tvSelectCheck.setBackground(mContext.getResources().getDrawable(R.drawable.bg_round_f6f7f8_r8));
            } else {
                tvSelectCheck.setText("切换");
                tvSelectCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                tvSelectCheck.setBackground(mContext.getResources().getDrawable(R.drawable.bg_1ecdb9_round_8));
            }
        }

        if (tvTitleTag != null) {
            // For example, status 1 shows "已关闭" and status 2 shows "已暂停"; any other value hides
            // the tag with GONE, so it takes no space.
            if (itemData.getStatus() == 1) {
                tvTitleTag.setText("已关闭");
                tvTitleTag.setVisibility(View.VISIBLE);
            } else if (itemData.getStatus() == 2) {
                tvTitleTag.setText("已暂停");
                tvTitleTag.setVisibility(View.VISIBLE);
            } else {
                tvTitleTag.setVisibility(View.GONE);
            }
        }


        tv_select_title.setText(itemData.getTitle());
        // Registers tv_select_check with the base holder's click handling; onViewClick above acts
        // only on this id.
        setOnClick(R.id.tv_select_check);

        // Runs on every bind, so the same position can be reported more than once as rows are
        // recycled and rebound.
        if (getHolderCallback() instanceof RecommandSelectCallBack) {
            ((RecommandSelectCallBack) getHolderCallback()).onShow(itemIndex);
        }
    }

    /**
     * onShow receives the bound position, onItemClick the row tapped through tv_select_check, and
     * isSelected decides the button state by job id.
     */
    public interface RecommandSelectCallBack extends HolderCallBack {
        void onShow(int position);

        void onItemClick(JobsEntity.JobResult itemData, int position);

        boolean isSelected(long jobId);
    }
}
