/*
 * Binds a list of ApplyBean job applications to rows of homemanagerdetailinfo_item, one row per
 * entry of the list the caller supplies. getView fills each row from its bean and wires its
 * clicks. The check icon updates the bean and reports apply ids to the fragment, the remark rows
 * flip the bean's open flags and refresh the whole list, and the process button opens an
 * evaluation or payment screen chosen by status. Each job gets a divider color from a fixed
 * 20-color palette, in the order its rows are first bound. notifyDataSetChanged refills the
 * palette and forgets the map, so every refresh assigns colors again.
 */
package com.quavalio.companynew.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.ContinuePayActivity;
import com.quavalio.companynew.activity.HomeManagerDetailActivity;
import com.quavalio.companynew.activity.PartJobChangeEvaluationActivity;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.fragment.TakeBaseFragment;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接单页面
 */
public class TakePendListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and start activities; its type also decides whether the divider is
     * shown.
     */
    private BaseActivity mActivity;

    private List<ApplyBean> alldata = new ArrayList<>();

    /**
     * When true, rows with an open left block slide in as they are bound; it starts true in both
     * constructors and only setNeedAnim changes it.
     */
    private boolean needAnim;

    /**
     * Maps a part-job id to a hex color string, filled lazily in getView from the front of
     * colorList; a job keeps its color until the next notifyDataSetChanged.
     */
    private Map<Long,String>  jobColorMap = new HashMap<>();

    /**
     * Twenty color strings in the form Color.parseColor accepts, copied into colorList so that
     * entries can be removed as they are handed out.
     */
    private static final String[] colors = new String[]{"#f5ae1d", "#46bfef", "#ff9e9e", "#ff8f4f", "#677285", "#79da9f",
                    "#fe6b27", "#a889bf", "#7ebd60", "#8dabdd", "#73a3f5", "#fbd156", "#b5d45a", "#b5e185",
                    "#ebb95e", "#d186ae", "#7dbf72", "#9ba6ae", "#8cccca", "#7abbf9"};

    /**
     * Colors not yet assigned. Each new job id takes and removes index 0, so after 20 distinct
     * jobs no new color is set and the divider keeps whatever background the view already had.
     */
    private List<String> colorList = new ArrayList<>();



    /**
     * Receives the apply ids that are checked and unchecked through the check icon.
     */
    private TakeBaseFragment fragment;

    /**
     * Keeps the caller's list object itself rather than a copy, so changes made to beans here are
     * seen by the caller, and loads the full palette.
     */
    public TakePendListAdapter(BaseActivity mActivity, TakeBaseFragment fragment, List<ApplyBean> alldata) {
        this.mActivity = mActivity;
        this.alldata = alldata;
        this.fragment = fragment;
        this.needAnim = true;
        jobColorMap = new HashMap<>();
        colorList = new ArrayList<>();
        for (String color : colors) {
            colorList.add(color);
        }
    }

    /**
     * Leaves fragment unset and colorList as the empty list from its initializer, so no divider
     * color is assigned until notifyDataSetChanged refills the palette.
     */
    public TakePendListAdapter(BaseActivity mActivity, List<ApplyBean> alldata) {
        this.mActivity = mActivity;
        this.alldata = alldata;
        this.needAnim = true;
    }

    public List<ApplyBean> getAlldata() {
        return alldata;
    }



    /**
     * Refills the palette and clears the job map before the base call, so the rebind that follows
     * hands out colors from the first one again, in the order the rows are bound.
     */
    @Override
    public void notifyDataSetChanged() {
        colorList = new ArrayList<>();
        for (String color : colors) {
            colorList.add(color);
        }
        jobColorMap.clear();
        jobColorMap = new HashMap<>();
        super.notifyDataSetChanged();
    }


    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    @Override
    public int getCount() {
        return alldata.size();
    }

    @Override
    public ApplyBean getItem(int position) {
        return alldata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are added to or removed from
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is only kept for a newly inflated row; a recycled row replaces it with
        // the holder stored in its tag. Because of that, every view set below has to be set again
        // for each position.
        ViewHolder viewholder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.homemanagerdetailinfo_item,
                            null);
            viewholder.content_layout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewholder.left_block = (LinearLayout) convertView.findViewById(R.id.left_block);
            viewholder.colorful_devider = convertView.findViewById(R.id.colorful_devider);
            viewholder.check_icon = (ImageView) convertView.findViewById(R.id.check_icon);
            viewholder.iv_header = (RoundImageView) convertView.findViewById(R.id.iv_header);
            viewholder.tv_userface = (TextView) convertView.findViewById(R.id.tv_userface);
            viewholder.deailinfo_name = (TextView) convertView.findViewById(R.id.deailinfo_name);
            viewholder.deailinfo_sex = (ImageView) convertView.findViewById(R.id.deailinfo_sex);
            viewholder.deailinfo_school = (TextView) convertView.findViewById(R.id.deailinfo_school);
            viewholder.deailinfo_title = (TextView) convertView.findViewById(R.id.deailinfo_title);
            viewholder.deailinfo_time = (TextView) convertView.findViewById(R.id.deailinfo_time);
            viewholder.deailinfo_process = (TextView) convertView.findViewById(R.id.deailinfo_process);
            viewholder.deailinfo_nolook = (ImageView) convertView.findViewById(R.id.deailinfo_nolook);
            viewholder.deailinfo_message = (TextView) convertView.findViewById(R.id.deailinfo_message);
            viewholder.deailinfo_message_arrow = (ImageView) convertView.findViewById(R.id.deailinfo_message_arrow);
            viewholder.deailinfo_comment = (TextView) convertView.findViewById(R.id.deailinfo_comment);
            viewholder.deailinfo_comment_arrow = (ImageView) convertView.findViewById(R.id.deailinfo_comment_arrow);
            viewholder.deailinfo_message_layout = (LinearLayout) convertView.findViewById(R.id.deailinfo_message_layout);
            viewholder.deailinfo_comment_layout = (LinearLayout) convertView.findViewById(R.id.deailinfo_comment_layout);

            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        final ApplyBean data = alldata.get(position);

        if (data.isLeftOpen()) {
            if (needAnim) {
                // Slides the content in from 56dp to the left back to its resting place over 500
                // ms, revealing left_block.
                int offset = BaseUtils.dp2px(mActivity, 56);
                TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, -offset, Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                anim.setDuration(500);
                viewholder.content_layout.startAnimation(anim);
            }
            viewholder.left_block.setVisibility(View.VISIBLE);
        } else {
            viewholder.left_block.setVisibility(View.GONE);
        }

        // Inside HomeManagerDetailActivity the divider is hidden; elsewhere it shows the job's
        // color. Example: the first bound row of job 7 takes the palette's first color, a later
        // row of job 7 finds 7 in the map and reuses that color, and the next new job takes the
        // second color.
        if (mActivity instanceof HomeManagerDetailActivity) {
            viewholder.colorful_devider.setVisibility(View.GONE);
        } else {
            if (data.getPartJobVO() != null) {
                long jobId = data.getPartJobVO().getPartJobId();
                if (jobColorMap.containsKey(jobId)) {
                    viewholder.colorful_devider.setBackgroundColor(Color.parseColor(jobColorMap.get(jobId)));
                } else if (colorList != null && colorList.size() > 0) {
                    jobColorMap.put(jobId, colorList.get(0));
                    viewholder.colorful_devider.setBackgroundColor(Color.parseColor(jobColorMap.get(jobId)));
                    colorList.remove(0);
                }
            }
            viewholder.colorful_devider.setVisibility(View.VISIBLE);
        }



        // The icon's tag mirrors the check state as "1" or "0". The click handler reads the tag,
        // not the bean, to decide which way to flip.
        if (data.isCheck()) {
            viewholder.check_icon.setTag("1");
            viewholder.check_icon.setImageResource(R.drawable.ic_checked);
        } else {
            viewholder.check_icon.setTag("0");
            viewholder.check_icon.setImageResource(R.drawable.ic_uncheck);
        }
        viewholder.check_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView iv = (ImageView) v;
                if (((String) iv.getTag()).equals("0")) {
                    iv.setImageResource(R.drawable.ic_checked);
                    iv.setTag("1");
                    data.setCheck(true);
                    // Keeps the fragment's set of selected apply ids in step with the bean's check
                    // flag.
                    fragment.addCheckedId(data.getPartJobApplyId());
                } else {
                    iv.setImageResource(R.drawable.ic_uncheck);
                    iv.setTag("0");
                    data.setCheck(false);
                    fragment.removeCheckId(data.getPartJobApplyId());
                }
            }
        });

        if (data.getUserVO() != null) {
            // Only values starting with "http" are loaded as images. Otherwise the first character
            // of the user name is drawn over the default face, or "青" when the name is empty.
            if (!TextUtils.isEmpty(data.getUserVO().getHeadImg()) && data.getUserVO().getHeadImg().startsWith("http")) {
                ImageLoader.getInstance().displayImage(data.getUserVO().getHeadImg(), viewholder.iv_header);
                viewholder.tv_userface.setVisibility(View.GONE);
            } else {
                viewholder.tv_userface.setVisibility(View.VISIBLE);
                viewholder.tv_userface.setText(data.getUserVO().getUserName().length() > 0 ? data.getUserVO().getUserName().substring(0, 1) : "青");
                // Cancelling stops a load that was started for this recycled view's previous row
                // from replacing the default face.
                ImageLoader.getInstance().cancelDisplayTask(viewholder.iv_header);
                viewholder.iv_header.setImageResource(R.drawable.defult_face);
            }
            viewholder.deailinfo_name.setText(data.getUserVO().getUserName());
            // "MALE".toLowerCase() is "male", and the case-insensitive compare matches "MALE",
            // "Male" and so on. Any other value shows the girl icon.
            if ((data.getUserVO().getUserSex()).equalsIgnoreCase("MALE".toLowerCase())) {
                viewholder.deailinfo_sex.setImageResource(R.drawable.boy);
            } else {
                viewholder.deailinfo_sex.setImageResource(R.drawable.girl);
            }

            viewholder.deailinfo_school.setText(data.getUserVO().getSchoolName());
        }
        // Wraps the job title in '#', so "Cashier" becomes "#Cashier#"; the title is empty when
        // the bean has no job.
        viewholder.deailinfo_title.setText(data.getPartJobVO() != null ? "#" + data.getPartJobVO().getPartJobTitle() + "#" : "");
        viewholder.deailinfo_time.setText(data.getSignUpTime());


        // A collapsed remark shows one line under a down arrow; an expanded remark wraps under an
        // up arrow.
        if (!data.isUserOpen()) {
            // 收起状态
            viewholder.deailinfo_message_arrow.setImageResource(R.drawable.putdown);
            viewholder.deailinfo_message.setSingleLine(true);
        } else {
            // 展开状态
            viewholder.deailinfo_message_arrow.setImageResource(R.drawable.putup);
            viewholder.deailinfo_message.setSingleLine(false);
        }

        if (TextUtils.isEmpty(data.getUserRemark())) {
            viewholder.deailinfo_message_layout.setVisibility(View.GONE);
        } else {
            // Remarks under 16 characters cannot be toggled: the arrow is hidden and any listener
            // left from a recycled row is cleared. At 16 characters or more, a tap flips userOpen
            // on the bean and refreshes the list, which rebinds this row with the new line mode.
            if (data.getUserRemark().length() < 16) {
                viewholder.deailinfo_message_arrow.setVisibility(View.GONE);
                viewholder.deailinfo_message_layout.setOnClickListener(null);
            } else {
                viewholder.deailinfo_message_arrow.setVisibility(View.VISIBLE);
                viewholder.deailinfo_message_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (data.isUserOpen()) {
                            alldata.get(position).setUserOpen(false);
                        } else {
                            alldata.get(position).setUserOpen(true);
                        }
                        // This full refresh also resets the job colors through the override above.
                        notifyDataSetChanged();
                    }
                });
            }
            viewholder.deailinfo_message.setText(data.getUserRemark());
            viewholder.deailinfo_message_layout.setVisibility(View.VISIBLE);
        }




        // The status picks the button's label and action. The checks run in order, and any status
        // that matches none of them shows "去处理".
        if (data.getStatus().equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
            viewholder.deailinfo_process.setText("修改评价");
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PartJobChangeEvaluationActivity.class);
                    // The evaluation screen receives only the apply id.
                    intent.putExtra("partJobApplyId", data.getPartJobApplyId());
                    mActivity.startActivity(intent);
                }
            });
        } else if (data.getStatus().equalsIgnoreCase(Constant.COMPLETE)) {
            viewholder.deailinfo_process.setClickable(false);
            viewholder.deailinfo_process.setText("已评价");
        } else if (data.getStatus().equalsIgnoreCase(Constant.ALREADY_WORK)) {
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process.setText("去支付");
            viewholder.deailinfo_process.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // isFirstPay is 0 here and 1 in the ALREADY_SETTLEMENT branch; the rest of the
                    // bundle is built the same way in both. Ids are passed as strings, and jobDesc
                    // is the salary unit followed by the Chinese label of the salary time unit.
                    Bundle bundle = new Bundle();
                    bundle.putInt("isFirstPay", 0);
                    bundle.putString("status", data.getStatus());
                    bundle.putString("studentLogo", data.getUserVO().getHeadImg());
                    bundle.putString("studentName", data.getUserVO().getUserName());
                    bundle.putString("partJobApplyId", String.valueOf(data.getPartJobApplyId()));
                    bundle.putString("jobId", String.valueOf(data.getPartJobVO().getPartJobId()));
                    bundle.putString("jobTitle", data.getPartJobVO().getPartJobTitle());
                    bundle.putString("jobDesc", data.getPartJobVO().getSalaryUnit() + data.getPartJobVO().getSalaryTimeUnit().getChinese());
                    BaseUtils.startActivity(mActivity, ContinuePayActivity.class, bundle);
                }
            });
        } else if (data.getStatus().equalsIgnoreCase(Constant.ALREADY_SETTLEMENT)) {
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process.setText("继续支付");
            viewholder.deailinfo_process.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isFirstPay", 1);
                    bundle.putString("status", data.getStatus());
                    bundle.putString("studentLogo", data.getUserVO().getHeadImg());
                    bundle.putString("studentName", data.getUserVO().getUserName());
                    bundle.putString("partJobApplyId", String.valueOf(data.getPartJobApplyId()));
                    bundle.putString("jobId", String.valueOf(data.getPartJobVO().getPartJobId()));
                    bundle.putString("jobTitle", data.getPartJobVO().getPartJobTitle());
                    bundle.putString("jobDesc", data.getPartJobVO().getSalaryUnit() + data.getPartJobVO().getSalaryTimeUnit().getChinese());
                    BaseUtils.startActivity(mActivity, ContinuePayActivity.class, bundle);
                }
            });
        } else {
            viewholder.deailinfo_process.setClickable(false);
            viewholder.deailinfo_process.setText("去处理");
        }


        // The company remark works like the user remark, with the same 16-character threshold, but
        // uses the companyOpen flag instead of userOpen.
        if (!data.isCompanyOpen()) {
            // 收起状态
            viewholder.deailinfo_comment_arrow.setImageResource(R.drawable.putdown);
            viewholder.deailinfo_comment.setSingleLine(true);
        } else {
            // 展开状态
            viewholder.deailinfo_comment_arrow.setImageResource(R.drawable.putup);
            viewholder.deailinfo_comment.setSingleLine(false);
        }

        if (TextUtils.isEmpty(data.getCompanyRemark())) {
            viewholder.deailinfo_comment_layout.setVisibility(View.GONE);
        } else {
            if (data.getCompanyRemark().length() < 16) {
                viewholder.deailinfo_comment_arrow.setVisibility(View.GONE);
                viewholder.deailinfo_comment_layout.setOnClickListener(null);
            } else {
                viewholder.deailinfo_comment_arrow.setVisibility(View.VISIBLE);
                viewholder.deailinfo_comment_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (data.isCompanyOpen()) {
                            alldata.get(position).setCompanyOpen(false);
                        } else {
                            alldata.get(position).setCompanyOpen(true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            viewholder.deailinfo_comment.setText(data.getCompanyRemark());
            viewholder.deailinfo_comment_layout.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Holds the row's child views so that findViewById runs only once for each inflated row.
     */
    class ViewHolder {
        LinearLayout content_layout;

        LinearLayout left_block;

        ImageView check_icon;

        View colorful_devider;

        RoundImageView iv_header;

        TextView tv_userface;

        TextView deailinfo_name;

        ImageView deailinfo_sex;

        TextView deailinfo_school;

        TextView deailinfo_title;

        TextView deailinfo_time;

        TextView deailinfo_process;

        ImageView deailinfo_nolook;

        TextView deailinfo_message;

        ImageView deailinfo_message_arrow;

        TextView deailinfo_comment;

        ImageView deailinfo_comment_arrow;

        LinearLayout deailinfo_message_layout;

        LinearLayout deailinfo_comment_layout;

    }
}
