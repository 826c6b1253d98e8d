/*
 * Shows help-center questions as rows with a title, hidden content and an arrow. Tapping a title
 * either opens the content as a URL in a web page, when the problem's open way contains
 * "URL_SKIP", or shows and hides the content below it while rotating the arrow. The list is filled
 * through addData and setData and emptied by clearAdapter; none of them notifies, so the caller
 * must refresh the view. Expanded rows are not remembered, because every bind hides the content
 * and resets the arrow.
 */
package com.quavalio.component.user.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.CommonProblemBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 帮助页的列表
 */
public class HelpCenterAdapter extends BaseAdapter  {

    public List<CommonProblemBean> mList;
    public LayoutInflater mInflater;
    public Context mContext;

    public HelpCenterAdapter(Context context) {
        mContext = context;
        // Starts empty, so the null check in getItemCount only matters if mList is replaced from
        // outside.
        mList = new ArrayList<>();
    }

    public void addData(List<CommonProblemBean> list) {

        mList.addAll(list);
    }

    public void setData(List<CommonProblemBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    public void clearAdapter() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created on the first holder and reused for every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View view = mInflater.inflate(R.layout.user_item_help_center, parent, false);
        HelpViewHolder viewHolder = new HelpViewHolder(view);
        return viewHolder;
    }

    @Override
    public void showViewHolder(BaseViewHolder baseViewHolder, final int position) {
        if (baseViewHolder instanceof  HelpViewHolder) {
            final HelpViewHolder helpViewHolder = (HelpViewHolder) baseViewHolder;
            final CommonProblemBean problemBean = mList.get(position);
            if (problemBean != null) {
                helpViewHolder.tv_title.setText(problemBean.getTitle());
                helpViewHolder.tv_content.setText(problemBean.getContent());
                // Each bind starts collapsed, since a recycled holder may still show another
                // question's content.
                helpViewHolder.tv_content.setVisibility(View.GONE);
                // A zero-duration animation sets the arrow straight to -90 degrees, the collapsed
                // position that the toggle animations below start from.
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(helpViewHolder.img_arrow, "rotation", 0f, -90f);
                animator.setDuration(0).start();
                helpViewHolder.ll_title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // For link entries the content text is the target URL and the title
                        // becomes the page title; the row never expands inline.
                        if(problemBean.getOpenWay().contains("URL_SKIP")){
                            Bundle bundle =new Bundle();
                            bundle.putString("targetUrl", problemBean.getContent());
                            bundle.putString("title",problemBean.getTitle());
                            BaseWebViewActivity.launch(bundle);
                        }else {
                            // Expanding turns the arrow from -90 to -180 degrees over 250ms and
                            // collapsing turns it back, so visibility and angle stay paired.
                            if (helpViewHolder.tv_content.getVisibility() == View.GONE) {
                                helpViewHolder.tv_content.setVisibility(View.VISIBLE);
                                ObjectAnimator animator =
                                        ObjectAnimator.ofFloat(helpViewHolder.img_arrow, "rotation", -90f, -180f);
                                animator.setDuration(250).start();
                            } else {
                                ObjectAnimator animator =
                                        ObjectAnimator.ofFloat(helpViewHolder.img_arrow, "rotation", -180f, -90f);
                                animator.setDuration(250).start();
                                helpViewHolder.tv_content.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the title row, content text and arrow once per inflated item.
     */
    public class HelpViewHolder extends BaseViewHolder {
        public TextView tv_title;
        public TextView tv_content;
        public ImageView img_arrow;
        public RelativeLayout ll_title;

        public HelpViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            ll_title = (RelativeLayout) itemView.findViewById(R.id.ll_title);
            img_arrow = (ImageView) itemView.findViewById(R.id.img_arrow);
        }
    }
}
