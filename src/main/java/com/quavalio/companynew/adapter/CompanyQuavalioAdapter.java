/*
 * Shows part-time job rows with title, salary unit, tags, work time and address. Data arrives
 * through setDatas or addAllDatas, and neither refreshes the view, so the caller must call
 * notifyDataSetChanged afterwards. For each row, getView picks the time text by job type and
 * formats the date list of short-term jobs with getDateFromat. It builds one row of tag labels
 * with getLable, which measures each label to decide how many fit the screen width.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.PartJobBean;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.List;

public class CompanyQuavalioAdapter extends BaseAdapter{

	/**
	 * Null until setDatas is called; getCount treats null as empty.
	 */
	private List<PartJobBean> datas;
	private Context context;
	
	
	public List<PartJobBean> getDatas() {
		return datas;
	}


	public void setDatas(List<PartJobBean> datas) {
		this.datas = datas;
	}
	
	public void  addAllDatas(List<PartJobBean> data){
		// Needs setDatas to have been called first with a non-null list that can grow.
		this.datas.addAll(data);
	}


	public CompanyQuavalioAdapter(Context context) {
		super();
		this.context = context;
	}


	@Override
	public int getCount() {
		return !BaseUtils.isEmpty(datas)?datas.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Always null, so callers go by position or by getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Returns the job id as the row id, or 0 when the list is null or the position is past its
		// end.
		return datas!=null&&datas.size()>position?datas.get(position).getPartJobId():0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView= LayoutInflater.from(context).inflate(R.layout.adapter_company_quavalio, null);
			viewHolder.quavalio_title=(TextView) convertView.findViewById(R.id.quavalio_title);
			viewHolder.sale=(TextView) convertView.findViewById(R.id.sale);
			viewHolder.time=(TextView) convertView.findViewById(R.id.time);
			viewHolder.address=(TextView) convertView.findViewById(R.id.address);
            viewHolder.label_company_ll=(LinearLayout) convertView.findViewById(R.id.label_company_ll);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.quavalio_title.setText(BaseUtils.isEmpty(datas.get(position).getPartJobTitle())?"":datas.get(position).getPartJobTitle());
		// The salary unit is turned into a string by concatenation before the emptiness check and
		// display.
		viewHolder.sale.setText(BaseUtils.isEmpty(datas.get(position).getSalaryUnit()+"")?"":datas.get(position).getSalaryUnit()+"");

        // 兼职标签
        List<String> lables = datas.get(position).getPartJobTags();
        if (!BaseUtils.isEmpty(lables)) {
            viewHolder.label_company_ll.setVisibility(View.VISIBLE);
            // Old tag views are removed first because a recycled row still holds the previous
            // job's tags.
            viewHolder.label_company_ll.removeAllViews();
            viewHolder.label_company_ll.addView(getLable(lables));
        } else {
            viewHolder.label_company_ll.setVisibility(View.GONE);
        }

        /** 根据兼职类型来显示相应的工作时间 */
        if (datas.get(position).getType().equals("SHORT_TERM")) {
            if (!BaseUtils.isEmpty(datas.get(position).getJobTimeStandard())) {
                viewHolder.time.setText(getDateFromat(datas.get(position).getJobTimeStandard()));
            } else {
                viewHolder.time.setText(datas.get(position).getJobTime());
            }
        } else {
            viewHolder.time.setText(datas.get(position).getJobTime());
        }

        // The address falls back in order: building name, then detail, then the fixed "不限工作地点"
        // text.
        String s=BaseUtils.isEmpty(datas.get(position).getAddressDetail())?"不限工作地点":datas.get(position).getAddressDetail();
        viewHolder.address.setText(BaseUtils.isEmpty(datas.get(position).getAddressBuilding())?s:datas.get(position).getAddressBuilding());
		return convertView;
	}
	
    /**
     * Builds a vertical container that holds one horizontal row of tag views. Each label's width
     * is its text width plus padding, margins and (length - 1) times its X scale, and these widths
     * are summed as the loop goes. Labels are added while the sum stays within the screen width
     * minus 20dp. On the first label that overflows, the row is added and returned at once, so
     * that label and any after it are left out. With 300 px available and widths 120, 120, 120,
     * the third brings the sum to 360 and only two labels appear.
     */
    private View getLable( List<String> lables) {
        LinearLayout ParentLayout = new LinearLayout(context);
        ParentLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout = new LinearLayout(context);
        float allwidth = 0;// 一整行的宽度
        // 计算出屏幕宽度(去除左右边距)
        int screenWidth = BaseUtils.getScreenWidth(context)
                - BaseUtils.dp2px(context, 20);
        int idx = 0;
        for (String lable : lables) {
            FrameLayout itemView = (FrameLayout) LayoutInflater.from(context)
                    .inflate(R.layout.practice_text1, null);
            TextView brightSpot_quavalio_tv = (TextView) itemView
                    .findViewById(R.id.brightSpot_quavalio_tv);
            brightSpot_quavalio_tv.setVisibility(View.VISIBLE);
            brightSpot_quavalio_tv.setText(lable);
            float f = GetAllTextViewWidth(brightSpot_quavalio_tv)
                    + brightSpot_quavalio_tv.getPaddingLeft()//布局的长度就是内容+缩放的大小+左右边距
                    + brightSpot_quavalio_tv.getPaddingRight();
            float eachWidth = f + (lable.length() - 1)* brightSpot_quavalio_tv.getScaleX()+((FrameLayout.LayoutParams)brightSpot_quavalio_tv.getLayoutParams()).leftMargin+((FrameLayout.LayoutParams)brightSpot_quavalio_tv.getLayoutParams()).rightMargin;
            allwidth += eachWidth;
            idx += 1;
            if (screenWidth >= allwidth){
                linearLayout.addView(itemView);
            }else if  (screenWidth < allwidth) {
                ParentLayout.addView(linearLayout);

                return ParentLayout;
            }
            // When every label fits, the row is added after the last one; an empty list returns an
            // empty container.
            if (idx == lables.size()) {
                ParentLayout.addView(linearLayout);

            }

        }
        return ParentLayout;

    }

    /**
     * measureText
     * TextView中文本内容的宽度
     * */
    private float GetAllTextViewWidth(TextView tv) {

        // The measure spec is unspecified, so the width is not constrained; the returned value is
        // the paint width of the whole text, without padding.
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv.measure(spec, spec);
        TextPaint textPaint = tv.getPaint();
        float textPaintWidth = textPaint.measureText(tv.getText().toString()); //获取TextView中文本内容的宽度
        return textPaintWidth;
    }

    /**
     * 组装日期
     * 2016-07-01,2016-07-02,2016-07-03,2016-08-01
     * 成
     * 2016-07月 01日 02日 03日 2016-08月 01日
     *
     * @param datelist 日期字符串，英文逗号隔开
     * @return 组装后的日期，出错时为空字符串
     */
    private String getDateFromat(String datelist) {
        String dateResult = "";
        try {
            if (datelist == null) {
                return "";
            }
            // 获取年月日数组
            String[] data = datelist.split(",");

            // 定义临时变量 记录年月
            String tempmonth = "";
            for (int i = 0; i < data.length; i++) {
                // 判断临时变量与当前数据中年月是否相等
                if (!tempmonth.equals(data[i].substring(0, 7))) {
                    tempmonth = data[i].substring(0, 7);
                    // 如果不等 赋予新年月值
                    if (dateResult.length() > 0) {
                        // Drops the trailing space of the previous day before the new header,
                        // which starts with its own space, so no double space appears.
                        dateResult = dateResult.substring(0, dateResult.length() - 1);
                    }
                    dateResult += " " + data[i].substring(0, 7) + "月" + " ";

                }
                // 无论上述判断是否为true 都需要添加'日'值 以空格隔开
                dateResult += data[i].substring(8, 10) + "日" + " ";
            }
            // 去掉最后一个空格
            if (dateResult.length() > 0) {
                dateResult = dateResult.substring(0, dateResult.length() - 1);
            }
            return dateResult;
        } catch (Exception e) {
            return "";
        }
    }


	class ViewHolder{
		TextView quavalio_title,sale,time,address;
        LinearLayout label_company_ll;
	}
}
