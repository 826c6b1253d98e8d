/*
 * Builds a city picker with three kinds of row. Row 0 shows the located city, row 1 holds a fixed
 * grid of eight city buttons, and each later row shows one TownsBean, sometimes with a letter
 * heading above it. getItemViewType maps positions to TITLE, SUBTITLE or CONTENT.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the row to one show
 * method per kind. Each clickable text view gets an OnTvClickListener that sends the view's
 * current text to SelectCityListener, so the text on screen is the value passed on.
 */
package com.quavalio.company.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.utils.QUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * @Description: 选择城市
 */
public class SelectCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public final int TITLE = 1;
    public final int SUBTITLE = 2;
    public final int CONTENT = 3;

    public LayoutInflater mInflater;
    public SelectCityListener mListener;
    public List<TownsBean> mData;
    /**
     * Text for the header row. It stays null until setLocationCity is called.
     */
    public String mLocationCity;

    public SelectCityAdapter(List<TownsBean> data) {
        mData = data;
    }

    /**
     * 标题
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLocation;

        public TitleViewHolder(View itemView) {
            super(itemView);

            tvLocation = itemView.findViewById(R.id.tv_select_city_location);
        }
    }

    /**
     * 二级标题
     */
    public class SubTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView tvBJ;
        public TextView tvSH;
        public TextView tvGZ;
        public TextView tvSZ;
        public TextView tvCQ;
        public TextView tvCD;
        public TextView tvKM;
        public TextView tvNJ;

        public SubTitleViewHolder(View itemView) {
            super(itemView);

            tvBJ = itemView.findViewById(R.id.tv_select_city_bj);
            tvSH = itemView.findViewById(R.id.tv_select_city_sh);
            tvGZ = itemView.findViewById(R.id.tv_select_city_gz);
            tvSZ = itemView.findViewById(R.id.tv_select_city_sz);
            tvCQ = itemView.findViewById(R.id.tv_select_city_cq);
            tvCD = itemView.findViewById(R.id.tv_select_city_cd);
            tvKM = itemView.findViewById(R.id.tv_select_city_km);
            tvNJ = itemView.findViewById(R.id.tv_select_city_nj);
        }
    }

    /**
     * 列表内容
     */
    public class CityViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public TextView tvCityName;

        public CityViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_select_city_title);
            tvCityName = itemView.findViewById(R.id.tv_select_city_content);
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows come before the data, so 10 towns give 12 rows.
        return mData.size() + 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // At most one branch runs, because the three holder classes don't extend one another.
        if (holder instanceof TitleViewHolder) {
            showTitleViewHolder((TitleViewHolder) holder, position);
        }

        if (holder instanceof SubTitleViewHolder) {
            showSubTitle((SubTitleViewHolder) holder, position);
        }

        if (holder instanceof CityViewHolder) {
            showCity((CityViewHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case TITLE:
                View titleView = mInflater.inflate(R.layout.publish_item_select_city_title, parent, false);
                return new TitleViewHolder(titleView);
            case SUBTITLE:
                View subTitleView = mInflater.inflate(R.layout.publish_item_select_city_subtitle, parent, false);
                return new SubTitleViewHolder(subTitleView);
            case CONTENT:
                View cityView = mInflater.inflate(R.layout.publish_item_select_city, parent, false);
                return new CityViewHolder(cityView);

            default:
                // getItemViewType only returns the three codes above, so it never leads to this
                // branch.
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: 0 is the header, 1 is the city grid, and 2 onward are
        // towns.
        if (position == 0) {
            return TITLE;
        } else if (position == 1) {
            return SUBTITLE;
        } else {
            return CONTENT;
        }
    }

    /**
     * 显示头部
     */
    private void showTitleViewHolder(TitleViewHolder holder, final int position) {
        // The listener is set again on every bind and reads the text only when clicked.
        holder.tvLocation.setOnClickListener(new OnTvClickListener(holder.tvLocation));

        // Until a location is set, the header keeps the text from its layout.
        if (!QUtils.checkEmpty(mLocationCity)) {
            holder.tvLocation.setText(mLocationCity);
        }
    }

    /**
     * 显示二级标题
     */
    private void showSubTitle(SubTitleViewHolder holder, final int position) {
        // These views get no text here, so the cities they report come from the layout.
        holder.tvBJ.setOnClickListener(new OnTvClickListener(holder.tvBJ));
        holder.tvSH.setOnClickListener(new OnTvClickListener(holder.tvSH));
        holder.tvGZ.setOnClickListener(new OnTvClickListener(holder.tvGZ));
        holder.tvSZ.setOnClickListener(new OnTvClickListener(holder.tvSZ));
        holder.tvCQ.setOnClickListener(new OnTvClickListener(holder.tvCQ));
        holder.tvCD.setOnClickListener(new OnTvClickListener(holder.tvCD));
        holder.tvKM.setOnClickListener(new OnTvClickListener(holder.tvKM));
        holder.tvNJ.setOnClickListener(new OnTvClickListener(holder.tvNJ));
    }

    /**
     * 显示城市列表
     */
    private void showCity(CityViewHolder holder, final int position) {
        // The data index is the position minus the two fixed rows, so position 5 binds
        // mData.get(3). The size check skips positions past the end of the list.
        if (mData != null && mData.size() > position - 2) {
            TownsBean town = mData.get(position - 2);
            if (town != null) {
                // A non-empty letter string shows a heading above this city. An empty one sets the
                // heading to GONE, so it takes no space.
                if (QUtils.checkEmpty(town.getFistLetters())) {
                    holder.tvTitle.setVisibility(View.GONE);
                } else {
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setText(town.getFistLetters());
                }

                holder.tvCityName.setText(town.getTownName());
                holder.tvCityName.setOnClickListener(new OnTvClickListener(holder.tvCityName));
            }
        }
    }

    /**
     * 更新定位城市
     */
    public void setLocationCity(String locationCity) {
        // Empty input stores a fixed prompt string instead, so the header always gets text on
        // update.
        if (QUtils.checkEmpty(locationCity)) {
            mLocationCity = "自动定位失败，点击重新获取定位";
        } else {
            mLocationCity = locationCity;
        }

        // Only the header row is rebound, and the rest of the list is left alone.
        notifyItemChanged(0);
    }

    public void setOnSelectCityListener(SelectCityListener listener) {
        mListener = listener;
    }

    public interface SelectCityListener {
        void clickCity(String city);
    }

    public class OnTvClickListener implements View.OnClickListener {

        /**
         * The text view whose text is read and reported when it is clicked.
         */
        public TextView tv;

        public OnTvClickListener(TextView textView) {
            tv = textView;
        }

        @Override
        public void onClick(View view) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            ClickTracker.onClick(view);
            // Nothing is reported when no listener is set.
            if (mListener != null) {
                // Blank or whitespace-only text is ignored. Otherwise the text is passed on
                // untrimmed.
                if (QUtils.checkEmpty(tv.getText().toString().trim())) {
                    return;
                }

                mListener.clickCity(tv.getText().toString());
            }
        }
    }
}
