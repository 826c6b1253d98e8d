/*
 * Backs a list of report reasons, one row per ChineseKeyVO showing its Chinese text and a check
 * mark whose visibility follows the item's checked flag. The checked state lives on the value
 * objects themselves, so getCheckedItems and clearAllCheckStatus read and write the same list the
 * rows draw from.
 */
package com.easemob.chatuidemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.http.vo.ChineseKeyVO;
import com.quavalio.company.R;

import java.util.ArrayList;
import java.util.List;

public class AccuseReasonAdapter extends BaseAdapter {
	private Context ctx;
	/**
	 * The constructor replaces this list with the caller's own reference, so checks changed
	 * through this adapter are seen by anyone else holding that list.
	 */
	private List<ChineseKeyVO> data = new ArrayList<ChineseKeyVO>();
	
	public AccuseReasonAdapter(Context ctx, List<ChineseKeyVO> data) {
		super();
		this.ctx = ctx;
		this.data = data;
	}

	public List<ChineseKeyVO> getData() {
		return data;
	}

	public List<ChineseKeyVO> getCheckedItems() {
		List<ChineseKeyVO> result = new ArrayList<ChineseKeyVO>();
		
		for (ChineseKeyVO vo : data) {
			if (vo.isChecked()) {
				result.add(vo);
			}
		}
		
		return result;
	}
	
	/**
	 * Only the flags change here; rows show the cleared marks once the adapter is notified and
	 * redraws.
	 */
	public void clearAllCheckStatus() {
		for (ChineseKeyVO vo : data) {
			vo.setChecked(false);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ChineseKeyVO getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A recycled row already carries its holder as its tag, so the view lookups run once per
		// inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_accuse_reason, null);
			holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
			holder.iv_check = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		ChineseKeyVO vo = data.get(position);
		
		if (vo.isChecked()) {
			holder.iv_check.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space in the row, unlike GONE.
			holder.iv_check.setVisibility(View.INVISIBLE);
		}
		
		holder.tv_reason.setText(vo.getChinese());
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_reason;
		ImageView iv_check;
	}

}
