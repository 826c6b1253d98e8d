/*
 * Binds a list of ApplyBean application records to rows showing the applicant's avatar or initial,
 * name, sex icon, school, job title, sign-up time, a status action and two expandable remarks.
 * Per-row UI state (left block open, checked, user remark open, company remark open) lives on each
 * ApplyBean, not in the views. Click handlers flip that state and either update the view directly
 * (checkbox) or call notifyDataSetChanged, so getView rebuilds rows from the beans. Checkbox
 * changes are also reported to the fragment through addCheckedId and removeCheckId. Status taps
 * start the evaluation editor or the payment screen with extras built from the row's bean.
 */
package com.quavalio.companynew.adapter;

import android.content.Intent;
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
import com.quavalio.companynew.managefragment.HomeManagerBaseFragment;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TakeListAdapter extends BaseAdapter {
    private BaseActivity mActivity;
    /**
     * Starts empty, but both constructors replace it with the caller's list reference. That list
     * is then shared with the caller and with getAlldata, and the click handlers change its
     * elements.
     */
    private List<ApplyBean> alldata = new ArrayList<ApplyBean>();
    /**
     * Receives checkbox selection changes. Only the three-argument constructor sets it.
     */
    private HomeManagerBaseFragment fragment;
    /**
     * When true, a row whose left block is open slides in each time it is bound. Only the
     * three-argument constructor turns it on; setNeedAnim changes it later.
     */
    private boolean needAnim;

    public TakeListAdapter(BaseActivity mActivity,
                           HomeManagerBaseFragment fragment, List<ApplyBean> alldata) {
        this.mActivity = mActivity;
        this.alldata = alldata;
        this.fragment = fragment;
        needAnim = true;
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    /**
     * This constructor leaves fragment null and needAnim false, so rows never animate.
     */
    public TakeListAdapter(BaseActivity mActivity, List<ApplyBean> alldata) {
        this.mActivity = mActivity;
        this.alldata = alldata;
    }

    /**
     * Returns the same list object the adapter renders from, not a copy. Changes made through it
     * appear after notifyDataSetChanged.
     */
    public List<ApplyBean> getAlldata() {
        return alldata;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null list, because size is called directly.
        return alldata.size();
    }

    @Override
    public ApplyBean getItem(int position) {
        return alldata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A holder is created on each call. For a recycled row it is replaced by the one in the
        // tag, so the findViewById lookups run once per inflated row.
        ViewHolder viewholder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.homemanagerdetailinfo_item, null);
            viewholder.content_layout = (LinearLayout) convertView
                    .findViewById(R.id.content_layout);
            viewholder.left_block = (LinearLayout) convertView
                    .findViewById(R.id.left_block);
            viewholder.colorful_devider = convertView
                    .findViewById(R.id.colorful_devider);
            viewholder.check_icon = (ImageView) convertView
                    .findViewById(R.id.check_icon);
            viewholder.right_block = (LinearLayout) convertView
                    .findViewById(R.id.right_block);
            viewholder.iv_header = (RoundImageView) convertView
                    .findViewById(R.id.iv_header);
            viewholder.tv_userface = (TextView) convertView
                    .findViewById(R.id.tv_userface);
            viewholder.deailinfo_name = (TextView) convertView
                    .findViewById(R.id.deailinfo_name);
            viewholder.deailinfo_sex = (ImageView) convertView
                    .findViewById(R.id.deailinfo_sex);
            viewholder.deailinfo_school = (TextView) convertView
                    .findViewById(R.id.deailinfo_school);
            viewholder.deailinfo_title = (TextView) convertView
                    .findViewById(R.id.deailinfo_title);
            viewholder.deailinfo_time = (TextView) convertView
                    .findViewById(R.id.deailinfo_time);
            viewholder.deailinfo_process = (TextView) convertView
                    .findViewById(R.id.deailinfo_process);
            viewholder.deailinfo_nolook = (ImageView) convertView
                    .findViewById(R.id.deailinfo_nolook);
            viewholder.deailinfo_message = (TextView) convertView
                    .findViewById(R.id.deailinfo_message);
            viewholder.deailinfo_message_arrow = (ImageView) convertView
                    .findViewById(R.id.deailinfo_message_arrow);
            viewholder.deailinfo_comment = (TextView) convertView
                    .findViewById(R.id.deailinfo_comment);
            viewholder.deailinfo_comment_arrow = (ImageView) convertView
                    .findViewById(R.id.deailinfo_comment_arrow);
            viewholder.deailinfo_message_layout = (LinearLayout) convertView
                    .findViewById(R.id.deailinfo_message_layout);
            viewholder.deailinfo_comment_layout = (LinearLayout) convertView
                    .findViewById(R.id.deailinfo_comment_layout);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Values below are set again on each bind, because a recycled row still shows what it last
        // displayed.
        final ApplyBean data = alldata.get(position);

        if (data.isLeftOpen()) {
            // The animation replays whenever this row is bound while the left block is open,
            // including after any notifyDataSetChanged.
            if (needAnim) {
                // The start X offset is the value BaseUtils.dp2px returns for 56, used as an
                // absolute delta; Y does not move. If it returns 112, the content starts at x =
                // -112 and slides to its laid-out position over 500 ms.
                int width = BaseUtils.dp2px(mActivity, 56);
                TranslateAnimation leftMove = new TranslateAnimation(
                        Animation.ABSOLUTE, -width, Animation.ABSOLUTE, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0);
                leftMove.setDuration(500);
                viewholder.content_layout.startAnimation(leftMove);
            }
            viewholder.left_block.setVisibility(View.VISIBLE);
        } else {
            viewholder.left_block.setVisibility(View.GONE);
        }

        // The divider is hidden only when the hosting activity is HomeManagerDetailActivity.
        if (mActivity instanceof HomeManagerDetailActivity) {
            viewholder.colorful_devider.setVisibility(View.GONE);
        } else {
            viewholder.colorful_devider.setVisibility(View.VISIBLE);
        }
        // The icon's tag mirrors the bean's check flag as "1" or "0". The click handler reads this
        // tag, not the bean, to decide which way to toggle, so both must be set here on every
        // bind.
        if (data.isCheck()) {
            viewholder.check_icon.setTag("1");
            viewholder.check_icon.setImageResource(R.drawable.ic_checked);
        } else {
            viewholder.check_icon.setTag("0");
            viewholder.check_icon.setImageResource(R.drawable.ic_uncheck);
        }
        // A new listener is installed on each bind and captures this bind's data, so a recycled
        // icon toggles the item it now shows. A toggle updates the icon, tag, bean flag and the
        // fragment's checked ids together, without a rebind.
        viewholder.check_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ImageView view = ((ImageView) v);
                if (((String) view.getTag()).equals("0")) {
                    view.setImageResource(R.drawable.ic_checked);
                    view.setTag("1");
                    data.setCheck(true);
                    fragment.addCheckedId(data.getPartJobApplyId());
                } else {
                    view.setImageResource(R.drawable.ic_uncheck);
                    view.setTag("0");
                    data.setCheck(false);
                    fragment.removeCheckId(data.getPartJobApplyId());
                }
            }
        });
        if (data.getUserVO() != null) {
            // Only a non-empty head image string starting with "http" is loaded through
            // ImageLoader. Any other value shows the user's initial over the default face.
            if (!TextUtils.isEmpty(data.getUserVO().getHeadImg())
                    && data.getUserVO().getHeadImg().startsWith("http")) {
                ImageLoader.getInstance().displayImage(
                        data.getUserVO().getHeadImg(), viewholder.iv_header);
                viewholder.tv_userface.setVisibility(View.GONE);
            } else {
                viewholder.tv_userface.setVisibility(View.VISIBLE);
                // Shows the first character of the user name. An empty name shows a fixed
                // one-character placeholder instead.
                viewholder.tv_userface.setText(data.getUserVO().getUserName()
                        .length() > 0 ? data.getUserVO().getUserName()
                        .substring(0, 1) : "青");
                // Cancelling a pending load stops an earlier request for this recycled ImageView
                // from replacing the default face when it completes.
                ImageLoader.getInstance().cancelDisplayTask(viewholder.iv_header);
                viewholder.iv_header.setImageResource(R.drawable.defult_face);
            }
            viewholder.deailinfo_name.setText(data.getUserVO().getUserName());
            // Compares case-insensitively with "male", so "MALE" or "Male" shows the boy icon.
            // Every other value, including an empty one, shows the girl icon.
            if (data.getUserVO().getUserSex()
                    .equalsIgnoreCase("MALE".toLowerCase())) {
                viewholder.deailinfo_sex.setImageResource(R.drawable.boy);
            } else {
                viewholder.deailinfo_sex.setImageResource(R.drawable.girl);
            }
            viewholder.deailinfo_school
                    .setText(data.getUserVO().getSchoolName());
        }
        // The job title is wrapped in # on both sides, so Waiter becomes #Waiter#.
        viewholder.deailinfo_title.setText("#"
                + data.getPartJobVO().getPartJobTitle() + "#");
        viewholder.deailinfo_time.setText(data.getSignUpTime());
        // userOpen sets both the arrow icon and whether the remark is clamped to one line. The
        // remark layout's click handler flips it.
        if (!data.isUserOpen()) {
            viewholder.deailinfo_message_arrow
                    .setImageResource(R.drawable.putdown);
            viewholder.deailinfo_message.setSingleLine(true);
        } else {
            viewholder.deailinfo_message_arrow
                    .setImageResource(R.drawable.putup);
            viewholder.deailinfo_message.setSingleLine(false);
        }
        if (TextUtils.isEmpty(data.getUserRemark())) {
            viewholder.deailinfo_message_layout.setVisibility(View.GONE);

        } else {
            // Remarks under 16 characters get no arrow and no click handling, so they stay as set
            // by the one-line clamp. The listener is cleared because a recycled row may still
            // carry one from a longer remark. A 20-character remark shows the arrow and toggles
            // userOpen on tap.
            if (data.getUserRemark().length() < 16) {
                viewholder.deailinfo_message_arrow.setVisibility(View.GONE);
                viewholder.deailinfo_message_layout.setOnClickListener(null);
                viewholder.deailinfo_message_layout.setClickable(false);
            } else {
                viewholder.deailinfo_message_arrow.setVisibility(View.VISIBLE);
                viewholder.deailinfo_message_layout
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes the flag through alldata at the captured position; while
                                // the list is unchanged, this is the same element as data.
                                // notifyDataSetChanged then rebinds so the arrow and line mode
                                // follow the new value.
                                if (data.isUserOpen())
                                    alldata.get(position).setUserOpen(false);
                                else
                                    alldata.get(position).setUserOpen(true);
                                notifyDataSetChanged();
                            }
                        });
            }
            viewholder.deailinfo_message.setText(data.getUserRemark());
            viewholder.deailinfo_message_layout.setVisibility(View.VISIBLE);
        }

        // Status is compared case-insensitively against Constant values in this order, and the
        // first match sets the action label. A tap then opens the evaluation editor or the payment
        // screen, or nothing is clickable.
        if (data.getStatus().equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
            viewholder.deailinfo_process.setText("修改评价");
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mActivity,
                                    PartJobChangeEvaluationActivity.class);
                            // The apply id goes in with the type getPartJobApplyId returns, while
                            // both payment branches send it as a String.
                            intent.putExtra("partJobApplyId",
                                    data.getPartJobApplyId());
                            mActivity.startActivity(intent);
                        }
                    });
        } else if (data.getStatus().equalsIgnoreCase(Constant.COMPLETE)) {
            viewholder.deailinfo_process.setClickable(false);
            viewholder.deailinfo_process.setText("已评价");
        } else if (data.getStatus().equalsIgnoreCase(Constant.ALREADY_WORK)) {
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process.setText("去支付");
            viewholder.deailinfo_process
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            // isFirstPay 0 marks this branch. The ALREADY_SETTLEMENT branch sends
                            // 1 with otherwise identical extras.
                            bundle.putInt("isFirstPay", 0);
                            bundle.putString("status", data.getStatus());
                            bundle.putString("studentLogo", data.getUserVO().getHeadImg());
                            bundle.putString("studentName", data.getUserVO().getUserName());
                            // Ids are converted with String.valueOf, so the payment screen
                            // receives every extra except isFirstPay as a string.
                            bundle.putString("partJobApplyId", String.valueOf(data.getPartJobApplyId()));
                            bundle.putString("jobId", String.valueOf(data.getPartJobVO().getPartJobId()));
                            bundle.putString("jobTitle", data.getPartJobVO().getPartJobTitle());
                            // jobDesc is the salary unit concatenated with the time unit's
                            // getChinese text, with no separator between them.
                            bundle.putString("jobDesc", data.getPartJobVO().getSalaryUnit() + data.getPartJobVO().getSalaryTimeUnit().getChinese());
                            BaseUtils.startActivity(mActivity, ContinuePayActivity.class, bundle);
                        }
                    });
        } else if (data.getStatus().equalsIgnoreCase(
                Constant.ALREADY_SETTLEMENT)) {
            viewholder.deailinfo_process.setClickable(true);
            viewholder.deailinfo_process.setText("继续支付");
            viewholder.deailinfo_process.
                    setOnClickListener(new View.OnClickListener() {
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
            // Any other status gets a plain, non-clickable label.
            viewholder.deailinfo_process.setClickable(false);
            viewholder.deailinfo_process.setText("去处理");
        }
        // companyOpen drives the company remark's arrow and one-line clamp, in the same way
        // userOpen drives the user remark above.
        if (!data.isCompanyOpen()) {
            viewholder.deailinfo_comment_arrow
                    .setImageResource(R.drawable.putdown);
            viewholder.deailinfo_comment.setSingleLine(true);
        } else {
            viewholder.deailinfo_comment_arrow
                    .setImageResource(R.drawable.putup);
            viewholder.deailinfo_comment.setSingleLine(false);
        }
        if (TextUtils.isEmpty(data.getCompanyRemark())) {
            viewholder.deailinfo_comment_layout.setVisibility(View.GONE);

        } else {
            // Uses the same 16-character threshold as the user remark: shorter remarks cannot be
            // toggled.
            if (data.getCompanyRemark().length() < 16) {
                viewholder.deailinfo_comment_arrow.setVisibility(View.GONE);
                viewholder.deailinfo_comment_layout.setOnClickListener(null);
                viewholder.deailinfo_comment_layout.setClickable(false);
            } else {
                viewholder.deailinfo_comment_arrow.setVisibility(View.VISIBLE);
                viewholder.deailinfo_comment_layout
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips companyOpen on the list element and rebinds all rows, like
                                // the user remark handler.
                                if (data.isCompanyOpen())
                                    alldata.get(position).setCompanyOpen(false);
                                else
                                    alldata.get(position).setCompanyOpen(true);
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
     * Holds one row's child views and is stored as that row's tag, so a recycled row is bound
     * without looking its views up again.
     */
    class ViewHolder {
        LinearLayout content_layout;
        LinearLayout left_block;
        View colorful_devider;
        ImageView check_icon;
        LinearLayout right_block;
        RoundImageView iv_header;
        TextView tv_userface;// 头像显示首字母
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
