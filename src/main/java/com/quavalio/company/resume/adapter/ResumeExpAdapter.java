/*
 * Lists a candidate's past part-job records with a logo, a title, a shortened creation date and
 * the employer's evaluation. Callers fill the list through addmList or setmList and then refresh
 * the adapter themselves, since neither method notifies. createCustomViewHolder inflates one row
 * layout into an ExpHolder, and showViewHolder binds the entity at the given position into its
 * views.
 */
package com.quavalio.company.resume.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeExpEntity;

import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class ResumeExpAdapter extends BaseAdapter {

    public List<ResumeExpEntity> mList;
    public LayoutInflater mInflater;

    /**
     * Appends to the held list, creating it on first use, so the adapter never stores the caller's
     * list itself.
     */
    public void addmList(List<ResumeExpEntity> mList) {
        if (this.mList != null) {
            this.mList.addAll(mList);
        } else {
            this.mList = new ArrayList<>();
            this.mList.addAll(mList);
        }
    }

    /**
     * Replaces the contents while keeping the same list instance, copying the caller's elements
     * into it.
     */
    public void setmList(List<ResumeExpEntity> mList) {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        this.mList.clear();
        this.mList.addAll(mList);
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup viewGroup, int viewTyle) {
        // The inflater is taken from the first parent's context and reused for all later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(viewGroup.getContext());
        }
        // attachToRoot is false, so the parent only supplies layout parameters and the list
        // attaches the row itself.
        View itemView = mInflater.inflate(R.layout.resume_item_exp, viewGroup, false);
        return new ExpHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void showViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof ExpHolder) {
            ExpHolder holder = (ExpHolder) viewHolder;
            ResumeExpEntity item = mList.get(position);
            if (item.getPartJobVO() != null) {
                if (!TextUtils.isEmpty(item.getPartJobVO().getLogo())) {
                    ImageLoaderProvider.getLoader().displayCircleImage(holder.imgJobLogo, item.getPartJobVO().getLogo());
                } else {
                    ImageLoaderProvider.getLoader().displayCircleResource(holder.imgJobLogo, R.mipmap.default_user_head);
                }
                holder.companyName.setText(item.getPartJobVO().getTitle());
            }
            String time = null;
            if (!TextUtils.isEmpty(item.getCreateTime())) {
                // A createTime with three dash-separated parts, as in YYYY-MM-DD, is shown as
                // MM月DD with the year dropped; any other shape is shown unchanged.
                String[] tt = item.getCreateTime().split("-");
                if (tt.length == 3) {
                    time = tt[1] + "月" + tt[2];
                    holder.tvTime.setText(time);
                } else {
                    holder.tvTime.setText(item.getCreateTime());
                }
            }

            // An evaluation counts only when its id is non-zero; otherwise all three evaluation
            // views are cleared, so a recycled row shows no earlier score.
            if (item.getPartJobEvaluation() != null && item.getPartJobEvaluation().getPartJobEvaluationId() != 0) {
                try {
                    // A star count that does not parse as a float leaves the rating unchanged, but
                    // its text still appears; for example, "4.5" gives rating 4.5 and the text
                    // "4.5分".
                    holder.evaluation.setRating(Float.parseFloat(item.getPartJobEvaluation().getStarCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.scoreTvs.setText(item.getPartJobEvaluation().getStarCount() + "分");
                if (TextUtils.isEmpty(item.getPartJobEvaluation().getEvaluationDesc())) {
                    holder.tvEvalDesc.setText("没有评论");
                } else {
                    holder.tvEvalDesc.setText(item.getPartJobEvaluation().getEvaluationDesc());
                }
            } else {
                holder.evaluation.setRating(0);
                holder.scoreTvs.setText(null);
                holder.tvEvalDesc.setText(null);
            }

        }
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ExpHolder extends BaseViewHolder {
        public ImageView imgJobLogo;
        public TextView companyName;
        public TextView tvTime;
        public TextView tvEvalDesc;
        public FlexibleRatingBar evaluation;
        public TextView scoreTvs;

        public ExpHolder(View itemView) {
            super(itemView);
            imgJobLogo = itemView.findViewById(R.id.img_joblogo);
            companyName = itemView.findViewById(R.id.company_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvEvalDesc = itemView.findViewById(R.id.tv_EvalDesc);
            scoreTvs = itemView.findViewById(R.id.score_tvs);
            evaluation = itemView.findViewById(R.id.evlution);
        }
    }
}
