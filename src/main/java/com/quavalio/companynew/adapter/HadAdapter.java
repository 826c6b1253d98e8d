/*
 * Lists past part-time jobs with their evaluations. Each row shows the job title, a shortened
 * creation date, the star rating as both a bar and a number followed by 分, the evaluation text and
 * the job logo. A null list counts as empty in getCount and getItem. Rows reuse views through a
 * Viewholder kept in the view's tag.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.mode2.UserEvalutionMode;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 历史兼职
 ****/
public class HadAdapter extends BaseAdapter
{
    private Context mContext;
    private List<UserEvalutionMode> mList;

    public HadAdapter(Context mContext, List<UserEvalutionMode> mBaseJobBeans)
    {
        this.mContext = mContext;

        mList = mBaseJobBeans;
    }

    @Override
    public int getCount()
    {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0)
    {
        return mList != null ? mList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(int position, View conView, ViewGroup arg2)
    {
        Viewholder mholder;
        if (conView == null)
        {
            mholder = new Viewholder();
            conView = LayoutInflater.from(mContext).inflate(R.layout.had_job_item, null);
            mholder.img_joblogo = (RoundImageView) conView.findViewById(R.id.img_joblogo);
            mholder.company_name = (TextView) conView.findViewById(R.id.company_name);
            mholder.evlution = (FlexibleRatingBar) conView.findViewById(R.id.evlution);
            mholder.tv_time = (TextView) conView.findViewById(R.id.tv_time);
            mholder.tv_EvalDesc = (TextView) conView.findViewById(R.id.tv_EvalDesc);
            mholder.score_tvs = (TextView) conView.findViewById(R.id.score_tvs);
            conView.setTag(mholder);
        }
        else
        {
            mholder = (Viewholder) conView.getTag();
        }
        // Each row reads both the job VO and the evaluation from the same record, so both must be
        // present.
        UserEvalutionMode mBean = mList.get(position);
        mholder.company_name.setText(mBean.getPartJobVO().getPartJobTitle());
        // A dash-separated date with exactly three parts loses its year, so yyyy-MM-dd becomes
        // MM月dd. Any other shape is shown unchanged.
        String[] mStrings = mBean.getCreateTime().split("-");
        if (mStrings.length == 3)
        {
            String mString = mStrings[1] + "月" + mStrings[2];
            mholder.tv_time.setText(mString);
        }
        else
        {
            mholder.tv_time.setText(mBean.getCreateTime());
        }
        // The same star count feeds both the bar and the score label, which shows the count
        // followed by 分.
        mholder.evlution.setRating((float) mBean.getPartJobEvaluation().getStarCount());
        mholder.score_tvs.setText(mBean.getPartJobEvaluation().getStarCount() + "分");
        // The placeholder text appears only when both the description and the evaluation are
        // empty. Otherwise the two are joined, evaluation first.
        if (TextUtils.isEmpty(mBean.getPartJobEvaluation().getEvaluationDesc()) && BaseUtils.isEmpty(mBean.getPartJobEvaluation().getEvaluation()))
        {
            mholder.tv_EvalDesc.setText("没有评论");
        }
        else
        {
            mholder.tv_EvalDesc.setText(mBean.getPartJobEvaluation().getEvaluation() + mBean.getPartJobEvaluation().getEvaluationDesc());
        }
        // The logo is loaded only when a URL is present.
        if (!TextUtils.isEmpty(mBean.getPartJobVO().getPartJobLogo()))
        {
            ImageLoader.getInstance().displayImage(mBean.getPartJobVO().getPartJobLogo(), mholder.img_joblogo);
        }
        return conView;
    }

    class Viewholder
    {
        RoundImageView img_joblogo;
        TextView company_name;
        FlexibleRatingBar evlution;
        TextView tv_time;
        TextView score_tvs;
        TextView tv_EvalDesc;
    }

}
