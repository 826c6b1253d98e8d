/*
 * Binds part-time job entries to list rows, reusing row views through a holder kept in each view's
 * tag. Each row shows the logo, title, salary, time unit and job time, plus an address taken from
 * the building, then the detail, then a fixed fallback text. Tags are laid out by getLable, which
 * measures each label and keeps only those that fit across one screen-wide line. setData swaps the
 * list and addData appends to it, and each then refreshes the view.
 */
package com.quavalio.companynew.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.PartJobBean;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职列表适配器
 *
 */
public class PartJobAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * When the two-argument constructor is used this is the caller's own list, so addData then
     * appends into that list.
     */
    private List<PartJobBean> allpart;

    public PartJobAdapter(Activity activity) {
        this.activity = activity;
        allpart = new ArrayList<>();
    }

    public PartJobAdapter(Activity activity, List<PartJobBean> allpart) {
        this.activity = activity;
        this.allpart = allpart;
    }

    @Override
    public int getCount() {
        return allpart.size();
    }

    @Override
    public Object getItem(int arg0) {
        return allpart.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the job id as the row id rather than the position.
        return allpart.get(arg0).getPartJobId();
    }

    @Override
    public View getView(int arg0, View conView, ViewGroup arg2) {

        Viewholder mViewholder = new Viewholder();

        if (conView == null) {
            conView = LayoutInflater.from(activity).inflate(R.layout.parttime_item, null);
            mViewholder.parttime_logo = (ImageView) conView.findViewById(R.id.parttime_logo);
            mViewholder.parttime_title = (TextView) conView.findViewById(R.id.parttime_title);
            mViewholder.sale = (TextView) conView.findViewById(R.id.sale);
            mViewholder.wage_unit = (TextView) conView.findViewById(R.id.wage_unit);
            mViewholder.time = (TextView) conView.findViewById(R.id.time);
            mViewholder.address = (TextView) conView.findViewById(R.id.address);
            mViewholder.label_company_ll = (LinearLayout) conView.findViewById(R.id.label_company_ll);
            mViewholder.line = conView.findViewById(R.id.line);

            conView.setTag(mViewholder);
        } else {
            mViewholder = (Viewholder) conView.getTag();
        }

        PartJobBean partjob = allpart.get(arg0);

        //默认logo
        if (TextUtils.isEmpty(partjob.getPartJobLogo())) {
            // The white placeholder also resets recycled rows that still show another job's logo.
            mViewholder.parttime_logo.setImageResource(R.color.white);
        } else {
            ImageLoader.getInstance().displayImage(partjob.getPartJobLogo(), mViewholder.parttime_logo);
        }

        mViewholder.parttime_title.setText(partjob.getPartJobTitle());
        // Appending an empty string turns the value into text, so a numeric value goes to setText
        // as text rather than being taken as a resource id.
        mViewholder.sale.setText(partjob.getSalaryUnit() + "");
        mViewholder.wage_unit.setText(partjob.getSalaryTimeUnit().getChinese());
        mViewholder.time.setText(partjob.getJobTime());

        String address = "";
        // The building wins when present; otherwise the detail is used, and if that is empty too,
        // the fixed no-location text.
        if (BaseUtils.isEmpty(partjob.getAddressDetail())) {
            address = "不限工作地点";
        } else {
            address = partjob.getAddressDetail();
        }
        mViewholder.address.setText(BaseUtils.isEmpty(partjob.getAddressBuilding()) ? address : partjob.getAddressBuilding());

        List<String> lables = partjob.getPartJobTags();
        if (!BaseUtils.isEmpty(lables)) {
            mViewholder.label_company_ll.setVisibility(View.VISIBLE);
            // Clears tag views left over from a recycled row before adding this job's line.
            mViewholder.label_company_ll.removeAllViews();
            mViewholder.label_company_ll.addView(getLable(lables));
            mViewholder.line.setVisibility(View.VISIBLE);
        } else {
            // Without tags, both the tag area and its separator line are hidden.
            mViewholder.line.setVisibility(View.GONE);
            mViewholder.label_company_ll.setVisibility(View.GONE);
        }

        return conView;
    }

    /**
     * Replaces the list reference, so later addData calls append to this new list.
     */
    public void setData(List<PartJobBean> allpart) {
        this.allpart = allpart;
        notifyDataSetChanged();
    }

    public void addData(List<PartJobBean> allpart) {
        this.allpart.addAll(allpart);
        notifyDataSetChanged();
    }

    /**
     * 设置兼职亮点
     */
    private View getLable(List<String> lables) {
        // Outer vertical layout that ends up holding at most one horizontal row of labels.
        LinearLayout ParentLayout = new LinearLayout(activity);
        ParentLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout parentLayout = new LinearLayout(activity);
        float allwidth = 0;
        // Available width is the screen width less 20dp, in pixels.
        int screenWidth = BaseUtils.getScreenWidth(activity) - BaseUtils.dp2px(activity, 20);

        int i = 0;

        for (String lable : lables) {

            View labeView = LayoutInflater.from(activity).inflate(R.layout.practice_text1, null);
            TextView tv_brightSpot = (TextView) labeView.findViewById(R.id.brightSpot_quavalio_tv);
            tv_brightSpot.setText(lable);
            float textWidth = GetAllTextViewWidth(tv_brightSpot) + tv_brightSpot.getPaddingLeft() + tv_brightSpot.getPaddingRight();

            float scale = tv_brightSpot.getScaleX();

            // Estimated width of one label: scaleX times one less than the character count, plus
            // the text width with padding, plus both margins. The cast needs the label's parent in
            // practice_text1 to be a FrameLayout.
            float eachWidth = scale * (lable.length() - 1)
                    + textWidth
                    + ((FrameLayout.LayoutParams) tv_brightSpot.getLayoutParams()).leftMargin
                    + ((FrameLayout.LayoutParams) tv_brightSpot.getLayoutParams()).rightMargin;

            allwidth += eachWidth;
            i++;
            /*每次判断是否到了行末*/
            if (screenWidth >= allwidth) {//一行放得下
                parentLayout.addView(labeView);
            } else if (screenWidth < allwidth) {
                ParentLayout.addView(parentLayout);
                return ParentLayout;
            }
            // When every label fits, the row is added after the last one. An empty list never
            // reaches here, and getView does not call this for an empty list.
            if (i == lables.size()) {
                ParentLayout.addView(parentLayout);
            }
        }

        return ParentLayout;

    }

    /**
     * 获取TextView的宽度
     */
    private float GetAllTextViewWidth(TextView tv) {
        // Both specs are UNSPECIFIED so the view measures at its natural size. The value returned
        // is the paint width of the text alone, without padding.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(w, h);
        TextPaint paint = tv.getPaint();
        float p = paint.measureText(tv.getText().toString());
        return p;
    }

    /**
     * Caches the row's views so that recycled rows skip findViewById.
     */
    class Viewholder {
        ImageView parttime_logo;
        TextView parttime_title;
        TextView sale;
        TextView wage_unit;
        TextView time;
        TextView address;
        LinearLayout label_company_ll;
        View line;
    }
}
