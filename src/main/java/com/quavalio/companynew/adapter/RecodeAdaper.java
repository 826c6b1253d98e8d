/*
 * Binds sign-in records to a vertical timeline, reusing rows through a holder stored in the view
 * tag. A row's position picks its decoration: the first row gets a white top line and the top
 * marker, and later rows get a grey line and the regular marker. The last row hides the connecting
 * line below it. Each row shows the record type, the creation time and, when present, a remark.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.RecodeBean;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.List;

/**
 * 签到记录适配器
 */
public class RecodeAdaper extends BaseAdapter {

    private Context mContext;
    private List<RecodeBean> mList;

    public RecodeAdaper(Context context, List<RecodeBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested in that case and getView can rely
        // on mList.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return mList != null ? mList.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View conView, ViewGroup arg2) {

        ViewHolder mHolder;
        if (conView == null) {
            mHolder = new ViewHolder();
            conView = LayoutInflater.from(mContext).inflate(R.layout.recode_item, null);
            mHolder.sign_title = (TextView) conView.findViewById(R.id.sign_title);
            mHolder.sign_detaltime = (TextView) conView.findViewById(R.id.sign_detaltime);
            mHolder.sign_detalRemark = (TextView) conView.findViewById(R.id.sign_detalRemark);
            mHolder.line = conView.findViewById(R.id.line1);
            mHolder.top_line = conView.findViewById(R.id.top_line);
            mHolder.image_quare = (ImageView) conView.findViewById(R.id.image_quare);
            mHolder.top_quare = (ImageView) conView.findViewById(R.id.top_quare);
            conView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) conView.getTag();
        }
        //设置顶部图片样式
        if(arg0 == 0){
        	int color = mContext.getResources().getColor(R.color.white);
        	mHolder.top_line.setBackgroundColor(color);
        	mHolder.image_quare.setVisibility(View.GONE);
        	mHolder.top_quare.setVisibility(View.VISIBLE);
        }else{
        	mHolder.top_line.setBackgroundColor(mContext.getResources().getColor(R.color.grayC));
        	mHolder.image_quare.setVisibility(View.VISIBLE);
        	mHolder.top_quare.setVisibility(View.GONE);
        }
        // Example with three records: rows 0 and 1 keep the line and row 2 hides it. A single
        // record is both first and last, so it gets the top marker and no line.
        if(arg0 == mList.size() -1){
        	mHolder.line.setVisibility(View.GONE);
        }else{
        	mHolder.line.setVisibility(View.VISIBLE);
        }
    	mHolder.sign_title.setText(mList.get(arg0).getRecordTypeValue());
        mHolder.sign_detaltime.setText(mList.get(arg0).getCreateTime());
        // The remark view collapses when the remark is empty, so it takes no space.
        if(!BaseUtils.isEmpty(mList.get(arg0).getRemark())){
        	mHolder.sign_detalRemark.setVisibility(View.VISIBLE);
        	mHolder.sign_detalRemark.setText(""+mList.get(arg0).getRemark());
        }else{
        	mHolder.sign_detalRemark.setVisibility(View.GONE);
        }
        
        return conView;
    }

	class ViewHolder{
        TextView sign_title;
        TextView sign_detaltime;
        TextView sign_detalRemark;
        View line;
        View top_line;
        ImageView image_quare;
        ImageView top_quare;
    }
}
