/*
 * Lists resume entries with avatar, name, gender icon, salary, school and creation time, and lets
 * the user change each entry's salary through one shared dialog. getView binds a row and gives its
 * edit button a click listener. That listener builds the dialog through initDialog the first time,
 * fills it with the row's current salary and installs new confirm and cancel handlers for the
 * clicked position. On confirm, the parsed amount is written back into the row's ResumeEntity and
 * the row's salary text is updated in place. changeCount then rewrites the caller's total TextView
 * with the sum over all entries.
 */
package com.quavalio.component.user.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.utils.Arith;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ChangePayAdapter extends BaseAdapter{

    /**
     * Total label supplied by the host screen; only changeCount writes to it, after a salary is
     * confirmed.
     */
    public TextView count_money;

    /**
     * The constructor replaces this empty list with the caller's list reference, so salary edits
     * made here change the caller's entities directly.
     */
    public List<ResumeEntity> mList =  new ArrayList<ResumeEntity>();
    public Activity mContext;

    public ChangePayAdapter(Activity context, List<ResumeEntity> list,TextView count_money){
        this.mContext = context;
        this.mList = list;
        this.count_money=count_money;

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }


    /**
     * One dialog shared by every row: it is created on the first edit click, and later clicks only
     * change its text and button listeners.
     */
    public AlertDialog mPayDialog;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        ViewHolder holder =null;
        // A new row is inflated and its views looked up once; recycled rows get the cached holder
        // back from the view tag.
        if(null==convertView){
            holder =new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_change_pay, null);

            holder.iv_header = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.deailinfo_name = (TextView) convertView.findViewById(R.id.deailinfo_name);
            holder.deailinfo_sex= (ImageView) convertView.findViewById(R.id.deailinfo_sex);
            holder.pay_num = (TextView) convertView.findViewById(R.id.pay_num);
            holder.deailinfo_title = (TextView) convertView.findViewById(R.id.deailinfo_title);
            holder.change_pay = (TextView) convertView.findViewById(R.id.change_pay);
            holder.post_time = (TextView) convertView.findViewById(R.id.post_time);
            convertView.setTag(holder);
        }else{holder = (ViewHolder) convertView.getTag();}
        ResumeEntity entity=mList.get(position);
        if (QUtils.isEmpty(entity.getUserLogo())) {
            ImageLoaderProvider.getLoader().displayCircleResource(holder.iv_header, R.drawable.ic_logo_new);
        } else {
            ImageLoaderProvider.getLoader().displayCircleImage(holder.iv_header, entity.getUserLogo());

            holder.iv_header.setImageURI(Uri.parse(entity.getUserLogo()));
        }



        String strName = entity.getUserName();

        holder.deailinfo_name.setText(strName);

        // Only a sex code equal to MALE's value 1 shows the boy icon; 2, 0 or any other code shows
        // the girl icon.
        if (Gender.MALE.mIntValue == entity.getUserSex())
            holder.deailinfo_sex.setImageResource(R.mipmap.boy);
        else
            holder.deailinfo_sex.setImageResource(R.mipmap.girl);

        holder.pay_num.setText(mList.get(position).getSalaryUnit() + "元");
        holder.deailinfo_title.setText(mList.get(position).getSchoolName());
        // Captured so the confirm handler can update this row's salary text without waiting for a
        // full rebind.
        final TextView pay_nums=holder.pay_num;

        // The listener is reattached on every bind, so a recycled row always edits the position it
        // currently shows.
        holder.change_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // initDialog runs on the first click only and sets up the layout and the
                // currency-prefix TextWatcher that later clicks reuse.
                if(mPayDialog==null){
                    initDialog();
                }
                // The value is shown with a leading ￥; the TextWatcher keeps that prefix in place
                // while the user types.
                mPayDialog.getEditText0().setText("￥"+mList.get(position).getSalaryUnit());

                mPayDialog.setNegative("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        mPayDialog.dismiss();
                    }
                });

                // The handlers are replaced on each click because they capture this row's position
                // and its salary TextView.
                mPayDialog.setPositive("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        // Strips the currency sign before parsing, e.g. "￥12.5" becomes "12.5",
                        // and a field holding only "￥" becomes empty and is rejected just below.
                        String pay =mPayDialog.getEditText0().getText().toString().replace("￥","");
                        if (QUtils.isEmpty(pay)) {
                            Toast.makeText(mContext, "工资必须大于0元", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        double tempPay;
                        // Rounds half-up to two decimals, e.g. "12.345" becomes 12.35; text that
                        // is not a number throws NumberFormatException and shows the same error
                        // toast.
                        try {
                            tempPay = new BigDecimal(pay).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "工资必须大于0元", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Rejects zero, negative amounts and amounts that round to zero, e.g.
                        // "0.004" becomes 0.00 and fails here.
                        if (tempPay <= 0) {
                            Toast.makeText(mContext, "工资必须大于0元", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Writes into the shared entity, so later rebinds and changeCount see the
                        // new salary.
                        mList.get(position).setSalaryUnit(tempPay);

                        pay_nums.setText(tempPay+"元");
                        // The total is recomputed from the whole list rather than adjusted by the
                        // difference, so it always matches the stored salaries.
                        changeCount();
                        mPayDialog.dismiss();


                    }
                });
                mPayDialog.show();

            }
        });

        holder.post_time.setText(""+mList.get(position).getCreateTime());

        return convertView;
    }


    /**
     * Configures the shared dialog once: a title with an empty message, a white background and
     * centered input text.
     */
    private void initDialog() {
        mPayDialog= new AlertDialog(mContext);
        mPayDialog.setDisplayMsg("修改薪资",
                "", true);
        mPayDialog.getStork_ll().setBackgroundResource(R.color.white);
        mPayDialog.getEditText0().setGravity(Gravity.CENTER);
        mPayDialog.getEditText0().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String editable_content=editable.toString();
                // Puts the sign back at the front whenever it is missing, e.g. "12" becomes "￥12"
                // and "1￥2" becomes "￥12"; the setText call fires this watcher again, but the text
                // then starts with ￥, so the change stops there.
                if (!editable_content.startsWith("￥")) {
                    String str = "￥" + editable_content.replaceAll("￥", "");
                    mPayDialog.getEditText0().setText(str);
                    editable_content=str;
                }
                // Keeps the cursor after the last character, because setText would otherwise move
                // it.
                mPayDialog.getEditText0().setSelection(editable_content.length());
            }
        });
    }


    /**
     * Sums getSalaryUnit over every entry with Arith.add and shows the result with the 元 unit,
     * e.g. 100.5 and 50 give "150.5元"; an empty list shows "0.0元".
     */
    private void changeCount() {
        double countMoney = 0;
        for (ResumeEntity subject : mList) {
            double salary=subject.getSalaryUnit();
            countMoney = Arith.add(countMoney, salary);
        }

        count_money.setText(countMoney+"元");    }

    public class ViewHolder {
        public ImageView iv_header, deailinfo_sex;
        public TextView deailinfo_name,  pay_num, deailinfo_title,change_pay,post_time;
    }

    /**
     * Maps sex codes to labels; getView compares only against MALE's integer value.
     */
    public enum Gender {
        MALE(1, "男"), FEMALE(2, "女"), OTHER(0, "未知");
        public int mIntValue;
        public String mStrValue;

        Gender(int intValue, String strValue) {
            mIntValue = intValue;
            mStrValue = strValue;

        }
    }

}
