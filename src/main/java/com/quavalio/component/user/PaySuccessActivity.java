/*
 * Payment-success page: its title-bar action closes it, and its apply link opens the invoice list
 * route and then closes it too.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 支付成功
 */
@Route(path = "/user/pay/center/paySuccess", name = "支付成功")
public class PaySuccessActivity extends BaseActivity {

	public static void launch() {
		launchActivity("/user/pay/center/paySuccess");
	}

	//====================================================================================
	//                                 View life cycle
	//====================================================================================

	@Override
	public int getLayoutId() {
		return R.layout.user_activity_pay_success;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void initView(View mRootView) {
		setTitle("支付成功");
		// Tracks the click before closing so the analytics event is recorded first.
		setRightText("完成", view -> {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			finish();
		});
		TextView applyTv = findViewById(R.id.tv_apply);
		applyTv.setOnClickListener(view -> {
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			// Navigates first and then finishes, so this page is not left in the back stack
			// beneath the invoice list.
			QtsRouter.newInstance("/company/invoice_list").navigation();
			finish();
		});
	}

	@Override
	public void registerReceiver() {

	}

	@Override
	public void unRegisterReceiver() {

	}

	@Override
	public void clickErrorRefresh() {

	}

	@Override
	public Object createPresenter() {
		return null;
	}
}
