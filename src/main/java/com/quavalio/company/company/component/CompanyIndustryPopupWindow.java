/*
 * A full-screen popup that shows a list of strings in a ListView and closes on the back button or
 * on an item tap. Each of the four constructors stores the context and then calls initView, which
 * inflates the layout and wraps the shared list in an ArrayAdapter. changeData then adds rows to
 * that list and refreshes the adapter. An item tap closes the popup and then sends the tapped
 * position to the registered listener.
 */
package com.quavalio.company.company.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavalio.company.company.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndustryPopupWindow extends PopupWindow {

    /**
     * This list is handed to the ArrayAdapter itself, so rows added here show only after
     * notifyDataSetChanged is called.
     */
    public List<String> list = new ArrayList<>();
    public ArrayAdapter adapter;
    public Context mContext;
    /**
     * mWidth and mHeight are screen pixel sizes, filled by calWidthAndHeight at the start of
     * initView.
     */
    public int mWidth;
    public int mHeight;
    public OnPopupWindowClickListener listener;

    private void initView() {
        calWidthAndHeight(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_popup_company_industry_list_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0FFFFFFF));

        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
            dismiss();
        });

        ListView listView = (ListView) view.findViewById(R.id.lv_company_industry);
        adapter = new ArrayAdapter(mContext, R.layout.company_popup_item_company_industry, R.id.tv_item, list);
        // Zero divider height together with a null divider leaves no line between rows.
        listView.setDividerHeight(0);
        listView.setDivider(null);
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view2, position, id) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(parent, view2, position);
            // dismiss runs before the callback, so the listener sees the popup already closed;
            // position is the index into list.
            dismiss();
            if (listener != null) {
                listener.onPopupWindowItemClick(position);
            }
        });
    }

    public CompanyIndustryPopupWindow(Context context) {
        super(context);
        // mContext must be set before initView, which uses it for inflation, the adapter and the
        // display metrics.
        this.mContext = context;
        initView();
    }

    public CompanyIndustryPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public CompanyIndustryPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public CompanyIndustryPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
        initView();
    }

    private void calWidthAndHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;
        mHeight = outMetrics.heightPixels;
    }

    /**
     * 设置数据
     * @param datas
     */
    public void changeData(List<String> datas) {
        // Appends rather than replaces: a call with ["A","B"] and then ["C"] shows three rows.
        // adapter is never null here, because every constructor runs initView first.
        list.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置PopupWindow监听器
     * @param onPopupWindowClickListener
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener onPopupWindowClickListener) {
        // Replaces any earlier listener; with null, an item tap only closes the popup.
        this.listener = onPopupWindowClickListener;
    }

    public interface OnPopupWindowClickListener {

        /**
         * PopupWindow ListView item被点击
         * @param position
         */
        void onPopupWindowItemClick(int position);
    }

}
