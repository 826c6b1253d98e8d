/*
 * Builds each time-range row in code, a text and a delete icon in a horizontal layout, and keeps
 * both views in a holder on the row's tag so recycled rows skip the build. setContext and setData
 * must be called before the list asks for views, and the context also receives the delete clicks.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.ReleaseJobTimeSelectActivity;
import com.quavalio.companynew.bean.TimeSelectBean;

import java.util.List;

/**
 * The work time ranges picked, one row "start-end" each. The row being edited shows a delete
 * icon, tagged with its position, that calls the screen's toDel.
 */
public class TimeSelectAdapter extends BaseAdapter {
	private Context context;
	private List<TimeSelectBean> data;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setData(List<TimeSelectBean> data) {
		this.data = data;
	}

	public List<TimeSelectBean> getData() {
		return data;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public TimeSelectBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			holder = new ViewHolder();
			holder.time = new TextView(context);
			// Width 0 with weight 1 lets the text fill whatever the icon leaves.
			row.addView(holder.time, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			holder.del = new ImageView(context);
			holder.del.setImageResource(R.drawable.tag_delete);
			// The click casts the context, so this works only when setContext was given a
			// ReleaseJobTimeSelectActivity; toDel reads the position from the clicked icon's tag.
			holder.del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((ReleaseJobTimeSelectActivity) context).toDel(v);
				}
			});
			row.addView(holder.del);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeSelectBean bean = data.get(position);
		holder.time.setText(bean.getStartTimeStr() + "-" + bean.getEndTimeStr());
		// Reset on every bind, not only when the row is built, because a recycled row may now
		// stand at another position.
		holder.del.setTag(position);
		// GONE rather than INVISIBLE, so a row without the icon gives its width to the text.
		holder.del.setVisibility(bean.isShowIcon() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		TextView time;
		ImageView del;
	}
}
