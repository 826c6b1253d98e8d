/*
 * Binds each evaluation to a list row showing the user's name, a read-only star rating, the
 * creation time, the text and an avatar. Rows reuse inflated views through a ViewHolder stored as
 * the view's tag. When the user has no head image, a default face is shown under a text overlay
 * holding the name's first character, or a fixed fallback character when the name is empty.
 * Otherwise the image loader fetches the head image and the overlay is hidden.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.EvaluationBean;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/***
 * 兼职评论ListView适配器
 ****/
public class EvalutionAdapter extends BaseAdapter
{
    List<EvaluationBean> allPartJobEvaluation;
    private Context mContext;

    public EvalutionAdapter(Context mContext, List<EvaluationBean> allPartJobEvaluation)
    {
        this.mContext = mContext;
        this.allPartJobEvaluation = allPartJobEvaluation;
    }

    @Override
    public int getCount()
    {
        // Expects a non-null list. The constructor keeps the caller's list reference, so changes
        // made to it show up after notifyDataSetChanged.
        return allPartJobEvaluation.size();
    }

    @Override
    public Object getItem(int arg0)
    {
        return allPartJobEvaluation.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2)
    {
        // This holder is used only for a freshly inflated view; a recycled view replaces it with
        // the one stored in its tag.
        ViewHolder viewholder = new ViewHolder();
        if (view == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.partjobevaluation_item, null);
            viewholder.partjobevaluation_item_name = (TextView) view.findViewById(R.id.user_name);
            viewholder.partjobevaluation_item_ratingbar = (FlexibleRatingBar) view.findViewById(R.id.partjobevaluation_item_ratingbar);
            viewholder.partjobevaluation_item_time = (TextView) view.findViewById(R.id.eva_time);
            viewholder.partjobevaluation_item_content = (TextView) view.findViewById(R.id.eva_content);
            viewholder.mImageView = (RoundImageView) view.findViewById(R.id.user_head);
            viewholder.suface_tv = (TextView) view.findViewById(R.id.suface_tv);
            view.setTag(viewholder);
        }
        else
        {
            viewholder = (ViewHolder) view.getTag();
        }
        EvaluationBean eva = allPartJobEvaluation.get(position);
        viewholder.partjobevaluation_item_name.setText(eva.getUser().getUserName());
        viewholder.partjobevaluation_item_ratingbar.setRating((float) eva.getStarCount());
        // Disabling the bar keeps the rating display-only, so a tap cannot change it.
        viewholder.partjobevaluation_item_ratingbar.setEnabled(false);
        viewholder.partjobevaluation_item_time.setText(eva.getCreateTime());
        viewholder.partjobevaluation_item_content.setText(eva.getEvaluationDesc());
        if (BaseUtils.isEmpty(eva.getUser().getHeadImg()))
        {
            viewholder.suface_tv.setVisibility(View.VISIBLE);
            // Cancelling first stops a load still pending for a recycled row from later
            // overwriting the default face.
            ImageLoader.getInstance().cancelDisplayTask(viewholder.mImageView);
            viewholder.mImageView.setImageResource(R.drawable.defult_face);
            if (BaseUtils.isEmpty(eva.getUser().getUserName()))
            {
                // Fallback overlay text used when the name is empty.
                viewholder.suface_tv.setText("˧");
            }
            else
            {
                // The first character of the name serves as the avatar label.
                viewholder.suface_tv.setText(eva.getUser().getUserName().substring(0, 1));
            }

        }
        else
        {
            viewholder.suface_tv.setVisibility(View.GONE);
            // The overlay is hidden so it does not cover the loaded picture.
            ImageLoader.getInstance().displayImage(eva.getUser().getHeadImg(), viewholder.mImageView);
        }

        return view;
    }

    class ViewHolder
    {
        TextView partjobevaluation_item_name;
        RoundImageView mImageView;
        FlexibleRatingBar partjobevaluation_item_ratingbar;
        TextView partjobevaluation_item_time;
        TextView partjobevaluation_item_content;
        TextView suface_tv;

    }
}
