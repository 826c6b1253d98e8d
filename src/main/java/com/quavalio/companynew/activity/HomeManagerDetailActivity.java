/*
 * Hosts five fragment pages for one part-time job id in a ViewPager with five tab labels and a
 * sliding cursor under them. setupUI reads title, PartJobId and defaultposition from the intent,
 * builds the five fragments in a fixed order, and opens the pager at defaultposition. Tab clicks
 * and a broadcast on Constant.HomeManagerSelect both move the pager by index, and
 * MyOnPageChangeListener then keeps the title-bar right button, the cursor and the tab colours in
 * step with the selected page. Only page 0 gets a batch-mode toggle that switches HomeManagerDLQ's
 * list items and its pull refresh. The receiver registered in setupUI is unregistered in
 * onDestroy.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.FragmentPagerBaseAdapter;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.managefragment.HomeManagerDLQ;
import com.quavalio.companynew.managefragment.HomeManagerDSG;
import com.quavalio.companynew.managefragment.HomeManagerToPay;
import com.quavalio.companynew.managefragment.HomeManagerWLQ;
import com.quavalio.companynew.managefragment.HomeManagerYWC;
import com.quavalio.company.lib.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理页面详情
 */

public class HomeManagerDetailActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager home_manager_detail_viewpager;
    private TextView tv_guid1, tv_guid2, tv_guid3, tv_guid4, tv_guid5;

    private String TAG = "HomeManagerDetailActivity";
    /**
     * Set true only when the activity opens on a non-zero page; the first onPageSelected then just
     * clears it instead of checking whether page 0 was left.
     */
    private boolean isFirstIn = true;//第一次进入
    /**
     * The page selected before the current change; starts at defaultposition and is how
     * onPageSelected tells that the user has left page 0.
     */
    private int lastPagerPosition = 0;//上一次滑动的位置

    private ImageView cursor;
    /**
     * Display width in pixels, read in setupUI; the page listener divides it by five to get one
     * tab's cursor step.
     */
    int screenW;
    /**
     * The tab slot the cursor currently sits under; starts at defaultposition and moves on every
     * page selection.
     */
    private int currIndex;//当前页卡编号

    private HomeManagerDLQ homeManagerDLQ;
    private HomeManagerDSG homeManagerDSG;
    private HomeManagerToPay homeManagerToPay;
    private HomeManagerYWC homeManagerYWC;
    private HomeManagerWLQ homeManagerWLQ;


    String title;
    long PartJobId;
    int defaultposition;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy; the pair must stay matched, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(homeManagerDetailSelect, new IntentFilter(Constant.HomeManagerSelect));
        View view = LayoutInflater.from(this).inflate(R.layout.home_manager_detail, null);
        setContentView(view);
        setRightGone();
        Intent data = getIntent();
        title = data.getStringExtra("title");
        // A missing id falls back to 0, and every fragment is built with this same value.
        PartJobId = data.getLongExtra("PartJobId", 0);
        defaultposition = data.getIntExtra("defaultposition", 0);
        lastPagerPosition = defaultposition;
        isFirstIn = defaultposition != 0;
        setTitle(title);
        cursor = (ImageView) view.findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        // The cursor image starts at x = 0; the first page selection moves it to the opening tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, 0);
        cursor.setImageMatrix(matrix);
        tv_guid1 = (TextView) view.findViewById(R.id.tv_guid1);
        tv_guid2 = (TextView) view.findViewById(R.id.tv_guid2);
        tv_guid3 = (TextView) view.findViewById(R.id.tv_guid3);
        tv_guid4 = (TextView) view.findViewById(R.id.tv_guid4);
        tv_guid5 = (TextView) view.findViewById(R.id.tv_guid5);

        tv_guid1.setOnClickListener(this);
        tv_guid2.setOnClickListener(this);
        tv_guid3.setOnClickListener(this);
        tv_guid4.setOnClickListener(this);
        tv_guid5.setOnClickListener(this);
        home_manager_detail_viewpager = (ViewPager) view.findViewById(R.id.home_manager_detail_viewpager);
        // Insertion order fixes the page indices: DLQ is 0, DSG 1, ToPay 2, YWC 3, WLQ 4, and
        // tv_guid1 to tv_guid5 map to 0 to 4 in onClick.
        List<Fragment> allfragment = new ArrayList<>();
        homeManagerDLQ = new HomeManagerDLQ(PartJobId, this);
        homeManagerDSG = new HomeManagerDSG(PartJobId, this);
        homeManagerToPay = new HomeManagerToPay(PartJobId, this);
        homeManagerYWC = new HomeManagerYWC(PartJobId, this);
        homeManagerWLQ = new HomeManagerWLQ(PartJobId, this);
        allfragment.add(homeManagerDLQ);
        allfragment.add(homeManagerDSG);
        allfragment.add(homeManagerToPay);
        allfragment.add(homeManagerYWC);
        allfragment.add(homeManagerWLQ);
        // The listener is built only after screenW is read, because its tab step is computed at
        // construction; created earlier, the step would be 0 and the cursor would never move. It
        // is also set before setCurrentItem so the opening selection reaches it.
        home_manager_detail_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        home_manager_detail_viewpager.setAdapter(new FragmentPagerBaseAdapter(getSupportFragmentManager(), allfragment));
        // currIndex is set before setCurrentItem so the first onPageSelected slides the cursor
        // from and to the same slot: defaultposition 2 on a 1080px screen gives 432 to 432,
        // placing it under the third tab with no visible slide.
        currIndex = defaultposition;
        // ViewPager fires onPageSelected only when the item changes, and it already starts at 0,
        // so opening on page 0 gets no callback; this block installs page 0's batch button
        // directly.
        if (currIndex == 0) {
            setRightText("批量");
            setRightViewGone();
            setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TakeListAdapter adapter = homeManagerDLQ.getAdapter();
                    XListView xListView = homeManagerDLQ.getXlistview();
                    LinearLayout enroll_layout = homeManagerDLQ.getEnroll_layout();//批量按钮
                    // The mode is read from the button's own text, with "批量" meaning normal mode,
                    // so the label is the only record of batch mode and must be kept in step.
                    if (getRightText().equals("批量")) {
                        // If the fragment reports no items, a toast is shown and the button stays
                        // in normal mode.
                        if (homeManagerDLQ.getAdapterSize() == 0) {
                            showToast("无数据");
                            return;
                        }
                        setRightText("取消");
                        if (adapter == null || adapter.getCount() <= 0) {

                        } else {
                            // Entering batch mode opens every item and turns off pull-to-refresh
                            // and load-more so list reloads cannot disturb the selection; leaving
                            // restores both.
                            for (int i = 0; i < adapter.getCount(); i++) {
                                adapter.getItem(i).setLeftOpen(true);
                            }
                            adapter.setNeedAnim(true);
                            adapter.notifyDataSetChanged();
                            xListView.setPullRefreshEnable(false);   //禁止下拉刷新
                            xListView.setPullLoadEnable(false);
                        }
                        // Slides the batch button bar in from one full width to its left, back to
                        // its own place, over 500 ms.
                        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                        anim.setDuration(500);
                        enroll_layout.startAnimation(anim);
                        enroll_layout.setVisibility(View.VISIBLE);//显示按钮布局
                    } else {
                        setRightText("批量");
                        if (adapter == null || adapter.getCount() <= 0) {

                        } else {
                            for (int i = 0; i < adapter.getCount(); i++) {
                                adapter.getItem(i).setLeftOpen(false);
                            }
                            adapter.notifyDataSetChanged();
                            xListView.setPullRefreshEnable(true);
                            xListView.setPullLoadEnable(true);
                            // On leaving batch mode the list footer's hint text is also cleared.
                            xListView.getmFooterView().getmHintView().setText("");
                        }
                        enroll_layout.setVisibility(View.GONE);//隐藏按钮布局
                    }
                }
            });
        }
        home_manager_detail_viewpager.setCurrentItem(defaultposition);

    }

    @Override
    public void onClick(View v) {
        // Tabs only change the pager's item; colours, cursor and the right button are updated by
        // onPageSelected.
        switch (v.getId()) {
            case R.id.tv_guid1:
                home_manager_detail_viewpager.setCurrentItem(0);
                break;
            case R.id.tv_guid2:
                home_manager_detail_viewpager.setCurrentItem(1);
                break;
            case R.id.tv_guid3:
                home_manager_detail_viewpager.setCurrentItem(2);
                break;
            case R.id.tv_guid4:
                home_manager_detail_viewpager.setCurrentItem(3);
                break;
            case R.id.tv_guid5:
                home_manager_detail_viewpager.setCurrentItem(4);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Integer pixels per tab; a 1080px screen gives 216, a 1081px screen also 216.
         */
        private int one = screenW / 5;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            if (isFirstIn) {
                isFirstIn = false;
            } else {
                // onPageSelected fires only on a change, so a previous position of 0 means page 0
                // is being left and its batch state is cleared first.
                if (lastPagerPosition == 0) {
                    homeManagerDLQ.clearPagerStatus();//离开第一页时先清除状态
                }
            }
            lastPagerPosition = arg0;
            // Each return to page 0 resets the label to "批量" and installs a new click listener,
            // matching the state cleared on leaving.
            if (arg0 == 0)
            {
                setRightText("批量");
                setRightViewGone();
                setRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TakeListAdapter adapter = homeManagerDLQ.getAdapter();
                        XListView xListView = homeManagerDLQ.getXlistview();
                        LinearLayout enroll_layout = homeManagerDLQ.getEnroll_layout();//批量按钮
                        if (getRightText().equals("批量")) {
                            if (homeManagerDLQ.getAdapterSize() == 0) {
                                showToast("无数据");
                                return;
                            }
                            setRightText("取消");
                            if (adapter == null || adapter.getCount() <= 0) {

                            } else {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    adapter.getItem(i).setLeftOpen(true);
                                }
                                adapter.setNeedAnim(true);
                                adapter.notifyDataSetChanged();
                                xListView.setPullRefreshEnable(false);   //禁止下拉刷新
                                xListView.setPullLoadEnable(false);
                            }
                            TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0);
                            anim.setDuration(500);
                            enroll_layout.startAnimation(anim);
                            enroll_layout.setVisibility(View.VISIBLE);//显示按钮布局
                        } else {
                            setRightText("批量");
                            if (adapter == null || adapter.getCount() <= 0) {

                            } else {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    adapter.getItem(i).setLeftOpen(false);
                                }
                                adapter.notifyDataSetChanged();
                                xListView.setPullRefreshEnable(true);
                                xListView.setPullLoadEnable(true);
                            }
                            enroll_layout.setVisibility(View.GONE);//隐藏按钮布局
                        }
                    }
                });

            } else//其他页面都不显示右上的内容
            {
                // Every page other than 0 hides the right-hand title-bar content.
                setRightGone();
            }


            // The start offset must use the old currIndex before it is overwritten: moving from
            // page 1 to 3 with a 216px step animates from 216 to 648. fillAfter keeps the cursor
            // at the end point, since the animation does not move the view itself.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(200);
            cursor.startAnimation(animation);
            int i = currIndex + 1;
            Log.v(TAG, "position  " + arg0);
            // Exactly one tab, the selected one, gets the select colour; the other four get the
            // unselect colour.
            switch (arg0) {
                case 0:
                    tv_guid1.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
                    tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid5.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    break;

                case 1:
                    tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid2.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
                    tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid5.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    break;
                case 2:
                    tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid3.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
                    tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid5.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));

                    break;
                case 3:
                    tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid4.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
                    tv_guid5.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    break;
                case 4:
                    tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
                    tv_guid5.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
                    break;


            }

        }
    }


    /**
     * Created at field initialisation so the instance already exists when setupUI registers it.
     */
    HomeManagerDetailSelect homeManagerDetailSelect = new HomeManagerDetailSelect();

    class HomeManagerDetailSelect extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The "data" extra is the target page index and a missing extra means page 0;
            // ViewPager clamps an out-of-range index to the first or last page.
            int data = intent.getIntExtra("data", 0);
            home_manager_detail_viewpager.setCurrentItem(data);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in setupUI before the base class tears the activity down.
        unregisterReceiver(homeManagerDetailSelect);
        super.onDestroy();
    }

    public int getDefaultposition() {
        return defaultposition;
    }
}
