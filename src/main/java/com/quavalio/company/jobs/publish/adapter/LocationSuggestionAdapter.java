/*
 * A RecyclerView adapter for a location suggestion list. Row 0 is a header that shows the current
 * location (mLocation), and rows 1 to n show the entries of mData shifted by one. getItemViewType
 * picks the view type, createCustomViewHolder inflates the matching layout, and showViewHolder
 * fills it in. Each click is first sent to the two click trackers and then to mListener: onMyClick
 * for the header, or onItemClick with the mData index for a row. setLocationDesc stores a new
 * location and rebinds only the header.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class LocationSuggestionAdapter extends BaseAdapter<BaseViewHolder> {

    /**
     * View type returned for position 0, the header row.
     */
    public final int TITLE = 1;
    /**
     * View type returned for every position after the header.
     */
    public final int CONTENT = 2;
    /**
     * Stays null until setLocationDesc is called; the header shows a hint while QUtils.checkEmpty
     * reports it empty.
     */
    public BDLocation mLocation;
    /**
     * Created lazily from the first parent's context and reused after that.
     */
    public LayoutInflater mInflater;
    /**
     * May be null, and then only the header row is counted.
     */
    public List<PoiInfo> mData;
    /**
     * Optional; when it is null, clicks are still tracked but go nowhere else.
     */
    public onLocationItemClickListener mListener;

    public LocationSuggestionAdapter(List<PoiInfo> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent on the first call, so no Context is needed at
        // construction.
        if(mInflater == null){
            mInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TITLE:
                View titleView = mInflater.inflate(R.layout.publish_location_suggest_my, parent, false);
                return new TitleViewHolder(titleView);
            case CONTENT:
                View contentView = mInflater.inflate(R.layout.publish_location_suggest, parent, false);
                return new LocationViewHolder(contentView);
            // Not reached through this adapter's own types, because getItemViewType only returns
            // TITLE or CONTENT.
            default:
                return null;
        }

    }



    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if(holder instanceof LocationViewHolder){
            final LocationViewHolder locationViewHolder = (LocationViewHolder)holder;

            // The header takes position 0, so position 3 shows mData.get(2).
            PoiInfo info = mData.get(position - 1);

            // The title stays an empty string when QUtils.checkEmpty reports the name empty.
            String title = "";
            if(!QUtils.checkEmpty(info.name)){
                title = info.name;
            }
            locationViewHolder.tvAddress.setText(title);

            String describe = info.address;
            locationViewHolder.tvDesc.setText(describe);

            // The listener is set again on every bind because holders are recycled, and it
            // captures this bind's position.
            locationViewHolder.layRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if(null != mListener){
                        // The callback gets the mData index, not the adapter position, so the
                        // receiver can index mData directly.
                        mListener.onItemClick(locationViewHolder, position - 1);
                    }
                }
            });
        }
        if(holder instanceof TitleViewHolder){
            final TitleViewHolder titleHolder = (TitleViewHolder)holder;
            // The header click is reported through onMyClick and carries no position.
            titleHolder.layMy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if(null != mListener){

                        mListener.onMyClick();
                    }
                }
            });

            // The text is cleared before the hint is set, so a recycled header does not keep an
            // old description.
            if(QUtils.checkEmpty(mLocation)){
                titleHolder.tvMy.setText("");
                titleHolder.tvMy.setHint("定位中……");
            } else {
                titleHolder.tvMy.setText(mLocation.getLocationDescribe());
            }

        }
    }



    @Override
    public int getItemCount() {
        if (mData != null) {
            // One extra row for the header, so 5 suggestions give 6 rows.
            return mData.size() + 1;
        }
        // With no data list, the header is still shown on its own.
        return 1;
    }

    /**
     * The location must be non-null whenever the list is non-empty, because its getters are
     * called. Row 0 is rebound, which is the header row; it shows mLocation itself, so the
     * location is written to a PoiInfo of its own, never to mData's first entry, which row 1 shows.
     */
    public void setLocationDesc(BDLocation location){
        // The location is stored first, because the rebind triggered at the end reads mLocation.
        this.mLocation = location;
        if(mData != null && mData.size() > 0){
            PoiInfo info = new PoiInfo();
            if(info == null){
                info = new PoiInfo();
            }
            info.city = mLocation.getCity();
            info.address = mLocation.getLocationDescribe();
        }
        notifyItemChanged(0);
    }

    public void setOnRecyclerViewItemClickListener(onLocationItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position maps to an mData entry.
        if(position == 0){
            return TITLE;
        }
        return CONTENT;
    }

    /**
     * Holds the header's clickable container and the text that shows the location description.
     */
    public class TitleViewHolder extends BaseViewHolder {

        public TextView tvMy;
        public LinearLayout layMy;

        public TitleViewHolder(View itemView) {
            super(itemView);

            layMy = itemView.findViewById(R.id.lay_selected_location_my);
            tvMy = itemView.findViewById(R.id.tv_selected_location_my);
        }
    }

    /**
     * Holds the two text views and the clickable root of one suggestion row.
     */
    public class LocationViewHolder extends BaseViewHolder {

        public TextView tvAddress, tvDesc;
        public LinearLayout layRoot;

        public LocationViewHolder(View itemView) {
            super(itemView);

            tvAddress = itemView.findViewById(R.id.tv_location_address);
            tvDesc = itemView.findViewById(R.id.tv_location_desc);
            layRoot = itemView.findViewById(R.id.lay_location_root);
        }
    }

    /**
     * Callback for row clicks (with an mData index) and for header clicks.
     */
    public interface onLocationItemClickListener{
        void onItemClick(BaseViewHolder holder, int position);
        void onMyClick();
    }
}
