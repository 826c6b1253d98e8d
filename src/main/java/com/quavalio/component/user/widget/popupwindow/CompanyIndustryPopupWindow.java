/*
 * Shows a full-screen popup listing company industries for the user to pick from. Each constructor
 * stores the context and calls initView, which measures the display, inflates the layout, and
 * wires a ListView to an ArrayAdapter backed by the list field. changeData appends strings to that
 * list and refreshes the adapter. Tapping a row dismisses the popup and reports the row position
 * to the registered listener.
 */
package com.quavalio.component.user.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CompanyIndustryPopupWindow extends PopupWindow {

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }

    public Context mContext;
    /**
     * Display size in pixels, filled by calWidthAndHeight; initView sets the window to
     * MATCH_PARENT rather than using these values.
     */
    public int mWidth;
    public int mHeight;
    public ArrayAdapter adapter;
    /**
     * Backing list of the adapter, which holds this same instance, so it must be changed in place
     * rather than reassigned.
     */
    public List<String> list = new ArrayList<>();
    public OnPopupWindowClickListener listener;

    public CompanyIndustryPopupWindow(Context context) {
        super(context);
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

    /**
     * 计算PopupWindow宽高
     */
    private void calWidthAndHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        mWidth = displayMetrics.widthPixels;
        mHeight = displayMetrics.heightPixels;
    }


    /**
     * 初始化界面，背景等
     */
    private void initView() {
        calWidthAndHeight(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_popup_company_industry_list_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable, with a non-null background, lets a tap outside or
        // the back key close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0fffffff));


        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        ListView lv_company_industry = (ListView) view.findViewById(R.id.lv_company_industry);

        adapter = new ArrayAdapter<String>(mContext, R.layout.user_popup_item_company_industry, R.id.tv_item, list);
        lv_company_industry.setDividerHeight(0);
        lv_company_industry.setDivider(null);
        lv_company_industry.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        lv_company_industry.setAdapter(adapter);

        lv_company_industry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                // Dismisses before notifying, so the listener runs with the popup already closed;
                // the position indexes list, so the caller maps it back to the strings it passed
                // in.
                dismiss();
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
            }
        });
    }


    /**
     * Appends rather than replaces: calling it twice with the same three items leaves six rows,
     * and the positions reported to the listener count across all appended items.
     */
    public void changeData(List<String> companyIndustries) {
        list.addAll(companyIndustries);
        adapter.notifyDataSetChanged();
    }


    /**
     * 设置点击事件
     */
    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        // Only one listener is held, and a later call replaces it; with null, taps still dismiss
        // but report nothing.
        this.listener = listener;
    }
}
