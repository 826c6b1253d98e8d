/*
 * Shows two paged, searchable lists of help questions in one XListView: signing problems and
 * common problems, switched by two tab views. Each tab keeps its own page number, total page count
 * and cached rows, and isCommon records which tab the shared adapter shows. Pull-to-refresh,
 * load-more, search edits and tab clicks with no cache all call initData, which starts the
 * AsyncTask for the current tab. Its onPostExecute updates that tab's paging state and cache, and
 * touches the adapter only while that tab is still selected.
 */
package com.quavalio.companynew.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.CommonProblemAdapter;
import com.quavalio.component.user.model.CommonProblemBean;
import com.quavalio.companynew.mode2.CommonProblemListBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemActivity extends BaseActivity implements View.OnClickListener{
	private XListView lv_main;
	/**
	 * Page numbers start at 0. pageNo1, totalPage1 and mList1 belong to the signing tab, and
	 * pageNo2, totalPage2 and mList2 belong to the common tab.
	 */
	private int pageNo1=0;
	private int pageNo2=0;
	private int pageSize=20;
	private int totalPage1=0;
	private int totalPage2=0;
	private TextView com_controll_tv;
	private TextView sign_controll_tv;
	private TextView search_text;
	private boolean isCommon;
    private CommonProblemAdapter mAdapter;
	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_problem);
		setTitleVisibility(View.GONE);
		// The extra picks the starting tab. Calling onClick directly applies that tab's styling
		// and starts its first load, whose result closes the loading dialog shown here.
		isCommon = getIntent().getBooleanExtra("isCommon", false);
		showLoading("正在加载...");
		initView();
		mAdapter = new CommonProblemAdapter(this);
		lv_main.setAdapter(mAdapter);
		if (isCommon) {
			onClick(com_controll_tv);
		} else {
			onClick(sign_controll_tv);
		}
	}

	private void initView() {
		lv_main = (XListView) findViewById(R.id.lv_main);
		com_controll_tv = (TextView) findViewById(R.id.com_controll_tv);
		sign_controll_tv = (TextView) findViewById(R.id.sign_controll_tv);
		search_text = (TextView) findViewById(R.id.search_text);
		search_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Empty search text returns early, so clearing the box does not reload. Otherwise
				// the current tab restarts at page 0 and the new text is sent with the request.
				if (BaseUtils.isEmpty(search_text.getText().toString().trim())) {
					return;
				}
				if (isCommon) {
					pageNo2 = 0;
				} else {
					pageNo1 = 0;
				}
				initData();
			}
		});
		com_controll_tv.setOnClickListener(this);
		sign_controll_tv.setOnClickListener(this);
		// Load-more stays off until a response reports more pages than the current one.
		lv_main.setPullLoadEnable(false);
		lv_main.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				if (isCommon) {
					pageNo2 = 0;
				}else{
					pageNo1 = 0;
				}
				initData();
			}

			@Override
			public void onLoadMore() {
				if (isCommon) {
					// The page is advanced before the request is made. A failed response steps it
					// back in onPostExecute, so the next attempt asks for the same page.
					pageNo2++;
				} else {
					pageNo1++;
				}
				showLoading2("正在加载...");
				initData();
			}
		});
	}

	private List<CommonProblemBean> mList1;
	private List<CommonProblemBean> mList2;
	private void initData() {
		if (isCommon) {
			new GetCommonProblem().execute();
		} else {
			new GetSignProblem().execute();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 签约问题*/
		case R.id.sign_controll_tv:
			sign_controll_tv.setTextColor(getResources().getColor(R.color.height_green));
			com_controll_tv.setTextColor(Color.WHITE);
			sign_controll_tv.setBackgroundResource(R.drawable.sp_leftround_whitebg);
			com_controll_tv.setBackgroundResource(R.drawable.sp_rightround_whitestroke);
			isCommon = false;
			// If this fires the search watcher, that watcher's empty-text check returns early, so
			// only the branch below can start a load.
			search_text.setText("");
			if (BaseUtils.isEmpty(mList1)) {
				pageNo1=0;
				initData();
			}else{
				mAdapter.setData(mList1);
				// Restores paging from the cached state. With totalPage1 3 and pageNo1 1, 3 > 2
				// keeps load-more on; at pageNo1 2 it turns off.
				if (totalPage1 >pageNo1+1) {
					lv_main.setPullLoadEnable(true);
				}else{
					lv_main.setPullLoadEnable(false);
				}
			}
			break;
		/** 常见问题*/
		case R.id.com_controll_tv:
			com_controll_tv.setTextColor(getResources().getColor(R.color.height_green));
			sign_controll_tv.setTextColor(Color.WHITE);
			com_controll_tv.setBackgroundResource(R.drawable.sp_rightround_whitebg);
			sign_controll_tv.setBackgroundResource(R.drawable.sp_leftround_whitestroke);
			isCommon = true;
			search_text.setText("");
			if (BaseUtils.isEmpty(mList2)) {
				pageNo2 = 0;
				initData();
			}else{
				mAdapter.setData(mList2);
				if (totalPage2 > pageNo2+1) {
					lv_main.setPullLoadEnable(true);
				}else{
					lv_main.setPullLoadEnable(false);
				}
			}
			break;
		}
	}

	/**签约问题*/
	private class GetSignProblem extends AsyncTask<String,Void,BaseResult>{
		
		@Override
		protected BaseResult doInBackground(String... params) {
			BaseResult mode = HttpFactory.getInstance().GetSignProblem(CommonProblemActivity.this, pageNo1,pageSize,search_text.getText().toString().trim());
			return mode;
		}
		@Override
		protected void onPostExecute(BaseResult mode) {
			dismissProgressDialog();
			lv_main.stopLoadMore();
			lv_main.stopRefresh();
			// A failed load-more undoes the increment made in onLoadMore. A failed page 0 stays at
			// 0 and leaves the shown rows as they were.
			if (mode == null && pageNo1 > 0) {
				pageNo1--;
			}
			if (mode != null) {
				CommonProblemListBean mListBean = mode.toObject(CommonProblemListBean.class);
				if (mListBean != null) {
					totalPage1 = mListBean.getTotalPageNum();
					// The response may arrive after the user has switched tabs. Load-more and the
					// adapter are changed only while the signing tab is selected, but totalPage1
					// and the cache still update.
					if (!isCommon) {
						if (totalPage1 >pageNo1+1) {
							lv_main.setPullLoadEnable(true);
						}else{
							lv_main.setPullLoadEnable(false);
						}
					}
					List<CommonProblemBean> mCommonProblemBean = mListBean.getCommonProblemVOs();
					if (BaseUtils.isEmpty(mCommonProblemBean)) {
						// An empty first page clears the list while this tab is shown. An empty later
						// page leaves the rows already shown. The cache is untouched in both cases.
						if (pageNo1 == 0 && !isCommon) {
							mAdapter.clearAdapter();
						}
					}else{
						// Page 0 replaces the cache and later pages append to it; the adapter follows
						// only while this tab is shown. This keeps mList1 equal to the rows shown,
						// so switching tabs restores them.
						if (pageNo1 == 0) {
							if (mList1 == null) {
								mList1 = new ArrayList<CommonProblemBean>();
							}else{
								mList1.clear();
							}
							if (!isCommon) {
								mAdapter.setData(mCommonProblemBean);
							}
						}else if (!isCommon) {
							mAdapter.addData(mCommonProblemBean);
						}
						mList1.addAll(mCommonProblemBean);
					}
				}
			}
		}
	}
	/**常见问题*/
	private class GetCommonProblem extends AsyncTask<String,Void,BaseResult>{
		@Override
		protected BaseResult doInBackground(String... params) {
			BaseResult mode = HttpFactory.getInstance().GetCommonProblem(CommonProblemActivity.this, pageNo2,pageSize,search_text.getText().toString().trim());
			return mode;
		}
		@Override
		protected void onPostExecute(BaseResult mode) {
			// Mirrors GetSignProblem using pageNo2, totalPage2 and mList2, and changes the view
			// only while isCommon is true.
			lv_main.stopLoadMore();
			lv_main.stopRefresh();
			dismissProgressDialog();
			if (mode == null && pageNo2 > 0) {
				pageNo2--;
			}
			if (mode != null) {
				CommonProblemListBean mListBean = mode.toObject(CommonProblemListBean.class);
				if (mListBean != null) {
					totalPage2 = mListBean.getTotalPageNum();
					if (isCommon) {
						if (totalPage2 >pageNo2+1) {
							lv_main.setPullLoadEnable(true);
						}else{
							lv_main.setPullLoadEnable(false);
						}
					}
					List<CommonProblemBean> mCommonProblemBean = mListBean.getCommonProblemVOs();
					if (BaseUtils.isEmpty(mCommonProblemBean)) {
						if (pageNo2 == 0 && isCommon) {
							mAdapter.clearAdapter();
						}
					}else{
						if (pageNo2 == 0) {
							if (mList2 == null) {
								mList2 = new ArrayList<CommonProblemBean>();
							}else{
								mList2.clear();
							}
							if (isCommon) {
								mAdapter.setData(mCommonProblemBean);
							}
						}else if (isCommon) {
							mAdapter.addData(mCommonProblemBean);
						}
						mList2.addAll(mCommonProblemBean);
					}
				}
			}
		}
	}
}
