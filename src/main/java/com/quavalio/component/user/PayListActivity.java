/*
 * Shows a paged, pull-to-refresh list of unpaid orders fetched from the account service, and opens
 * an order's detail screen when a row is tapped. initView binds the views, then initData wires the
 * XListView listeners and adapter and loads the first page. getdata drives every load: its
 * callback replaces or appends adapter data, turns load-more on or off from totalPageNum, or swaps
 * the list for the retry panel. The pageNum field is shared by refresh, load-more, the error
 * rollback and the "orderRefrash" receiver, and that receiver is created in initData before
 * registerReceiver and onDestroy use it.
 */
package com.quavalio.component.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.adapter.OrderAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.company.lib.widget.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

@Route(path = "/user/pay/center/pay/not/list",name = "支付详情")
public class PayListActivity extends BaseActivity {
    public XListView xlistview;
    /**
     * Zero-based page index, sent to getPayList as a string; it is moved before a request is made
     * and rolled back if that request fails.
     */
    public int pageNum = 0;
    public OrderAdapter mAdapter;
    public LinearLayout nojz;
    public Button default_button;
    public ImageView default_img;
    public TextView default_text;
    /**
     * Created in initData, registered in registerReceiver and unregistered in onDestroy, so it
     * must exist before either of those runs.
     */
    public RefrashList mRefrash;

    @Override
    public int getLayoutId() {
        return R.layout.hometakestuapplyfragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRefrash = new RefrashList();
        // 设置监听器
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);
        xlistview.setDividerHeight(ScreenUtils.dp2px(this, 10));
        xlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                getdata();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the callback sees the page it asked
                // for; onError undoes this step.
                pageNum++;
                getdata();
            }

        });
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int i, long arg3) {
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0, arg1, i);
                ClickTracker.onItemClick(this, arg0, arg1, i, arg3);
                // Tap indices count list header views, so they are shifted to adapter positions:
                // with one header, tapped index 1 becomes position 0.
                int position = i - xlistview.getHeaderViewsCount();

                Bundle bundle = new Bundle();
                // The adapter's item id at that position is handed to the order screen as
                // "orderId".
                bundle.putLong("orderId", mAdapter.getItemId(position));

                OrderActivity.launch(bundle);
            }
        });

        mAdapter = new OrderAdapter(this);
        xlistview.setAdapter(mAdapter);

        // The first load runs with pageNum still 0, so its result replaces the adapter data.
        getdata();
    }

    @Override
    public void initView(View mContentView) {
        setTitle("未支付订单");
        nojz = findViewById(R.id.nojz);
        default_button = nojz.findViewById(R.id.nojz_reload);
        default_img = nojz.findViewById(R.id.default_img);
        default_text = nojz.findViewById(R.id.default_text);

        xlistview = findViewById(R.id.xlistview);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed here rather than in unRegisterReceiver, which is empty.
        unregisterReceiver(mRefrash);
    }

    private void getdata() {
        // When offline, no request is made; the retry panel's reload listener calls getdata again
        // with the same pageNum.
        if (!NetworkUtils.isNetAvailable()) {
            setNoDataOrNetView("网络开小差啦", new reload());
            return;
        }

        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
                // Both indicators are stopped once the request ends, answered or failed.
                xlistview.stopLoadMore();
                xlistview.stopRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // A failed load-more asks for the same page again next time.
                if (pageNum > 0) {
                    // Example: a load-more that moved pageNum to 2 and then failed sets it back to
                    // 1, so the next load-more asks for page 2 again; page 0 is never decremented.
                    pageNum--;
                }
                super.onError(e);
            }

            @Override
            public void onSuccess(RESTResult array) {
                if (array != null) {
                    if (array.isSuccess()) {
                        List<OrderBean> arrayList = RESTResult.toArray(array.getData().toString(), OrderBean.class, "tradeOrders");
                        if (!QUtils.isEmpty(arrayList)) {
                            nojz.setVisibility(View.GONE);
                            xlistview.setVisibility(View.VISIBLE);
                            // Page 0 replaces the adapter contents, as on refresh or broadcast;
                            // any later page is appended.
                            if (pageNum == 0) {
                                mAdapter.setDatas(arrayList);
                            } else {
                                mAdapter.addDatas(arrayList);
                            }
                            try {
                                // totalPageNum counts pages while pageNum starts at 0: with
                                // totalPageNum 3, page 1 gives 2 > 1 and enables load-more, and
                                // page 2 gives 2 > 2 and disables it. If parsing throws, the
                                // load-more state stays as it was.
                                if (array.getAsJsonObject(array.getData().toString()).getIntValue("totalPageNum") - 1 > pageNum) {
                                    xlistview.setPullLoadEnable(true);
                                } else {
                                    xlistview.setPullLoadEnable(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty first page shows the empty panel, while an empty later page
                            // only stops load-more and keeps the rows already shown.
                            if (pageNum == 0) {
                                setNoDataOrNetView("没找到未支付的订单", new reload());
                            } else {
                                xlistview.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // A server-side failure shows its message both as a toast and on the retry
                        // panel.
                        showLongToast(array.getErrMsg());
                        setNoDataOrNetView(array.getErrMsg(), new reload());
                    }
                } else {
                    setNoDataOrNetView("数据异常", new reload());
                }
            }
        };

        // The page request is switched onto the schedulers from Utils.normalSchedulers and tied to
        // the activity lifecycle before the callback subscribes.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getPayList(String.valueOf(pageNum))
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }


    /**
     * Same panel as setNoDataOrNetView, but with a fixed no-orders message and a "重新加载" button
     * label.
     */
    public void setNoData(View.OnClickListener listener) {
        default_img.setImageDrawable(getResources().getDrawable(R.mipmap.nulldata));
        default_text.setText("您还没有未支付的订单呢");
        default_button.setText("重新加载");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(listener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Hides the list and shows the placeholder panel with the given text, wiring its button to the
     * given listener.
     */
    public void setNoDataOrNetView(String words, View.OnClickListener listener) {
        default_img.setImageDrawable(getResources().getDrawable(R.mipmap.nulldata));
        default_text.setText(words);
        default_button.setText("点击重试");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(listener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }

    /**
     * Retry listener used by every placeholder panel this screen shows; it reloads whatever page
     * pageNum currently holds.
     */
    public class reload implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            ClickTracker.onClick(arg0);
            getdata();
        }

    }

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/pay/not/list", bundle);
    }

    @Override
    public void registerReceiver() {
        // Any broadcast with the action "orderRefrash" reloads the list from the first page while
        // the receiver is registered.
        registerReceiver(mRefrash, new IntentFilter("orderRefrash"));
    }

    @Override
    public void unRegisterReceiver() {

    }

    public class RefrashList extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to page 0 makes the reload replace the list instead of appending to it.
            pageNum = 0;
            getdata();
        }
    }
}
