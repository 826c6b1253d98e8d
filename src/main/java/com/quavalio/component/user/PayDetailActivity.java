/*
 * Lists the payment records of one order together with their total. getdata checks the network,
 * then requests the records for orderId. On success it fills the XListView with a PayDetailAdapter
 * and a total footer; otherwise it swaps in the nojz placeholder. Every placeholder gets a reload
 * listener that calls getdata again, so each retry takes the same path.
 */
package com.quavalio.component.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.adapter.PayDetailAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.PayDetailItemBean;
import com.quavalio.company.lib.widget.XListView;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import retrofit2.Retrofit;

import java.util.List;

@Route(name = "支付详情", path = "/user/pay/center/pay/detail")
public class PayDetailActivity extends BaseActivity {
    /**
     * Pull refresh and load-more are switched off in initView; the list is made visible only when
     * records exist.
     */
    public XListView xlistview;
    /**
     * Placeholder container for the empty, error and offline states; the placeholder helpers show
     * it and hide xlistview.
     */
    public LinearLayout nojz;
    public Button default_button;
    public ImageView default_img;
    public TextView default_text;
    /**
     * Read from the launch bundle; 0 means the extra was missing.
     */
    public long orderId;

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/pay/detail", bundle);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        // A missing extra yields 0, which shows a toast and finishes the screen.
        orderId= BundleUtil.parse(getIntent().getExtras(),"orderId",0L);
        if (orderId==0){
            showLongToast("参数丢失");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_detail_list;
    }

    @Override
    public void initView(View view) {
        setTitle("支付详情");
        nojz = (LinearLayout) findViewById(R.id.nojz);
        default_button = (Button) nojz.findViewById(R.id.nojz_reload);
        default_img = (ImageView) nojz.findViewById(R.id.default_img);
        default_text = (TextView) nojz.findViewById(R.id.default_text);
        xlistview = (XListView) findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        // 10 dp gap between rows, converted to pixels for this screen.
        xlistview.setDividerHeight(ScreenUtils.dp2px(this, 10f));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getdata();
    }

    // 重新刷新
    private void getdata() {
        showloading("正在加载...");
        // When offline, getdata returns before any request, closes the loading view opened above
        // and shows the retry placeholder.
        if (!NetworkUtils.isNetAvailable()) {
            dismissLoading();
            setNoDataOrNetView("您的网络开小差了", new reload());
            return;
        }
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // Records come from the businesses array inside the data; an empty list
                        // shows the no-data placeholder.
                        List<PayDetailItemBean> mlist = RESTResult.toArray(restResult.getData().toString(), PayDetailItemBean.class, "businesses");
                        if (QUtils.isEmpty(mlist)) {
                            setNoData(new reload());
                        } else {
                            nojz.setVisibility(View.GONE);
                            xlistview.setVisibility(View.VISIBLE);
                            xlistview.setAdapter(new PayDetailAdapter(PayDetailActivity.this, mlist));
                            TextView footerText = new TextView(PayDetailActivity.this);
                            footerText.setTextColor(Color.parseColor("#333333"));
                            footerText.setPadding(ScreenUtils.dp2px(PayDetailActivity.this, 20), ScreenUtils.dp2px(PayDetailActivity.this, 20), 0, 0);
                            // totalAmount is read from the same data. If reading it throws, the
                            // error is printed and the list still shows, without a footer.
                            try {
                                JSONObject obj = restResult.getAsJsonObject(restResult.getData().toString());
                                double amount = obj.getDoubleValue("totalAmount");
                                String result = "合计：" + amount + "元";
                                SpannableString ss = new SpannableString(result);
                                // The span runs from index 3, just past 合计：, to length minus 1, so
                                // only the number is colored. Example: amount 150.0 gives
                                // 合计：150.0元 with only 150.0 colored.
                                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2db871")), 3, ss.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                footerText.setText(ss);
                                xlistview.addFooterView(footerText);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // A failed result shows its message both as a toast and in the
                        // placeholder.
                        showLongToast(restResult.getErrMsg());
                        setNoDataOrNetView(restResult.getErrMsg(), new reload());
                    }
                } else {
                    // A null result shows a generic failure message with a retry button.
                    setNoDataOrNetView("请求数据失败，请稍后重试", new reload());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        };
        Retrofit retrofit = RxRetrofitClient.getInstance().getRetrofit();
        AccountApiOldService service = retrofit.create(AccountApiOldService.class);
        service.getPayDetailList(String.valueOf(orderId))
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(rxCallback);

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Empty-result state with the no-data image and a reload label; the list is hidden.
     */
    public void setNoData(View.OnClickListener listener) {
        default_img.setImageDrawable(getResources().getDrawable(R.mipmap.nulldata));
        default_text.setText("暂无相关报名单信息");
        default_button.setText("重新加载");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(listener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }

    /**
     * Error and offline state that shows the given message with a retry label; the list is hidden.
     */
    public void setNoDataOrNetView(String str, View.OnClickListener listener) {
        default_img.setImageDrawable(getResources().getDrawable(com.quavalio.company.lib.R.mipmap.img_cry));
        default_text.setText(str);
        default_button.setText("点击重试");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(listener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }

    /**
     * Reports the click to both trackers, then reruns getdata.
     */
    public class reload implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            getdata();
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Hides the notice layout; nothing in this screen shows it again.
     */
    public void dimissNotice(View v) {
        findViewById(R.id.notice_layout).setVisibility(View.GONE);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
