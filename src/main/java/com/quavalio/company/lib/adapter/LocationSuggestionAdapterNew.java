/*
 * Lists point-of-interest search results from the Baidu map SDK, one row per entry showing its
 * name and address, and reports a row tap to a listener by holder and position. Every row uses the
 * same layout and view type, and the list is shown in the order given.
 */
package com.quavalio.company.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class LocationSuggestionAdapterNew extends BaseAdapter<BaseViewHolder> {

    public List<PoiInfo> mData;
    public LayoutInflater mInflater;
    public BDLocation mLocation;
    public onLocationItemClickListener mListener;

    public final int TITLE = 1;
    public final int CONTENT = 2;

    public LocationSuggestionAdapterNew(List<PoiInfo> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_location_suggest, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so showViewHolder never reads from it.
        return mData == null ? 0 : mData.size();
    }

    public void setLocationDesc(BDLocation location) {
        this.mLocation = location;
    }

    public void setOnRecyclerViewItemClickListener(onLocationItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {

        if (holder instanceof LocationViewHolder) {
            final LocationViewHolder location = (LocationViewHolder) holder;
            PoiInfo poiInfo = mData.get(position);
            String title = poiInfo.name;
            // When QUtils.checkEmpty flags the name, the row shows an empty string instead; the
            // address goes to the view without that check.
            if (QUtils.checkEmpty(title)) {
                title = "";
            }
            location.tvAddress.setText(title);
            String address = poiInfo.address;
            location.tvDesc.setText(address);
            // The whole row root is the tap target. The listener is optional, and without one a
            // tap does nothing beyond the tracking calls.
            location.layRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (mListener != null) {
                        mListener.onItemClick(location, position);
                    }
                }
            });
        }

    }

    /**
     * Every position reports CONTENT and TITLE is not returned here; createCustomViewHolder
     * inflates the same layout whatever the type.
     */
    @Override
    public int getItemViewType(int data) {
        return CONTENT;
    }

    public class LocationViewHolder extends BaseViewHolder {

        public TextView tvAddress;
        public TextView tvDesc;
        public LinearLayout layRoot;

        public LocationViewHolder(View itemView) {
            super(itemView);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_location_address);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_location_desc);
            layRoot = (LinearLayout) itemView.findViewById(R.id.lay_location_root);
        }
    }

    /**
     * Callback for a tapped row: position is the adapter position captured at bind time, and the
     * holder gives the receiver the row's views.
     */
    public interface onLocationItemClickListener {
        void onItemClick(BaseViewHolder holder, int position);
    }
}
