/*
 * Shows a system notice for one record. parseIntent reads "errMsg" and "dataId". initData shows
 * the passed message at once when both are usable, then always asks the server for the reason and
 * shows it on success. The reload button logs the user out, opens the login route and closes this
 * screen.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.util.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 系统提示
 */
@Route(path = "/user/msg/sytem/warning", name = "系统提示")
public class SystemHintActivity extends BaseActivity implements View.OnClickListener {
	public TextView   reason_tv;
	public LinearLayout nojz;
	public String       errMsg;

	public Button nojz_reload;
	public ImageView cry;
	public TextView default_text;
	public RelativeLayout rl;
	/**
	 * Read with getLong, so a missing extra becomes 0, which initData treats as unusable for the
	 * preview.
	 */
	public long dataId;


	private void getErrMsg() {

		showloading();

		RxCallback<RESTResult> sub = new RxCallback<RESTResult>() {
			@Override
			public void onSuccess(RESTResult result) {
				if (null != result && result.isSuccess()) {

					// The reason is read from the response data, and the notice panel replaces the
					// fallback view.
					String reason = (String) result.getAsJsonObject(result.getData().toString()).get("reason");

					rl.setVisibility(View.VISIBLE);
					nojz.setVisibility(View.GONE);

					reason_tv.setText("原因：" + reason);
				} else {
					// On a failed response the fallback view stays in place; only the toast
					// appears.
					showLongToast(result.getMsg());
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

		RxRetrofitClient.getInstance()
						.getRetrofit()
						.create(AccountApiService.class)
						.getErrMsg(String.valueOf(dataId))
						.compose(Utils.<RESTResult>normalSchedulers())
						.compose(this.<RESTResult>bindToLifecycle())
						.subscribe(sub);
	}

	/**
	 * An empty errMsg is left out of the bundle, so parseIntent reads null and initData skips the
	 * preview.
	 */
	public static void launch(long dataId, String errMsg) {
		Bundle bundle = new Bundle();
		bundle.putLong("dataId", dataId);
		if (!TextUtils.isEmpty(errMsg)) {
			bundle.putString("errMsg", errMsg);
		}
		launchActivity("/user/msg/sytem/warning", bundle);
	}

	//====================================================================================
	//                                 View life cycle
	//====================================================================================

	@Override
	public int getLayoutId() {
		return R.layout.activity_system_hint;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Both a message and a positive id are needed. For example, dataId 0 with a message still
		// leaves the fallback view showing until the request returns.
		if (!TextUtils.isEmpty(errMsg) && dataId > 0) {

			rl.setVisibility(View.VISIBLE);
			reason_tv.setText("原因：" + errMsg);
			nojz.setVisibility(View.GONE);

		}

		// The request is sent whether or not the preview was shown; with no id it sends "0".
		getErrMsg();
	}

	@Override
	public void initView(View mRootView) {
		setTitle("系统提示");
		reason_tv = findViewById(R.id.reason_tv);

		nojz = findViewById(R.id.nojz);
		rl = findViewById(R.id.rl);
		cry = findViewById(R.id.default_img);
		default_text = findViewById(R.id.default_text);
		nojz_reload = findViewById(R.id.nojz_reload);
		nojz_reload.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
		ClickTracker.onClick(view);
		if (view.getId() == R.id.nojz_reload) {

			// The logout runs before the login screen opens, so login starts from a logged-out
			// state.
			LoginUtils.doLogout(mContext);
			launchActivity("/user/center/login");
			finish();

		}
	}

	@Override
	public void parseIntent() {
		super.parseIntent();
		// getExtras is read without a null check, so this screen expects to be started through
		// launch, which always supplies a bundle.
		Bundle bundle = getIntent().getExtras();
		errMsg = bundle.getString("errMsg");
		dataId = bundle.getLong("dataId");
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
