/*
 * Shows a company's evaluations as a paged list with pull-to-refresh and load-more. setupUI works
 * out the company id from the intent extra, or from the stored id if that is missing, then builds
 * the views and requests page 0. getdata fetches one page on a worker thread and handles the
 * result on the UI thread. It fills alleva and calls addData to bind or refresh the adapter, and
 * each response decides from totalPageNum whether load-more stays on. Failures replace the list
 * with the nojz panel, whose button runs the request again.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.EvalutionAdapter;
import com.quavalio.companynew.bean.EvaluationBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商户首页 已经全部评价
 */
public class CompanyHomeShowAllEva extends BaseActivity {
	/**
	 * Backing list shared with the adapter. Page 0 replaces its contents and later pages append,
	 * so the adapter only needs notifyDataSetChanged and is never rebuilt.
	 */
	List<EvaluationBean> alleva = new ArrayList<>();
	EvalutionAdapter evapuationAdapter;
	View view;
	private ImageView default_img;
	private TextView default_text;
	private Button default_button;
	private LinearLayout nojz;
	XListView xlistview;
	private ReloadOnClickListener reloadListener;
	private ReloadDataClickListener reloadData;
	/**
	 * 0 means no id was given, and setupUI then falls back to the stored company id.
	 */
	long companyId = 0L;
	/**
	 * Zero-based page sent to the server. The list listener and the reload button set it before
	 * they call getdata.
	 */
	int pageNum = 0;
	int pageSize = 15;

	public void setupUI(Bundle mSavedInstanceState) {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The extra is read as an int. If it is absent the result is 0, which triggers the
			// fallback below.
			companyId = mBundle.getInt("companyId", 0);
		}
		if (companyId == 0) {
			companyId = UserUtil.getCompanyId(CompanyHomeShowAllEva.this);
		}
		view = LayoutInflater.from(CompanyHomeShowAllEva.this).inflate(R.layout.activity_quavalio_item, null);
		setContentView(view);
		setTitleVisibility(View.GONE);
		setRightGone();
		initView();
		reloadListener = new ReloadOnClickListener();
		reloadData = new ReloadDataClickListener();
		// The loading dialog opened here is dismissed by getdata in every branch, whether or not a
		// request is made.
		showLoading("");
		getdata();
	}

	/**
	 * 网络请求 评价列表
	 */
	private void getdata() {
		// With no network, no request is sent. The dialog and any pull animation are ended, and
		// the retry panel is shown; it retries the same pageNum.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			dismissProgressDialog();
			XListViewUtil.endload(xlistview);
			setNoDataOrNetView(reloadData);
		} else {
			// The page is captured before the thread starts, so the response is checked against
			// the page that was actually requested even if pageNum changes meanwhile.
			final int requestPage = pageNum;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// This network call blocks, which is why it runs on the worker thread. A null
					// result is handled as a lost connection.
					final BaseResult mBaseResult = HttpFactory.getInstance().companyEvalutionList(
							CompanyHomeShowAllEva.this, companyId + "", requestPage);
					// Views may only be touched on the UI thread, so all handling of the result is
					// posted back to it.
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
								// For error code 4004 the result is passed to setTokenErro and the
								// screen closes, with no error message shown.
								if (mBaseResult.getErrCode() == 4004) {
									HttpFactory.getInstance().setTokenErro(CompanyHomeShowAllEva.this);
									finish();
									return;
								}
								showToast(mBaseResult.getErrMsg());
								setNoDataOrNetView(reloadData);
								return;
							}
							// The list is shown before parsing. setNoData hides it again if page 0
							// turns out to be empty.
							setListVisible();
							List<EvaluationBean> mBeans = mBaseResult.toArray(EvaluationBean.class, "partJobEvaluations");
							if (BaseUtils.isEmpty(mBeans)) {
								// list为空
								if (requestPage == 0) {
									setNoData(reloadListener);
								} else {
									showToast("没有更多评价");
								}
							} else {
								// A refresh replaces the old items. For example, after pages 0 and
								// 1 (30 items), a refresh that returns 15 items leaves 15.
								if (requestPage == 0) {
									alleva.clear();
								}
								alleva.addAll(mBeans);
								addData();
							}
							// Load-more stays on while pages remain. With totalPageNum 3, pages 0
							// and 1 enable it and page 2 turns it off.
							if (requestPage < mBaseResult.getAsJsonObject().getIntValue("totalPageNum") - 1) {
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
	 * Creates the adapter on the first data and binds it to the list. Later calls only notify it,
	 * since it holds the same alleva list.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alleva)) {
			setNoDataOrNetView(reloadData);
		} else {
			if (evapuationAdapter == null) {
				evapuationAdapter = new EvalutionAdapter(CompanyHomeShowAllEva.this, alleva);
				xlistview.setAdapter(evapuationAdapter);
			} else {
				evapuationAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// An empty TextView 60dp high is added as a list header, which leaves blank space above
		// the first evaluation.
		TextView view = new TextView(this);
		view.setLayoutParams(new AbsListView.LayoutParams(1, BaseUtils.dp2px(this, 60)));
		nojz = (LinearLayout) findViewById(R.id.nojz);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);
		xlistview = (XListView) findViewById(R.id.xlistview);
		xlistview.addHeaderView(view);
		// Load-more starts off and is turned on only when a response reports further pages.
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
				// pageNum is advanced before the request, so a retry from the failure panel asks
				// for this advanced page.
				pageNum++;
				getdata();
			}
		});
	}

	/**
	 * Retries with the current pageNum. Network and server failures use this listener.
	 */
	class ReloadDataClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			getdata();
		}
	}

	/**
	 * Switches to the failure panel and wires its button to the given listener. The list stays
	 * hidden until setListVisible runs after a successful response.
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
	 * Same panel with the empty-state image and text, used when page 0 has no items.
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
	 * Reloads from the empty state, starting again at page 0.
	 */
	class ReloadOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			pageNum = 0;
			getdata();
		}
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	public void to_close(View view) {
		finish();
	}

	/**
	 * Every close, including the 4004 case, goes through here. overridePendingTransition has to
	 * come right after finish to replace the default transition with the fade.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
