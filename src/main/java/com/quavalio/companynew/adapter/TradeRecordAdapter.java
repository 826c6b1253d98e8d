/*
 * Shows a bill history as month header rows, each followed by that month's bill rows, with months
 * in descending text order. setList and addList take in RecordDetailMode records and call
 * generateInnerData, which rebuilds data, the flattened row list that every adapter method reads.
 * Each row carries a layout type, 0 for a header and 1 for a bill, and getView inflates and fills
 * the matching layout. clickItem maps a list position back to a row and opens the detail screen
 * for bill rows.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.DetailRecordActivity;
import com.quavalio.companynew.mode2.RecordDetailMode;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TradeRecordAdapter extends BaseAdapter {

	/**
	 * Every record given so far; data is rebuilt from this list.
	 */
	private List<RecordDetailMode> list = new ArrayList<RecordDetailMode>();

	/**
	 * The flattened rows that are actually shown; generateInnerData replaces this list on each
	 * rebuild.
	 */
	private List<InnerData> data = new ArrayList<InnerData>();

	private Context ctx;

	public TradeRecordAdapter(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int i) {
		return data.get(i);
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getLayoutType();
	}

	@Override
	public int getViewTypeCount() {
		// With two row layouts, ListView only hands back a recycled view of the same type. That is
		// why getView can rely on the holder's fields matching the row's type.
		return 2;
	}

	@Override
	public long getItemId(int i) {
		// Header rows never set billId, so every header reports 0.
		return data.get(i).getBillId();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		InnerData mode = data.get(i);
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			if (mode.getLayoutType() == 0) {
				view = LayoutInflater.from(ctx).inflate(
						R.layout.item_trade_record0, null);
				holder.month_title_tv = (TextView) view
						.findViewById(R.id.month_title_tv);
			} else if (mode.getLayoutType() == 1) {
				view = LayoutInflater.from(ctx).inflate(
						R.layout.adapter_record, null);
				holder.date_tv = (TextView) view.findViewById(R.id.date_tv);
				holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
				holder.iv_header = (RoundImageView) view
						.findViewById(R.id.iv_header);
				holder.tv_userface = (TextView) view
						.findViewById(R.id.tv_userface);
				holder.money_tv = (TextView) view.findViewById(R.id.money_tv);
				holder.method_tv = (TextView) view.findViewById(R.id.method_tv);
				holder.status_tv = (TextView) view.findViewById(R.id.status_tv);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (mode.getLayoutType() == 0) {
			holder.month_title_tv.setText(mode.getBillMonth());
		} else if (mode.getLayoutType() == 1) {
			holder.date_tv.setText(mode.getBillDate());
			holder.time_tv.setText(mode.getBillTime());
			holder.money_tv.setText(mode.getBillMoney());
			holder.method_tv.setText(mode.getDesc());
			holder.status_tv.setText(mode.getBillStatusStr());
			// Bill logos are loaded only when they start with "http"; otherwise the default image
			// shows and tv_userface is made visible.
			if (!TextUtils.isEmpty(mode.getBillLogo())
					&& mode.getBillLogo().startsWith("http")) {
				ImageLoader.getInstance().displayImage(mode.getBillLogo(),
						holder.iv_header);
				holder.tv_userface.setVisibility(View.GONE);
			} else {
				holder.iv_header.setImageResource(R.drawable.defult_man);
				holder.tv_userface.setVisibility(View.VISIBLE);
			}
		}
		return view;
	}

	/**
	 * A list that BaseUtils.isEmpty treats as empty is ignored and the current rows stay.
	 * Otherwise the list is kept by reference, so a later addList appends into the caller's own
	 * list.
	 */
	public void setList(List<RecordDetailMode> list) {
		if (!BaseUtils.isEmpty(list)) {
			this.list = list;
			Log.e("11111", "list大小" + list.size());
			generateInnerData();
		}
	}

	/**
	 * Groups records by billMonth into per-month lists, each starting with a header row, then
	 * joins the lists newest month first.
	 */
	private void generateInnerData() {
		if (!BaseUtils.isEmpty(data)) {
			data.clear();
		}
		List<InnerData> result = new ArrayList<InnerData>();
		Map<String, List<InnerData>> map = new HashMap<String, List<InnerData>>();
		for (RecordDetailMode mode : list) {
			List<InnerData> sub = new ArrayList<InnerData>();
			// The first record of a month creates that month's list, starting with its header.
			// Later records of the same month are appended to it, keeping input order.
			if (!map.containsKey(mode.getBillMonth())) {
				InnerData in = new InnerData();
				in.setBillMonth(mode.getBillMonth());
				in.setLayoutType(0);
				sub.add(in);
				map.put(mode.getBillMonth(), sub);
			}
			InnerData in = new InnerData();
			in.setBillId(mode.getBillId());
			in.setLayoutType(1);
			in.setBillMonth(mode.getBillMonth());
			in.setBillDate(mode.getBillDate());
			in.setBillLogo(mode.getBillLogo());
			in.setBillTime(mode.getBillTime());
			in.setBillMoney(mode.getBillMoney());
			in.setBillType(mode.getBillType());
			in.setDesc(mode.getDesc());
			in.setBillStatusStr(mode.getBillStatusStr());
			in.setMetaData(mode);
			map.get(mode.getBillMonth()).add(in);
		}
		Iterator<String> iterators = map.keySet().iterator();
		List<String> mKeys = new ArrayList<String>();
		while (iterators.hasNext()) {
			String key = iterators.next();
			mKeys.add(key);
		}
		// Month strings sort as text in ascending order and are read back from the end. Example:
		// records in months B, A, B become header B, bill 1, bill 3, header A, bill 2.
		Collections.sort(mKeys);
		for (int i = mKeys.size() - 1; i > -1; i--) {
			result.addAll(map.get(mKeys.get(i)));
		}
		data = result;
		Log.e("11111", "data大小" + data.size());
	}

	/**
	 * Appends the records and regenerates every row from the start, so records added later still
	 * merge under their month's existing header.
	 */
	public void addList(List<RecordDetailMode> list) {
		if (!BaseUtils.isEmpty(list)) {
			this.list.addAll(list);
			generateInnerData();
		}
	}

	/**
	 * The position is one greater than the index in data: position 1 reads data[0], and position 0
	 * would index -1 and throw. Header rows do nothing; bill rows pass their original record to
	 * DetailRecordActivity under "recordDetail".
	 */
	public void clickItem(int position) {
		InnerData inner = data.get(position - 1);
		if (inner.getLayoutType() == 1) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("recordDetail", inner.getMetaData());
			BaseUtils.startActivity(ctx, DetailRecordActivity.class, bundle);
		}
	}

	class ViewHolder {
		TextView month_title_tv;
		TextView date_tv, time_tv, money_tv, method_tv, status_tv;
		RoundImageView iv_header;
		TextView tv_userface;
	}

	/**
	 * One flattened row. A header fills only billMonth and layoutType, while a bill copies every
	 * field from its record and keeps the record itself in metaData.
	 */
	class InnerData implements Serializable{
		private long billId;

		private String billMonth;

		private String billDate;

		private String billTime;

		private String billLogo;

		private String billMoney;

		private String billType;

		private String desc;

		private String billStatusStr;

		private int layoutType;

		private RecordDetailMode metaData;

		public long getBillId() {
			return billId;
		}

		public void setBillId(long billId) {
			this.billId = billId;
		}

		public String getBillMonth() {
			return billMonth;
		}

		public void setBillMonth(String billMonth) {
			this.billMonth = billMonth;
		}

		public String getBillDate() {
			return billDate;
		}

		public void setBillDate(String billDate) {
			this.billDate = billDate;
		}

		public String getBillTime() {
			return billTime;
		}

		public void setBillTime(String billTime) {
			this.billTime = billTime;
		}

		public String getBillLogo() {
			return billLogo;
		}

		public void setBillLogo(String billLogo) {
			this.billLogo = billLogo;
		}

		public String getBillMoney() {
			return billMoney;
		}

		public void setBillMoney(String billMoney) {
			this.billMoney = billMoney;
		}

		public String getBillType() {
			return billType;
		}

		public void setBillType(String billType) {
			this.billType = billType;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public int getLayoutType() {
			return layoutType;
		}

		public void setLayoutType(int layoutType) {
			this.layoutType = layoutType;
		}

		public RecordDetailMode getMetaData() {
			return metaData;
		}

		public void setMetaData(RecordDetailMode metaData) {
			this.metaData = metaData;
		}

		public String getBillStatusStr() {
			return billStatusStr;
		}

		public void setBillStatusStr(String billStatusStr) {
			this.billStatusStr = billStatusStr;
		}
	}
}
