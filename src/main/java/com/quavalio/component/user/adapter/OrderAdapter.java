/*
 * Lists orders with a live per-order countdown and drops each order once its deadline has run out.
 * addDatas and setDatas load the list and restart a one-second tick on handler. Each tick counts
 * deadlines down, removes expired orders, refreshes the list and posts the next tick. getView uses
 * recycled ViewHolders to show the count, price and remaining minutes and seconds with coloured
 * spans.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;

import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * The tick changes deadlines on the OrderBean objects themselves, so objects passed in by
     * callers are updated in place.
     */
    public List<OrderBean> mDatas = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.mContext = context;
    }

    public void addDatas(List<OrderBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
        // Removing any pending tick before posting a new one keeps a single chain, so loading data
        // again does not make the countdown run faster. The first tick comes one second after the
        // load.
        handler.removeMessages(1);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * 更新数据
     * @param datas
     */
    public void setDatas(List<OrderBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        handler.removeMessages(1);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the order id as the row id, or 0 when QUtils.isEmpty reports the list empty.
        return QUtils.isEmpty(mDatas) ? 0 : mDatas.get(position).getOrderId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and looks up views only for a new row; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_order, null);
            holder = new ViewHolder();
            holder.clock_tv = (TextView) convertView.findViewById(R.id.clock_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.job_title = (TextView) convertView.findViewById(R.id.job_title);
            holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
            holder.order_discount = (TextView) convertView.findViewById(R.id.order_discount);
            holder.pay_button = (TextView) convertView.findViewById(R.id.pay_button);
            holder.job_img = (ImageView) convertView.findViewById(R.id.job_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.job_title.setText(mDatas.get(position).getProductName());
        SpannableString spannableString = new SpannableString("支付人数：" + mDatas.get(position).getSettlementNumber() + "人");
        // Index 5 skips the five-character prefix, so the colour covers the number and the unit.
        // For example, 3 gives "支付人数：3人", and the span from 5 to 7 covers "3人".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.order_num.setText(spannableString);
        String string1 = "支付金额:" + mDatas.get(position).getProductPrice() + "元";
        SpannableString spannableString1 = new SpannableString(string1);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#e67251")), 5, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.order_discount.setText(spannableString1);
        ImageLoaderProvider.getLoader().displayImage(holder.job_img, mDatas.get(position).getLogo());
        // The deadline is in seconds. For example, 125 gives "2分5秒": the first span (0 to 1)
        // colours "2" and the second (2 to 3) colours "5", leaving both unit characters plain. An
        // order at zero shows blank until the next tick removes it.
        if (mDatas.get(position).getDeadline()>0) {
            String s = (mDatas.get(position).getDeadline() / 60) + "分" + (mDatas.get(position).getDeadline() % 60) + "秒";
            SpannableString spannableString2 = new SpannableString(s);
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#2db871")), 0, s.indexOf("分"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#2db871")), (s.indexOf("分") + 1), s.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.clock_tv.setText(spannableString2);
        } else {
            holder.clock_tv.setText("");
        }
        holder.date_tv.setText("" + mDatas.get(position).getCreateTime());
        return convertView;
    }

    public class ViewHolder {
        public TextView clock_tv;
        public TextView date_tv;
        public TextView job_title;
        public TextView order_num;
        public TextView order_discount;
        public TextView pay_button;
        public ImageView job_img;
    }

    // counts every order's deadline down by one second and drops the expired ones
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The loop walks in order and decrements every order. Orders at or below
                    // zero are removed, and the walk goes on, so later orders are still
                    // decremented on that tick.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (mDatas.get(i).getDeadline() <= 0) {
                            mDatas.remove(i);
                            // Stepping back after a removal re-checks the element that moved into
                            // this index. For example, removing index 2 moves the old index 3 to
                            // 2, and it is checked next.
                            i--;
                        } else {
                            mDatas.get(i).setDeadline(mDatas.get(i).getDeadline() - 1);
                        }
                    }
                    notifyDataSetChanged();
                    // The tick re-posts itself every time, even when the list is empty. The only
                    // cancelling step in this class is removeMessages in addDatas and setDatas,
                    // which is followed by a new post.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
