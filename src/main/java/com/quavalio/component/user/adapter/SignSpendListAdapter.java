/*
 * Shows a usage history list with two fixed leading rows. Position 0 is a header holding the total
 * used count and a floor tip. Position 1 is a title row, or an empty-state view when there are no
 * entries. One row per usage entry follows. getItemViewType picks the row kind from the position
 * and list_size, createCustomViewHolder inflates the matching layout, and showViewHolder binds the
 * header and entry rows. Title and empty rows only show their layout. getItemCount and
 * getItemViewType read list_size rather than the list, so every setter must keep list_size in step
 * with the list.
 */
package com.quavalio.component.user.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.quavalio.component.user.model.SignUsedEntity;

import java.util.ArrayList;
import java.util.List;

public class SignSpendListAdapter extends BaseAdapter {

    /**
     * Row kind codes shared by getItemViewType and createCustomViewHolder.
     */
    public final int HISTORY_CONTENT = 2;
    public final int TITLE_CONTENT = 3;
    public final int LIST_CONTENT = 4;
    public final int NO_DATA_CONTENT = 5;

    public List<SignUsedEntity> signUsedEntityList;
    public ResidueAndHistroyUsedEntiry mResidueAndHistroy;
    public Activity mContext;
    public LayoutInflater mInflater;
    /**
     * Highlight color for the header count. It stays 0 if the adapter is built with a null
     * activity.
     */
    public int greenStandardColor;
    /**
     * Cached entry count. It stays 0 until a set or add call, and while it is 0 the list shows
     * only the header and the empty view.
     */
    public int list_size;

    /**
     * Copies the elements into the adapter's own list, replacing earlier ones, and refreshes
     * list_size. No redraw is requested here.
     */
    public void setSignUsedEntityList(List<SignUsedEntity> signUsedEntityList) {
        if (this.signUsedEntityList == null) {
            this.signUsedEntityList = new ArrayList<>();
        }
        this.signUsedEntityList.clear();
        this.signUsedEntityList.addAll(signUsedEntityList);

        list_size = this.signUsedEntityList.size();
    }

    /**
     * A null argument is ignored, so the previous header data stays in place.
     */
    public void setHeadData(ResidueAndHistroyUsedEntiry residueAndHistroyUsedEntiry) {
        if (residueAndHistroyUsedEntiry != null) {
            this.mResidueAndHistroy = residueAndHistroyUsedEntiry;
        }
    }

    /**
     * Appends a page of entries, creating the backing list on the first call, and refreshes
     * list_size.
     */
    public void addSignUsedEntityList(List<SignUsedEntity> signUsedEntityList) {
        if (this.signUsedEntityList == null) {
            setSignUsedEntityList(signUsedEntityList);
        } else this.signUsedEntityList.addAll(signUsedEntityList);

        list_size = this.signUsedEntityList.size();
    }

    public SignSpendListAdapter(Activity context) {
        mContext = context;
        if (mContext != null) {
            greenStandardColor = context.getResources().getColor(R.color.greenStandard);
        }
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view;
        if (viewType == HISTORY_CONTENT) {
            view = mInflater.inflate(R.layout.user_view_sign_list_history, parent, false);
            return new HistoryHolder(view);
        } else if (viewType == TITLE_CONTENT) {
            view = mInflater.inflate(R.layout.user_view_sign_list_title, parent, false);
            return new TitleHolder(view);
        } else if (viewType == LIST_CONTENT) {
            view = mInflater.inflate(R.layout.user_view_item_sign_list, parent, false);
            return new ListHolder(view);
        } else if (viewType == NO_DATA_CONTENT) {
            view = mInflater.inflate(R.layout.lib_universal_default_view, parent, false);
            return new NoDataHolder(view);
        }
        return null;
    }

    // the history header and the title (or empty view) rows come before the list items
    @Override
    public int getItemCount() {
        // For example, 3 entries give 5 rows: the header, the title, and then the entries at
        // positions 2, 3 and 4.
        return list_size + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HISTORY_CONTENT;
        } else if (position == 1) {
            // An empty list replaces the title with the empty-state view, which then fills the
            // second row.
            if (list_size == 0) {
                return NO_DATA_CONTENT;
            }
            return TITLE_CONTENT;
        } else {
            return LIST_CONTENT;
        }
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof HistoryHolder) {
            if (mResidueAndHistroy != null) {
                // An empty used count or an empty floor tip leaves that view's current text, so a
                // recycled header keeps what it showed before.
                if (!TextUtils.isEmpty(mResidueAndHistroy.getHistoryUsedValue())) {
                    String str = "历史消耗报名单  " + mResidueAndHistroy.getHistoryUsedValue() + " 份";
                    // The count value is part of the text and is also the keyword passed to
                    // StringUtils.changeKeywordColor together with the green color.
                    String keyword = mResidueAndHistroy.getHistoryUsedValue();
                    SpannableString spannableString = StringUtils.changeKeywordColor(greenStandardColor, str, keyword);
                    ((HistoryHolder) holder).tv_history_count.setText(spannableString);
                }

                if (!TextUtils.isEmpty(mResidueAndHistroy.getFloorTip())) {
                    ((HistoryHolder) holder).tvFloorTip.setText(mResidueAndHistroy.getFloorTip());
                }
            }
        }

        if (holder instanceof ListHolder) {
            // Entries start after the two fixed rows, so position 4 maps to entry index 2. The
            // bounds check covers the case where list_size and the list are out of step.
            int content = position - 2;
            if (content < signUsedEntityList.size()) {
                SignUsedEntity item = signUsedEntityList.get(content);
                if (item != null) {
                    // Entry rows alternate two backgrounds by entry index: even indexes, starting
                    // with the first entry, use user_white_bg, and odd indexes use user_fdfdfd_bg.
                    if (content % 2 == 0) {
                        ((ListHolder) holder).ll_sign_list_item.setBackgroundResource(R.drawable.user_white_bg);
                    } else {
                        ((ListHolder) holder).ll_sign_list_item.setBackgroundResource(R.drawable.user_fdfdfd_bg);
                    }
                    ((ListHolder) holder).tv_sign_title.setText(item.getRemark());
                    ((ListHolder) holder).tv_sign_count.setText(item.getChangeValue());
                    ((ListHolder) holder).tvTime.setText(item.getCreateTime());
                }
            }
        }
    }

    public class HistoryHolder extends BaseViewHolder {
        public TextView tv_history_count;
        public TextView tvFloorTip;


        public HistoryHolder(View itemView) {
            super(itemView);
            tv_history_count = itemView.findViewById(R.id.tv_history_count);
            tvFloorTip = itemView.findViewById(R.id.tv_floor_tips);

        }
    }


    public class ListHolder extends BaseViewHolder {

        public LinearLayout ll_sign_list_item;
        public TextView tv_sign_title;
        public TextView tv_sign_count;
        public TextView tvTime;

        public ListHolder(View itemView) {
            super(itemView);
            ll_sign_list_item = itemView.findViewById(R.id.ll_sign_list_item);
            tv_sign_title = itemView.findViewById(R.id.tv_sign_title);
            tv_sign_count = itemView.findViewById(R.id.tv_sign_count);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }


    /**
     * The title row binds no data, so everything it shows comes from its layout.
     */
    public class TitleHolder extends BaseViewHolder {

        public TitleHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Being an inner class, it reads the outer adapter's mContext to size the empty view.
     */
    public class NoDataHolder extends BaseViewHolder {
        public TextView tv_null_data;
        public RelativeLayout no_data_view;

        public NoDataHolder(View itemView) {
            super(itemView);
            no_data_view = itemView.findViewById(R.id.no_data_view);
            tv_null_data = itemView.findViewById(R.id.tv_null_data);
            // The message is set once at creation, because showViewHolder never binds this holder.
            tv_null_data.setText("暂无历史消耗记录");
            // The empty view's height is the screen height minus 318dp; for example, a 2340px-tall
            // screen at density 3 gives 2340 - 954 = 1386px.
            int height = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dp2px(mContext, 318);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            no_data_view.setLayoutParams(layoutParams);
        }
    }
}
