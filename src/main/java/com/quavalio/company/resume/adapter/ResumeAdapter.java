/*
 * Binds recommended-candidate rows and reports an exposure event per row. convert fills the name,
 * description, location, education and recommend-reason tags and the avatar, hiding each tag whose
 * value is empty. Exposure is reported from two entry points: a single row when its holder
 * attaches, and a range given by the caller. Both end in the private showEvent, which maps the
 * layout position to a data position before calling TrackerUtils.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeRecommend;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;

import app.common.image.ImageLoaderProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResumeAdapter extends SimpleAdapter<ResumeRecommend> {
    public ResumeAdapter(Context context) {
        super(R.layout.resume_holder_job_item, context);
    }

    /**
     * Reports each layout position from firstPosition to endPosition inclusive, so (3, 5) reports
     * 3, 4 and 5; a negative start, or an end before the start, reports nothing.
     */
    public void showEvent(int firstPosition, int endPosition) {
        if (firstPosition < 0 || endPosition < firstPosition) {
            return;
        }
        for (; firstPosition <= endPosition; firstPosition++) {
            showEvent(firstPosition);
        }
    }

    private void showEvent(int position) {
        // The event fires only when the layout position yields an item and a non-negative data
        // position.
        ResumeRecommend data = getItemByLayoutPos(position);
        int dataPos = getDataPosByLayoutPos(position);
        if (data != null && dataPos >= 0) {
            BaseTraceJumpEntity mBaseTraceJumpEntity = new ResourceEntity();
            mBaseTraceJumpEntity.businessType = 16;
            mBaseTraceJumpEntity.businessId = data.getAccountId();
            // Recommend type 0 reports under 1001 and any other type under 1002; the position sent
            // is one-based, so data position 0 goes out as 1.
            if (data.getRecommendType() == 0) {
                TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1301L, 1001L);
                TrackerUtils.statisticNewEventActionP(positionIdEntity, dataPos + 1, mBaseTraceJumpEntity);
            } else {
                TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1301L, 1002L);
                TrackerUtils.statisticNewEventActionP(positionIdEntity, dataPos + 1, mBaseTraceJumpEntity);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Fires on every attach, so a row scrolled out and back into view is reported again.
        showEvent(holder.getLayoutPosition());
    }

    @Override
    public void convert(@NotNull ItemViewHolder<Object> holder, @Nullable ResumeRecommend data, int position) {
        // A null item returns before touching any view, leaving whatever a recycled holder last
        // showed.
        if (data == null) {
            return;
        }
        holder.setText(R.id.tvName, data.getName());
        String userInfo = data.getUserInfo();
        // Each optional field sets both its text and its visibility, since a recycled holder may
        // have been hidden for an earlier row.
        if (!TextUtils.isEmpty(userInfo)) {
            holder.setText(R.id.tvDes, userInfo);
            holder.setVisible(R.id.tvDes, true);
        } else {
            holder.setGone(R.id.tvDes, true);
        }
        String userLocation = data.getUserLocation();
        if (!TextUtils.isEmpty(userLocation)) {
            holder.setText(R.id.tvDistance, userLocation);
            holder.setVisible(R.id.tvDistance, true);
        } else {
            holder.setGone(R.id.tvDistance, true);
        }
        String educationType = "";
        // Only codes 2, 3, 4, 6 and 7 have a label; any other code, such as 5, gives the empty
        // default and hides the tag.
        switch (data.getEducationType()) {
            case 2:
                educationType = "高中";
                break;
            case 3:
                educationType = "专科";
                break;
            case 4:
                educationType = "本科";
                break;
            case 6:
                educationType = "硕士";
                break;
            case 7:
                educationType = "博士";
                break;
            default:
                educationType = "";
                break;
        }
        if (!TextUtils.isEmpty(educationType)) {
            holder.setText(R.id.tagUndergraduate, educationType);
            holder.setVisible(R.id.tagUndergraduate, true);
        } else {
            holder.setGone(R.id.tagUndergraduate, true);
        }
        // The same local is reused for the recommend-reason label, which is set for codes 1 to 4
        // and emptied for any other code.
        switch (data.getRecommendReason()) {
            case 1:
                educationType = "刚刚注册";
                break;
            case 2:
                educationType = "最近报名";
                break;
            case 3:
                educationType = "浏览职位";
                break;
            case 4:
                educationType = "最近活跃";
                break;
            default:
                educationType = "";
                break;
        }
        if (!TextUtils.isEmpty(educationType)) {
            holder.setText(R.id.tagRecent, educationType);
            holder.setVisible(R.id.tagRecent, true);
        } else {
            holder.setGone(R.id.tagRecent, true);
        }
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        String url = data.getHeadImg();
        // An empty head image URL falls back to the local resource from getIconRes instead of the
        // circular network load.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderProvider.getLoader().displayCircleImage(ivIcon, data.getHeadImg());
        } else {
            ivIcon.setImageResource(data.getIconRes());
        }
    }
}
