/*
 * Shows the apply entries of one part-time job, chosen by PartJobId, in a pull-to-refresh list and
 * opens a detail screen when an entry is tapped. getdata requests page pageNum on a worker thread
 * and applies the result on the UI thread. It then merges the rows into alldata, binds them
 * through addData and toggles between the list and the nojz placeholder. The pageNum field is
 * shared by refresh, load-more, the retry buttons and a broadcast receiver that is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.quavalio.companynew.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.SignupSheetApplyFail;
import com.quavalio.companynew.activity.SignupSheetComplete;
import com.quavalio.companynew.activity.SignupSheetToAccept;
import com.quavalio.companynew.activity.SignupSheetToCancel;
import com.quavalio.companynew.activity.SignupSheetToConfirm;
import com.quavalio.companynew.activity.SignupSheetToEvaluation;
import com.quavalio.companynew.activity.SignupSheetToWork;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeManagerFragActivity extends Fragment {

	/**
	 * Captured in onCreate and used both to register and to unregister the receiver, so the two
	 * calls go through the same object.
	 */
	Activity activity;
	/**
	 * The system recreates fragments through this empty constructor. Only the other constructor
	 * sets PartJobId; it also keeps it in the arguments, which onCreate reads back.
	 */
	public HomeManagerFragActivity() {
		
	}
	/**
	 * setArguments is only allowed before the fragment is attached, which holds here because it
	 * runs at construction.
	 */
	public HomeManagerFragActivity(long PartJobId) {
		this.PartJobId = PartJobId;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	/**
	 * Kept across onCreateView calls, so the inflated list and its loaded rows survive when the
	 * fragment's view is rebuilt.
	 */
	View rootView;
	XListView xlistview;
	private TakeListAdapter adapter;
	LinearLayout nojz;
	LinearLayout loading_layout;

	/**
	 * The adapter is built on this same list, so changes made here show up after
	 * notifyDataSetChanged without handing over a new list.
	 */
	List<ApplyBean> alldata = new ArrayList<ApplyBean>();
	/**
	 * Zero-based page to request. Refresh, the receiver and the no-data button reset it to 0, and
	 * load-more increments it.
	 */
	int pageNum = 0;
	/**
	 * Limits the automatic load to the first onStart, so coming back from a detail screen keeps
	 * the current list and page.
	 */
	int flag = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Any Constant.ReloadManagerDLQ broadcast reloads from page 0 while the fragment exists.
		activity.registerReceiver(reloadDPJ, new IntentFilter(Constant.ReloadManagerDLQ));
		super.onCreate(savedInstanceState);
	}

	/*
	 * 每次进入相应fragment时都会执行此生命周期；
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hometakestuapplyfragment,
					container, false);
			initview(rootView);
		}
		// A reused rootView may still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onStart() {
		if (flag == 0) {
			getdata();
			flag++;
		}
		super.onStart();
	}

	private void initview(View view) {
		loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
		// Stays visible until the first getdata outcome hides it, from either the UI callback or
		// the offline branch.
		loading_layout.setVisibility(View.VISIBLE);

		nojz = (LinearLayout) view.findViewById(R.id.nojz);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		// Load-more stays off until a response shows that more pages remain.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position counts header views, such as the pull-refresh header, so they are
				// subtracted. The bounds check ignores taps on headers and footers.
				int i = position - xlistview.getHeaderViewsCount();
				if (i >= 0 && i < alldata.size()) {
					if (alldata.get(i) != null) {
						tonextpage(alldata.get(i).getPartJobApplyId());
					}
				}
			}
		});
	}

	/**
	 * Outcomes: a null result shows the retry view. Error code 4004 reports a token error and
	 * finishes the host activity. Any other failure shows its message and the retry view. An empty
	 * page shows the no-data view on page 0, and otherwise reports no more data and disables
	 * load-more. Non-empty rows are appended, or replace the list when pageNum is 0.
	 */
	private void getdata() {
		if (BaseUtils.isNetWork(getActivity())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getToEvalutionListById(getActivity(), pageNum,
									PartJobId + "");
					// Skips the UI update when the fragment was detached while the request ran.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loading_layout.setVisibility(View.GONE);
								XListViewUtil.endload(xlistview);
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试",
											Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
									return;
								}
								if (!mBaseResult.isSuccess()) {
									if (mBaseResult.getErrCode() == 4004) {
										HttpFactory.getInstance().setTokenErro(
												getActivity());
										getActivity().finish();
									}else{
										Toast.makeText(getActivity(),
												mBaseResult.getErrMsg(),
												Toast.LENGTH_SHORT).show();
										setNoDataOrNetView();
									}
								} else {
									ApplyMode mode = (ApplyMode) mBaseResult
											.toObject(ApplyMode.class);
									if (BaseUtils.isEmpty(mode
											.getPartJobApplyVOs())) {
										if (pageNum == 0) {
											setNoData();
										} else {
											Toast.makeText(getActivity(),
													"没有更多信息",
													Toast.LENGTH_SHORT).show();
											xlistview.setPullLoadEnable(false);
										}

									} else {
										if (pageNum == 0) {
											alldata.clear();
										}
										alldata.addAll(mode.getPartJobApplyVOs());
										addData();
										setListVisible();
										// Example: with totalPageNum 3, pages 0 and 1 keep
										// load-more enabled, and page 2 is the last page, so it
										// disables load-more.
										if (pageNum < mode.getTotalPageNum() - 1) {
											xlistview.setPullLoadEnable(true);
										} else {
											xlistview.setPullLoadEnable(false);
										}
									}
								}
							}
						});
					}

				}
			}).start();
		} else {
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
		}
	}

	/**
	 * The adapter is created once, at the first non-empty data. After that, only a change
	 * notification is needed because it holds alldata itself. The host is cast to BaseActivity.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else if (adapter == null) {
			adapter = new TakeListAdapter((BaseActivity) getActivity(), alldata);
			xlistview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the loading overlay and fetches the entry's detail off the main thread. If checkResult
	 * accepts the result, it opens one of seven screens chosen by secondStatus. Any status not
	 * matched goes to the completed screen.
	 */
	private void tonextpage(final long partJobApplyId) {
		if (BaseUtils.isNetWork(getActivity())) {
			loading_layout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult= HttpFactory.getInstance().getApplyDeatil(
							activity, partJobApplyId + "");
					// Read once after the request, and the method stops if the fragment is no
					// longer attached.
					final Activity host = getActivity();
					if (host == null) {
						return;
					}
					host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (getActivity() == null) {
								return;
							}
							if (!HttpFactory.getInstance().checkResult(getActivity(), mBaseResult)) {
								loading_layout.setVisibility(View.GONE);
							}else{
								ApplyDetailMode mDetailMode = (ApplyDetailMode) mBaseResult.toObject(ApplyDetailMode.class);
								String secondStatus = mDetailMode.getSecondStatus();

								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("PartJobApplyDetail", mDetailMode);
								intent.putExtras(bundle);

								if (secondStatus.equalsIgnoreCase(Constant.TO_ACCEPT)) {// 待接受
									intent.setClass(activity,SignupSheetToAccept.class);
								} else if (secondStatus.equalsIgnoreCase(Constant.TO_CANCEL)) {// 取消
									intent.setClass(activity, SignupSheetToCancel.class);
								} else if (secondStatus.equalsIgnoreCase(Constant.TO_CONFIRM)) {// 待确认
									intent.setClass(activity, SignupSheetToConfirm.class);
								} else if (secondStatus.equalsIgnoreCase(Constant.TO_EVALUATION)) {// 待评价
									intent.setClass(activity, SignupSheetToEvaluation.class);
								} else if (secondStatus.equalsIgnoreCase(Constant.TO_WORK)) {// 待工作结束
									intent.setClass(activity, SignupSheetToWork.class);
								} else if (secondStatus.equalsIgnoreCase(Constant.APPLY_FAIL)) {// 报名失败
									intent.setClass(activity, SignupSheetApplyFail.class);
								} else {// 已完成
									intent.setClass(activity, SignupSheetComplete.class);
								}
								
								startActivity(intent);
								
								// The Handler is created inside a runOnUiThread callback, so it
								// posts to the main looper. The overlay stays visible for 1500 ms
								// while the next screen opens.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (getActivity() == null) {
											return;
										}
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												loading_layout.setVisibility(View.GONE);
											}
										});
									}
								}, 1500);
							}
						}
					});
				}
			}).start();
		} else {
			Toast.makeText(activity, "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
		}
	}

	private ReloadDPJ reloadDPJ = new ReloadDPJ();

	/**
	 * An inner class, so onReceive resets and reloads the enclosing fragment's own pageNum and
	 * list.
	 */
	class ReloadDPJ extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			pageNum = 0;
			getdata();
		}
	}

	/**
	 * Read back from the arguments in onCreate and sent as a string with every list request.
	 */
	long PartJobId;// 工作岗位id

	private Button default_button;
	private ImageView default_img;
	private TextView default_text;

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(reloadDPJ);
		super.onDestroy();
	}

	// 设置网络异常提示View和按钮事件
	private void setNoDataOrNetView() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		default_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	// 设置暂无数据提示View和按钮事件
	private void setNoData() {
		default_img.setImageDrawable(getResources().getDrawable(
				R.drawable.nojz));
		default_text.setText("暂无相关兼职信息");
		default_button.setText("重新加载");
		default_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNum = 0;
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	/**
	 * Called after rows are appended, to undo an earlier placeholder state.
	 */
	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
	}
}
