/*
 * Shows one part-time job's applications as a pull-to-refresh list, fetched page by page on a
 * background thread with HttpFactory.getToPassListById and handed back to the UI thread. There the
 * results either refill the shared alldata list or switch the screen to the empty or retry view.
 * Tapping a row fetches that application's detail and opens one of several SignupSheet screens,
 * chosen by its second status. The batch bar's buttons gather the checked application ids, plus
 * mobiles when passing, reset the selection with clearPagerStatus and start PartJobApplyPass or
 * PartJobApplyunPass. A Constant.ReloadManagerDLQ broadcast, registered in onCreate and
 * unregistered in onDestroy, restarts loading from page zero.
 */
package com.quavalio.companynew.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.PartJobApplyPass;
import com.quavalio.companynew.activity.PartJobApplyunPass;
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

public class  HomeManagerDLQ extends HomeManagerBaseFragment {

	String TAG = HomeManagerDLQ.class.getSimpleName();
	private LinearLayout enroll_layout;
	private Button enroll_all_check_btn;
	private Button enroll_btn;
	private Button not_enroll_btn;
	LinearLayout nojz;
	private ImageView default_img;
	private TextView default_text;
	private Button default_button;
	LinearLayout loading_layout;
	/**
	 * Zero-based page index sent with each list request. Refresh, the no-data reload button and
	 * the reload broadcast set it back to 0, and load-more increments it.
	 */
	int pageNum = 0;
	/**
	 * Inflated once and cached, so the list and its adapter survive later onCreateView calls.
	 */
	View rootView;
	/**
	 * Counts the first onStart, so the automatic fetch happens only once per instance.
	 */
	int flag = 0;
	private ReloadDLQ reloadDLQ = new ReloadDLQ();
    Activity activity;
	/**
	 * The job whose applications are listed. It is restored from the arguments in onCreate.
	 */
	long PartJobId;
	private BaseActivity parentActivity;
	/**
	 * The framework re-creates fragments through the no-argument constructor; onCreate then reads
	 * PartJobId back from the arguments and takes the host activity as parentActivity.
	 */
	public HomeManagerDLQ() {

	}

	/**
	 * Keeps the id in the field and also in a fresh arguments bundle. setArguments must run before
	 * getArguments().putLong, because getArguments returns null until a bundle has been set.
	 */
	public HomeManagerDLQ(long PartJobId, BaseActivity parentActivity) {
		this.PartJobId = PartJobId;
		this.parentActivity = parentActivity;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cached activity is later used for toasts, intents and the unregister call in
		// onDestroy, so the receiver is registered and unregistered on the same instance.
		activity = getActivity();
		if (parentActivity == null) {
			parentActivity = (BaseActivity) activity;
		}
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Registered before any data is loaded. From here until onDestroy, each ReloadManagerDLQ
		// broadcast reloads the list from the first page.
		activity.registerReceiver(reloadDLQ, new IntentFilter(Constant.ReloadManagerDLQ));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_manage_detail_fragment,container, false);
			initview(rootView);
		}
		// A cached view may still be attached to the container from an earlier view creation. It
		// is detached first, because adding a view that already has a parent throws
		// IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
    @Override
    public void onStart() {
        // Only the first start fetches automatically. Later starts keep the current list and rely
        // on refresh, retry or the reload broadcast.
        if(flag == 0){
            getdata();
            flag++;
        }
        super.onStart();
    }
    
	private void initview(View view) {
		loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
		// The loading overlay is shown straight away because the first getdata follows in onStart.
		loading_layout.setVisibility(View.VISIBLE);

		nojz = (LinearLayout) view.findViewById(R.id.nojz);
		enroll_layout = (LinearLayout) view.findViewById(R.id.enroll_layout);

		enroll_all_check_btn = (Button) view.findViewById(R.id.enroll_all_check_btn);

		enroll_btn = (Button) view.findViewById(R.id.enroll_btn);
		not_enroll_btn = (Button) view.findViewById(R.id.not_enroll_btn);

		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);

		xlistview = (XListView) view.findViewById(R.id.xlistview);
		// Load-more starts off; getdata turns it on only when the server reports more pages.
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
				// List positions include header rows, so subtracting the header count maps a
				// position to an alldata index. For example, with one header, position 1 is index
				// 0. Headers and the footer fall outside the range and are ignored.
				int i = position - xlistview.getHeaderViewsCount();// 向上移动一位
				if (i >= 0 && i < alldata.size()) {
					ApplyBean data = alldata.get(i);
					if (data != null) {
						// Rows whose isLeftOpen flag is set do not open the detail screen.
						if(!data.isLeftOpen()){
							tonextpage(alldata.get(i).getPartJobApplyId());
						}
					}
				}
			}
		});

		enroll_all_check_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is "0" or "1", as set by updateCheckCountShow and initBatchLayout. "0"
				// means not every row is checked, so a tap checks them all; otherwise a tap
				// unchecks them all.
				String t = (String) v.getTag();
				Button button = (Button) v;
				if (t.equals("0")) {
					setAdapterAllDataCheckProperty(true);
				} else {
					setAdapterAllDataCheckProperty(false);
				}
			}
		});

		enroll_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ids are joined with commas and mobiles with semicolons; for example, checked ids
				// 12 and 34 give "12,34". clearPagerStatus runs only after both lists are read,
				// because it unchecks every row and clears the selection.
				if(getCheckedCount() == 0){
					Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT).show();
					return;
				}
				String ids = "";
				for (long i : getCheckedApplyIdList()) {
					if (ids.length() == 0) {
						ids = String.valueOf(i);
					} else {
						ids = ids + "," + String.valueOf(i);
					}
				}
				String mobiles = "";
				for (String idStr : getCheckedMobileList()) {
					if (mobiles.length() == 0) {
						mobiles = idStr;
					} else {
						mobiles = mobiles + ";" + idStr;
					}
				}
				clearPagerStatus();

				Intent data = new Intent();
				data.setClass(getActivity(), PartJobApplyPass.class);
				data.putExtra("partJobApplyIds", ids);
				data.putExtra("mobiles", mobiles);
				startActivity(data);
			}
		});

		not_enroll_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Works like the pass button, but only the comma-joined ids are sent, to
				// PartJobApplyunPass.
				if(getCheckedCount() == 0){
					Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT).show();
					return;
				}
				String ids = "";
				for (long i : getCheckedApplyIdList()) {
					if (ids.length() == 0) {
						ids = String.valueOf(i);
					} else {
						ids = ids + "," + String.valueOf(i);
					}
				}
				clearPagerStatus();

				Intent data = new Intent();
				data.setClass(getActivity(), PartJobApplyunPass.class);
				data.putExtra("partJobApplyIds", ids);
				startActivity(data);
			}
		});
	}

	private void getdata() {
	    // Without a network no request is made: the retry view is shown, the overlay is hidden and
	    // the list's refresh or load state is ended.
	    if (!BaseUtils.isNetWork(getActivity())) {
	        setNoDataOrNetView();
	        loading_layout.setVisibility(View.GONE);
	        XListViewUtil.endload(xlistview);
            return;
        }
	    // The overlay is raised only when the empty or retry view is showing and the overlay is
	    // not already visible.
	    if(nojz.getVisibility() == View.VISIBLE && loading_layout.getVisibility() != View.VISIBLE){
	        showLoading();
	    }
	    new Thread(new Runnable() {
            BaseResult mBaseResult;
            @Override
            public void run() {
                // The request runs off the UI thread and its result is kept in mBaseResult for the
                // UI runnable. If the fragment has been detached, getActivity is null and the
                // result is dropped.
                mBaseResult = HttpFactory.getInstance().getToPassListById(getActivity(), pageNum, String.valueOf(PartJobId));
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loading_layout.setVisibility(View.GONE);
                            dissmiss();
                            XListViewUtil.endload(xlistview);
                            // A null result means nothing came back. A failed result with error
                            // code 4004 goes to HttpFactory.setTokenErro and the host activity is
                            // closed. Any other failure shows the server's message and the retry
                            // view.
                            if (mBaseResult == null) {
                                Toast
                                        .makeText(getActivity(),
                                                "获取失败，点击重试", Toast.LENGTH_SHORT)
                                        .show();
                                setNoDataOrNetView();
                            } else if (!mBaseResult.isSuccess()) {
                                if(mBaseResult.getErrCode() == 4004){
                                    HttpFactory.getInstance().setTokenErro(getActivity());
                                    getActivity().finish();
                                }else{
                                    Toast.makeText(getActivity(),
                                            mBaseResult.getErrMsg(),
                                            Toast.LENGTH_SHORT).show();
                                    setNoDataOrNetView();
                                }
                            } else {
                                ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
                                if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
                                    // An empty first page clears the list and rebuilds the
                                    // adapter, so stale rows disappear, then shows the no-data
                                    // view. An empty later page only shows a toast and turns
                                    // load-more off.
                                    if (pageNum == 0) {
                                        alldata.clear();
                                        adapter = new TakeListAdapter((BaseActivity) getActivity(), HomeManagerDLQ.this,
                                                alldata);
                                        xlistview.setAdapter(adapter);
                                        adapter.notifyDataSetChanged();
                                        setNoData();
                                    } else {
                                        Toast.makeText(getActivity(), "没有更多信息",
                                                Toast.LENGTH_SHORT).show();
                                        xlistview.setPullLoadEnable(false);
                                    }
                                } else {
                                    // Page 0 replaces the list and later pages append to it.
                                    // Load-more stays on while pageNum is below the last page
                                    // index. For example, with getTotalPageNum of 3, pages 0 and 1
                                    // enable it and page 2 disables it.
                                    if (pageNum == 0)
                                        alldata.clear();
                                    alldata.addAll(mode.getPartJobApplyVOs());
                                    addData();
                                    setListVisible();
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
	}
	
	/**
	 * Creates the adapter on first use, bound to alldata; otherwise it only notifies the existing
	 * adapter that the data changed.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else {
			if (adapter == null) {
				adapter = new TakeListAdapter((BaseActivity) getActivity(),HomeManagerDLQ.this, alldata);
				xlistview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	TranslateAnimation anim;
    /**
     * Fetches the application's detail on a background thread. If HttpFactory.checkResult accepts
     * the result, the ApplyDetailMode is passed as a serializable extra to the screen matching its
     * second status, compared ignoring case. Any status not listed opens SignupSheetComplete.
     */
    private void tonextpage(final long partJobApplyId) {
        if (!BaseUtils.isNetWork(getActivity())) {
            Toast.makeText(activity, "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // The overlay blocks the screen while the detail request is in flight.
        loading_layout.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            BaseResult mBaseResult;
            @Override
            public void run() {
                mBaseResult = HttpFactory.getInstance().getApplyDeatil(getActivity(), String.valueOf(partJobApplyId));
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(HttpFactory.getInstance().checkResult(getActivity(), mBaseResult)){
                                ApplyDetailMode mDetailMode = mBaseResult.toObject(ApplyDetailMode.class);
                                String status = mDetailMode.getSecondStatus();
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("PartJobApplyDetail", mDetailMode);
                                intent.putExtras(bundle);
                                if(status.equalsIgnoreCase(Constant.TO_ACCEPT)){
                                    intent.setClass(activity, SignupSheetToAccept.class);
                                }else if(status.equalsIgnoreCase(Constant.TO_CANCEL)){
                                    intent.setClass(activity, SignupSheetToCancel.class);
                                }else if(status.equalsIgnoreCase(Constant.TO_CONFIRM)){
                                    intent.setClass(activity, SignupSheetToConfirm.class);
                                }else if(status.equalsIgnoreCase(Constant.TO_EVALUATION)){
                                    intent.setClass(activity, SignupSheetToEvaluation.class);
                                }else if(status.equalsIgnoreCase(Constant.TO_WORK)){
                                    intent.setClass(activity, SignupSheetToWork.class);
                                }else if(status.equalsIgnoreCase(Constant.APPLY_FAIL)){
                                    intent.setClass(activity, SignupSheetApplyFail.class);
                                }else{
                                    intent.setClass(activity, SignupSheetComplete.class);
                                }
                                startActivity(intent);
                                // After a successful result the overlay is hidden 1.5 seconds
                                // after the next screen starts rather than at once. The null check
                                // covers the fragment being detached by then. A rejected result
                                // hides the overlay right away.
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
                            }else{
                                loading_layout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();       
    }

	/**
	 * Returns the batch bar to its idle state: a count of zero, tag "0" with the unchecked icon,
	 * and the bar hidden. setBounds is required because setCompoundDrawables draws nothing for a
	 * drawable without bounds.
	 */
	private void initBatchLayout() {
		parentActivity.setRightText("批量");
		enroll_all_check_btn.setText("全选    共0人");
		enroll_all_check_btn.setTag("0");
		Drawable d = getResources().getDrawable(R.drawable.ic_uncheck);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		enroll_all_check_btn.setCompoundDrawables(d, null, null, null);
		enroll_layout.setVisibility(View.GONE);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate and uses the same cached activity.
		activity.unregisterReceiver(reloadDLQ);
		super.onDestroy();
	}

	/**
	 * Retry view for network or server failures. Its button reloads the current pageNum, while the
	 * no-data view's button first resets to page zero.
	 */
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

	/**
	 * No-data view, shown when the first page comes back empty or addData finds alldata empty.
	 */
	private void setNoData() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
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
	 * Hides the empty or retry view and shows the list, the opposite of the two methods above.
	 */
	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
	}

	public BaseResult getList() {
		return null;
	}

	/**
	 * Accessors for the batch bar views bound in initview; they are null until onCreateView has
	 * run.
	 */
	public LinearLayout getEnroll_layout() {
		return enroll_layout;
	}

	public Button getEnroll_all_check_btn() {
		return enroll_all_check_btn;
	}

	public Button getEnroll_btn() {
		return enroll_btn;
	}

	@Override
	public void updateCheckCountShow() {
		enroll_all_check_btn.setText("全选    共" + getCheckedCount() + "人");
		if (getCheckedCount() >= getAdapterSize() && getAdapterSize() != 0) {
			enroll_all_check_btn.setTag("1");
			Drawable d = getResources().getDrawable(R.drawable.ic_checked);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			enroll_all_check_btn.setCompoundDrawables(d, null, null, null);
		} else {
			enroll_all_check_btn.setTag("0");
			Drawable d = getResources().getDrawable(R.drawable.ic_uncheck);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			enroll_all_check_btn.setCompoundDrawables(d, null, null, null);
		}
	}

	@Override
	public void clearPagerStatus() {
		enroll_layout.setVisibility(View.GONE);
		parentActivity.setRightText("批量");
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.getmFooterView().getmHintView().setText("");
		TakeListAdapter adapter = getAdapter();
		if (adapter != null) {
			if (adapter.getAlldata() != null) {
				for (ApplyBean bean : adapter.getAlldata()) {
					bean.setLeftOpen(false);
					bean.setCheck(false);
				}
				adapter.notifyDataSetChanged();
			}
		}
		clearApplyIdList();
	}

	/**
	 * Every broadcast it receives restarts loading from the first page. onReceive runs on the main
	 * thread, so getdata's view checks happen there.
	 */
	class ReloadDLQ extends BroadcastReceiver {
         
		@Override
		public void onReceive(Context context, Intent intent) {
			pageNum = 0;
			getdata();
		}
	}
}
