/*
 * Lists a company's part-time jobs page by page, with pull-to-refresh and load-more, and opens a
 * job's detail when it is tapped. setupUI reads companyId and accountId from the intent, falls
 * back to the stored company id if needed, builds the views and requests page 0. getdata runs the
 * request on a worker thread and posts the result to the UI thread. There, page 0 replaces the
 * adapter's data and later pages are appended. Failures and an empty first page replace the list
 * with the nojz panel, whose button retries.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.CompanyQuavalioAdapter;
import com.quavalio.companynew.bean.PartJobBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;

import java.util.List;

/**
 * 全部兼职信息
 */
public class CompanyHomeShowAllParttime extends BaseActivity {
	View view;
	private ImageView default_img;
	private TextView default_text;
	private Button default_button;
	LinearLayout nojz;
	XListView xlistview;

	private ReloadOnClickListener reloadListener;
	private ReloadDataClickListener reloadData;
	private CompanyQuavalioAdapter mAdapter;
	long companyId = 0L;
	/**
	 * Passed unchanged to getJobList. It is null if the intent carries no such extra.
	 */
	private String accountId;
	int pageNum = 0;

	public void setupUI(Bundle mSavedInstanceState) {
		// Read as an int extra. If it is missing the value is 0, which triggers the stored-id
		// fallback.
		companyId = getIntent().getIntExtra("companyId", 0);
		accountId = getIntent().getStringExtra("accountId");
		if (companyId == 0) {
			companyId = UserUtil.getCompanyId(CompanyHomeShowAllParttime.this);
		}
		view = LayoutInflater.from(CompanyHomeShowAllParttime.this).inflate(R.layout.hometakestuapplyfragment, null);
		setContentView(view);
		setTitle("全部兼职");
		setRightGone();
		initView();
		reloadListener = new ReloadOnClickListener();
		reloadData = new ReloadDataClickListener();
		showLoading("");
		getdata();
	}

	/**
	 * 网络请求 兼职列表
	 */
	private void getdata() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			XListViewUtil.endload(xlistview);
			setNoDataOrNetView(reloadData);
			// Replaces the generic failure text that setNoDataOrNetView has just written. The
			// order matters, or that text would win.
			default_text.setText("网络异常，请检查网络连接后重试");
			dismissProgressDialog();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This request blocks on the worker thread. A null result means no usable
					// response came back.
					final BaseResult mBaseResult = HttpFactory.getInstance().getJobList(CompanyHomeShowAllParttime.this,
							companyId + "", accountId, pageNum);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							XListViewUtil.endload(xlistview);
							if (mBaseResult == null) {
								// 无网络
								showToast("与服务器失去连接，请稍后重试");
								setNoDataOrNetView(reloadData);
								return;
							}
							if (!mBaseResult.isSuccess()) {
								// For error code 4004 the screen closes at once, with no message.
								if (mBaseResult.getErrCode() == 4004) {
									finish();
									return;
								}
								showToast(mBaseResult.getErrMsg());
								setNoDataOrNetView(reloadData);
								return;
							}
							List<PartJobBean> mJobBeans = mBaseResult.toArray(PartJobBean.class, "partJobs");
							// The list is made visible before the empty check. setNoData hides it
							// again when page 0 is empty.
							setListVisible();
							if (BaseUtils.isEmpty(mJobBeans)) {
								// list为空
								if (pageNum == 0) {
									setNoData(reloadListener);
								}
							} else {
								// setDatas replaces the adapter's items on a refresh, while
								// addAllDatas appends a further page.
								if (pageNum == 0) {
									mAdapter.setDatas(mJobBeans);
								} else {
									mAdapter.addAllDatas(mJobBeans);
								}
							}
							// With totalPageNum 4, pages 0 to 2 leave load-more on and page 3
							// turns it off.
							if (mBaseResult.getAsJsonObject().getIntValue("totalPageNum") - 1 > pageNum) {
								xlistview.setPullLoadEnable(true);
							} else {
								xlistview.setPullLoadEnable(false);
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		nojz = (LinearLayout) findViewById(R.id.nojz);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);
		xlistview = (XListView) findViewById(R.id.xlistview);
		// The adapter is created once, empty, and bound before any request. Responses then only
		// hand it data.
		mAdapter = new CompanyQuavalioAdapter(this);
		xlistview.setAdapter(mAdapter);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNum = 0;
				getdata();
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getdata();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions include header views, so those are subtracted before the adapter
				// is asked. With one header, position 1 maps to adapter index 0. The adapter's
				// item id is used as the job id.
				long partJobId = mAdapter.getItemId(position - xlistview.getHeaderViewsCount());
				ActivityUtil.toWorkDetailActivity(CompanyHomeShowAllParttime.this, partJobId);
			}
		});
	}

	/**
	 * Retries with the current pageNum after a network or server failure.
	 */
	class ReloadDataClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			getdata();
		}
	}

	/**
	 * Shows the failure panel with its retry button wired to the given listener, and hides the
	 * list.
	 */
	private void setNoDataOrNetView(View.OnClickListener mClickListener) {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		default_img.setVisibility(View.VISIBLE);
		default_button.setVisibility(View.VISIBLE);
		default_button.setOnClickListener(mClickListener);
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	/**
	 * Shows the empty-state panel, used when page 0 returns no jobs.
	 */
	private void setNoData(View.OnClickListener mClickListener) {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
		default_text.setText("暂无相关兼职信息");
		default_button.setText("重新加载");
		default_img.setVisibility(View.VISIBLE);
		default_button.setVisibility(View.VISIBLE);
		default_button.setOnClickListener(mClickListener);
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	/**
	 * 设置列表可见
	 */
	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
	}

	/**
	 * Reload from the empty state, starting again at page 0.
	 */
	class ReloadOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			pageNum = 0;
			getdata();
		}
	}
}
