/*
 * Feeds a list widget with payment-record rows. The constructor stores a list, getCount and
 * getItem read it, and getView inflates or recycles a row and fills it from the bean at that
 * position. A recycled row keeps its looked-up child views in a ViewHolder stored as the row's
 * tag, so findViewById runs only when a row is first inflated. Each bound row shows a name
 * initial, the full name, an avatar, a sex icon, an amount with a fixed suffix, a school name and
 * a creation time.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.model.PayDetailItemBean;

import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class PayDetailAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Starts as an empty list, so getCount returns 0 instead of failing when the constructor
     * receives null or an empty list.
     */
    public List<PayDetailItemBean> mList = new ArrayList<PayDetailItemBean>();

    public PayDetailAdapter(Context context, List<PayDetailItemBean> orderEnrollList) {
        this.mContext = context;

        // A null or empty argument keeps the empty default. A non-empty one is kept as the same
        // list object, so later changes the caller makes to it are read by getCount and getView.
        if (orderEnrollList != null && orderEnrollList.size() > 0) {
            this.mList = orderEnrollList;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is nothing to recycle, so the row layout is inflated and its
        // children are cached in a new holder. Otherwise the holder comes back from the tag set
        // when the row was first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_pay_detail, null);
            holder.iv_header = view.findViewById(R.id.iv_userhead);
            holder.tv_userface = view.findViewById(R.id.tv_userface);
            holder.deailinfo_name = view.findViewById(R.id.deailinfo_name);
            holder.deailinfo_sex = view.findViewById(R.id.deailinfo_sex);
            holder.pay_num = view.findViewById(R.id.pay_num);
            holder.deailinfo_title = view.findViewById(R.id.deailinfo_title);
            holder.create_time = view.findViewById(R.id.create_time);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final PayDetailItemBean itemBean = mList.get(position);

        // A null bean leaves the row untouched, so a recycled view keeps the values it last
        // showed.
        if (itemBean != null) {

            if (itemBean.getName() != null) {
                String name;
                // The first character becomes the text avatar, for example "Ann" gives "A". An
                // empty name falls back to a fixed one-character placeholder, while a null name
                // blanks both texts.
                if (itemBean.getName().length() > 0) {
                    name = itemBean.getName().substring(0, 1);
                } else {
                    name = "青";
                }

                holder.tv_userface.setText(name);
                holder.deailinfo_name.setText(itemBean.getName());
            } else {
                holder.tv_userface.setText("");
                holder.deailinfo_name.setText("");
            }

            String face_url = itemBean.getLogo();
            // Without a logo URL the default logo resource is shown circle-cropped. Otherwise the
            // URL is loaded into the same ImageView.
            if (TextUtils.isEmpty(face_url)) {
                ImageLoaderProvider.getLoader().displayCircleResource(holder.iv_header, R.drawable.ic_logo_new);
            } else {
                ImageLoaderProvider.getLoader().displayImage(holder.iv_header, face_url);
            }

            // Only a sex key equal to "male", ignoring case, selects the boy icon. A null sex or
            // any other key shows the girl icon.
            if (itemBean.getSex() != null && itemBean.getSex().getKey().equalsIgnoreCase("MALE".toLowerCase())) {
                holder.deailinfo_sex.setImageResource(R.mipmap.boy);
            } else {
                holder.deailinfo_sex.setImageResource(R.mipmap.girl);
            }
            // The amount is shown as returned, with no formatting, followed by a fixed unit
            // suffix.
            holder.pay_num.setText(itemBean.getMoney() + "元");
            holder.deailinfo_title.setText(itemBean.getSchoolName());
            holder.create_time.setText(itemBean.getCreateTime());
        }

        return view;
    }

    /**
     * Caches one row's child views. Because it is an inner class, each instance also holds a
     * reference to the adapter.
     */
    public class ViewHolder {

        public ImageView iv_header;
        public TextView tv_userface;
        public TextView deailinfo_name;
        public ImageView deailinfo_sex;
        public TextView pay_num;
        public TextView deailinfo_title;
        public TextView create_time;

    }
}
