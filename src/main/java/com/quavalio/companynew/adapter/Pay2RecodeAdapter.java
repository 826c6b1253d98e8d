/*
 * Lists a sign-up sheet's payments in the platform's two-line row layout, reading the list given
 * to the constructor on each call: text1 gets the amount and time, text2 the description.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.component.user.model.CompanyWalletExpenditureMode;

import java.util.List;

/**
 * The payments already made on a sign-up sheet: amount and time, then what it was for.
 */
public class Pay2RecodeAdapter extends BaseAdapter {
	private final Context context;
	private final List<CompanyWalletExpenditureMode> data;

	public Pay2RecodeAdapter(Context context, List<CompanyWalletExpenditureMode> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return data == null ? 0 : data.size();
	}

	@Override
	public CompanyWalletExpenditureMode getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list view has none to recycle; a reused row keeps
			// its layout and only its two texts are reset below.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		CompanyWalletExpenditureMode mode = data.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(mode.getMoney() + "  " + mode.getExpenditureTime());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(mode.getDesc());
		return convertView;
	}
}
