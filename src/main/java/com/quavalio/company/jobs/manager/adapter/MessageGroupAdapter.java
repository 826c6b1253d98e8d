/*
 * Lists students as selectable rows, optionally under one header row whose button calls
 * onQuickMsg. With isMsg set, getItemViewType makes position 0 the header and getItemCount adds
 * one, so showViewHolder shifts positions down by one before indexing mData. Taps on a row toggle
 * its entry in the shared mSelected set, which getSelected hands to the caller. The same taps
 * report the data index to an OnMsgItemClickListener.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.StudentEntity;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.CircleImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MessageGroupAdapter extends BaseAdapter<BaseViewHolder>{

    public List<StudentEntity.Results> mData;
    /**
     * Membership follows the Results class's equals and hashCode. The set is never cleared here
     * and outlives rebinding, which is why showViewHolder reads it to draw the check mark.
     */
    public Set<StudentEntity.Results> mSelected;
    public LayoutInflater mInflater;
    public OnMsgItemClickListener mListener;
    /**
     * Fixed at construction; when true, the list gets a header row at position 0.
     */
    public boolean isMsg = false;
    public final int TITLE = 1;
    public final int CONTENT = 2;

    public MessageGroupAdapter(List<StudentEntity.Results> mData,boolean isMsg) {
        this.mData = mData;
        this.isMsg = isMsg;
        mSelected = new HashSet<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Without the header every row is content; with isMsg, positions 0, 1 and 2 give TITLE,
        // CONTENT and CONTENT.
        int viewType = CONTENT;
        if(isMsg){
            if(position == 0){
                viewType = TITLE;
            }else{
                viewType = CONTENT;
            }
        }

        return viewType;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            // The inflater comes from the parent's context on first use and is then reused.
            mInflater = LayoutInflater.from(parent.getContext());
        }

        View root = null;
        // getItemViewType produces only TITLE and CONTENT, so these two cases cover every row it
        // asks for.
        switch (viewType){
            case TITLE:
                root = mInflater.inflate(R.layout.jobs_item_group_msg_title, parent, false);
                return new TitleViewHolder(root);
            case CONTENT:
                root = mInflater.inflate(R.layout.jobs_item_group_msg, parent, false);
                return new MsgGroupViewHolder(root);
                default:
        }

        return null;
    }

    private void showTitle(TitleViewHolder holder, int position){
        holder.tvQuick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if(mListener!=null){
                    mListener.onQuickMsg();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(!isMsg){
            return QUtils.checkEmpty(mData)?0:mData.size();
        }
        // Header mode always has at least the header row: 3 students give 4 rows, and an empty
        // list gives 1.
        return QUtils.checkEmpty(mData)?1:1 + mData.size();
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller show up on the next bind.
     */
    public Set<StudentEntity.Results> getSelected(){
        return mSelected;
    }

    public void setListener(OnMsgItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showViewHolder(BaseViewHolder baseViewHolder, int position) {


        if(baseViewHolder instanceof MsgGroupViewHolder){
            final MsgGroupViewHolder view = (MsgGroupViewHolder) baseViewHolder;

            // The top spacer shows only above the first row, and only when there is no header.
            if(!isMsg){
                if(position == 0){
                    view.viewTop.setVisibility(View.VISIBLE);
                }else{
                    view.viewTop.setVisibility(View.GONE);
                }
            }

            if(isMsg){
                // Converts the adapter position to a data index: with the header, adapter position
                // 3 reads mData index 2.
                position--;
            }

            final StudentEntity.Results bean = mData.get(position);
            if (QUtils.checkEmpty(bean.getUserLogo())) {
                view.ivHead.setImageResource(R.drawable.ic_logo_new);
            } else {
                ImageLoaderProvider.getLoader().displayImage(view.ivHead, bean.getUserLogo());
            }

            // The check mark is redrawn from mSelected on each bind, because a reused row may have
            // shown another student's state.
            if(mSelected.contains(bean)){
                view.ivSelected.setImageResource(R.mipmap.selected_on);
            }else{
                view.ivSelected.setImageResource(R.mipmap.selected_off);
            }

            view.tvName.setText(StringUtils.getNotNull(bean.getUserName()));
            // Gender and school are joined by one space, and each part goes through
            // StringUtils.getNotNull.
            view.tvDesc.setText(StringUtils.getNotNull(bean.getSex().getValue())+" "+StringUtils.getNotNull(bean.getSchoolName()));
            view.tvPhone.setText(StringUtils.getNotNull(bean.getMobile()));
            if(QUtils.checkEmpty(bean.getMobile())){
                // INVISIBLE rather than GONE keeps the space the phone text takes up in the row.
                view.tvPhone.setVisibility(View.INVISIBLE);
            }else{
                view.tvPhone.setVisibility(View.VISIBLE);
            }

            // select is the data index, so the listener receives a position into mData, which is
            // one less than the adapter position in header mode.
            final int select = position;

            view.ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Toggles the entry and updates the icon at once, without rebinding the row.
                    if(mSelected.contains(bean)){
                        mSelected.remove(bean);
                        view.ivSelected.setImageResource(R.mipmap.selected_off);
                    }else{
                        mSelected.add(bean);
                        view.ivSelected.setImageResource(R.mipmap.selected_on);
                    }
                    if (mListener != null) {
                        mListener.onMsgSelected(view,select);
                    }
                }
            });

            view.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Row taps reuse the check mark's handler, so both paths toggle the same entry
                    // and notify the listener once, while the tap is tracked for both views.
                    view.ivSelected.performClick();
                }
            });
        }else if(baseViewHolder instanceof TitleViewHolder){
            showTitle((TitleViewHolder) baseViewHolder,position);
        }

    }

    public class MsgGroupViewHolder extends BaseViewHolder {
        public TextView tvName;
        public TextView tvDesc;
        public TextView tvPhone;
        public CircleImageView ivHead;
        public ImageView ivSelected;
        public LinearLayout llContainer;
        public View viewTop;

        public MsgGroupViewHolder(View root) {
            super(root);
            viewTop = root.findViewById(R.id.view_msg_group_top);
            tvName = (TextView) root.findViewById(R.id.tv_msg_group_name);
            tvDesc = (TextView) root.findViewById(R.id.tv_msg_group_desc);
            tvPhone = (TextView) root.findViewById(R.id.tv_msg_group_phone);
            ivHead = (CircleImageView) root.findViewById(R.id.iv_msg_group_head);
            ivSelected = (ImageView)root.findViewById(R.id.iv_msg_group_selected);
            llContainer = (LinearLayout)root.findViewById(R.id.ll_container);
        }
    }

    public class TitleViewHolder extends BaseViewHolder{
        public TextView tvQuick;
        public TitleViewHolder(View root) {
            super(root);
            tvQuick = (TextView)root.findViewById(R.id.tv_msg_group_quick);
        }
    }

    /**
     * onMsgSelected runs after mSelected has already changed, so getSelected reflects the new
     * state inside the callback.
     */
    public interface OnMsgItemClickListener{
        void onMsgSelected(BaseViewHolder holder, int position);
        void onQuickMsg();
    }
}
