/*
 * Lists the applications for one part-time job (PartJobId), adding a batch bar to the base list.
 * getdata fetches a page through HttpFactory on a background thread and applies the reply on the
 * UI thread, filling alldata through the base class. The batch bar offers select-all and two
 * actions that pass the selected IDs to PartJobApplyPass or PartJobApplyunPass; the pass action
 * also passes the mobiles. A receiver registered in onCreate for Constant.ReloadManagerDLQ reloads
 * from page 0, and onDestroy unregisters it. loadGeneration drops replies from loads that a later
 * page-0 load has replaced.
 */
package com.quavalio.companynew.managefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

@SuppressLint("ValidFragment") public class HomeManagerDLQ
        extends HomeManagerBaseFragment {
  String TAG = "HomeManagerDLQ";
  private ReloadDLQ reloadDLQ = new ReloadDLQ();
  Activity activity;
  TranslateAnimation anim;
  private LinearLayout enroll_layout;
  private Button enroll_all_check_btn;
  private Button enroll_btn;
  private Button not_enroll_btn;
  long PartJobId;
  /**
   * Receives setRightText calls from initBatchLayout and clearPagerStatus; falls back to the host
   * activity in onCreate.
   */
  private BaseActivity parentActivity;
  /**
   * Bumped on each page-0 request. A reply is applied only if the generation it captured still
   * matches. For example, if refresh A takes generation 3 and refresh B takes 4, a late reply to A
   * is ignored.
   */
  private int loadGeneration;

  /**
   * The system recreates fragments through this constructor. onCreate then reads PartJobId back
   * from the arguments and takes the host activity as parentActivity, which initBatchLayout and
   * clearPagerStatus dereference.
   */
  public HomeManagerDLQ() {
    super();
  }

  /**
   * Also stores PartJobId in the arguments bundle, so an instance made later through the no-arg
   * constructor can restore it in onCreate.
   */
  public HomeManagerDLQ(long PartJobId, BaseActivity parentActivity) {
    super();
    this.PartJobId = PartJobId;
    this.parentActivity = parentActivity;
    setArguments(new Bundle());
    getArguments().putLong("PartJobId", PartJobId);
  }

  /**
   * The activity captured here is the one onDestroy unregisters from, so registration and
   * unregistration pair on the same object.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    activity = getActivity();
    if (parentActivity == null) {
      parentActivity = (BaseActivity) activity;
    }
    if (getArguments() != null) {
      PartJobId = getArguments().getLong("PartJobId");
    }
    activity.registerReceiver(reloadDLQ, new IntentFilter(
        Constant.ReloadManagerDLQ));
    super.onCreate(savedInstanceState);
  }


  /**
   * Same reuse and detaching of rootView as the base class, but with the layout that contains the
   * batch bar.
   */
  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView =
          inflater.inflate(R.layout.home_manage_detail_fragment, container,
              false);
      initView(rootView);
    }

    ViewGroup parent = (ViewGroup) rootView.getParent();

    if (parent != null) {

      parent.removeView(rootView);

    }
    return rootView;
  }

  /**
   * Replaces the base initView without calling it. It repeats that setup and also binds the batch
   * bar buttons.
   */
  @Override public void initView(View view) {
    loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
    loading_layout.setVisibility(View.VISIBLE);
    loading_iv = (ImageView) loading_layout.findViewById(R.id.loading_iv);
    animationDrawable = (AnimationDrawable) loading_iv.getBackground();
    animationDrawable.start();
    nojz = (LinearLayout) view.findViewById(R.id.nojz);
    enroll_layout = (LinearLayout) view.findViewById(R.id.enroll_layout);
    enroll_all_check_btn =
        (Button) view.findViewById(R.id.enroll_all_check_btn);
    enroll_btn = (Button) view.findViewById(R.id.enroll_btn);
    not_enroll_btn = (Button) view.findViewById(R.id.not_enroll_btn);
    default_button = (Button) nojz.findViewById(R.id.nojz_reload);
    default_img = (ImageView) nojz.findViewById(R.id.default_img);
    default_text = (TextView) nojz.findViewById(R.id.default_text);
    xlistview = (XListView) view.findViewById(R.id.xlistview);
    xlistview.setPullLoadEnable(false);
    xlistview.setPullRefreshEnable(true);
    xlistview.setXListViewListener(new XListView.IXListViewListener() {
      @Override public void onRefresh() {
        pageNum = 0;
        getdata();
      }

      @Override public void onLoadMore() {
        pageNum++;
        getdata();
      }
    });
    xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view,
          int position, long id) {
        position = position - xlistview.getHeaderViewsCount();
        if (position >= 0 && position < alldata.size()
                && alldata.get(position) != null
                && !alldata.get(position).isLeftOpen()) {
          tonextpage(alldata.get(position).getPartJobApplyId());
        }
      }
    });
    enroll_all_check_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Tag "0" means not every row is selected, so a click selects all; any other tag deselects
        // all. initBatchLayout and updateCheckCountShow set the tag.
        String tag = (String) v.getTag();
        Button button = (Button) v;
        if (tag.equals("0")) {
          setAdapterAllDataCheckProperty(true);
        } else {
          setAdapterAllDataCheckProperty(false);
        }
      }
    });
    enroll_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getCheckedCount() == 0) {
          Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT)
                  .show();
          return;
        }
        // Joins the selection, e.g. IDs [12, 15] become "12,15" and two mobiles become "a;b". Both
        // strings are built before clearPagerStatus empties the selection.
        String ids = "";
        for (long id : getCheckedApplyIdList()) {
          if (ids.length() == 0) {
            ids = String.valueOf(id);
          } else {
            ids = ids + "," + String.valueOf(id);
          }
        }
        String mobiles = "";
        for (String mobile : getCheckedMobileList()) {
          if (mobiles.length() == 0) {
            mobiles = mobile;
          } else {
            mobiles = mobiles + ";" + mobile;
          }
        }
        clearPagerStatus();
        Intent intent = new Intent();
        intent.setClass(getActivity(), PartJobApplyPass.class);
        intent.putExtra("partJobApplyIds", ids);
        intent.putExtra("mobiles", mobiles);
        startActivity(intent);
      }
    });
    not_enroll_btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getCheckedCount() == 0) {
          Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT)
                  .show();
          return;
        }
        // Same comma-joined IDs as the pass action, but without mobiles, built before
        // clearPagerStatus clears the list.
        String str = "";
        for (long id : getCheckedApplyIdList()) {
          if (str.length() == 0) {
            str = String.valueOf(id);
          } else {
            str = str + "," + String.valueOf(id);
          }
        }
        clearPagerStatus();
        Intent intent = new Intent();
        intent.setClass(getActivity(), PartJobApplyunPass.class);
        intent.putExtra("partJobApplyIds", str);
        startActivity(intent);
      }
    });
  }

  @Override void getdata() {
    // With no network, shows the error panel and stops the list's refresh and load indicators
    // without issuing a request.
    if (!BaseUtils.isNetWork(getActivity())) {
      setNoDataOrNetView();
      loading_layout.setVisibility(View.GONE);
      XListViewUtil.endload(xlistview);
    } else {
      // The dialog appears only when a panel is showing and the inline loader is not, i.e. a retry
      // from the empty or error panel.
      if (nojz.getVisibility() == View.VISIBLE
              && loading_layout.getVisibility() != View.VISIBLE) {
        showLoading();
      }
      // The page is captured now because pageNum can change while the request runs, and the reply
      // must be applied to the page that was asked for.
      final int page = pageNum;
      if (page == 0) {
        loadGeneration++;
      }
      final int generation = loadGeneration;
      new Thread(new Runnable() {
        @Override public void run() {
          // The network call runs off the main thread and uses the page taken when getdata was
          // called. Results are posted back only while the fragment is still attached.
          final BaseResult mBaseResult =
                  HttpFactory.getInstance().getToPassListById(getActivity(), page, PartJobId + "");
          // Checks for a detached fragment both before posting and again inside the posted task,
          // since the fragment can detach in between.
          if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
              @Override public void run() {
                if (getActivity() == null || generation != loadGeneration) {
                  return;
                }
                // Loading indicators and list refresh state are cleared before any branch, so
                // every outcome ends the load.
                loading_layout.setVisibility(View.GONE);
                dissmiss();
                XListViewUtil.endload(xlistview);
                if (mBaseResult == null) {
                  Toast.makeText(getActivity(), "获取失败，点击重试",
                          Toast.LENGTH_SHORT).show();
                  setNoDataOrNetView();
                } else {
                  if (!mBaseResult.isSuccess()) {
                    // 4004: token error
                    if (mBaseResult.getErrCode() == 4004) {
                      HttpFactory.getInstance().setTokenErro(getActivity());
                      getActivity().finish();
                    } else {
                      Toast.makeText(getActivity(),
                              mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                      setNoDataOrNetView();
                    }
                  } else {
                    ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
                    if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
                      // An empty first page clears alldata and sets a fresh adapter over it, so
                      // old rows disappear behind the empty panel. An empty later page only
                      // reports that there is no more data and stops load-more.
                      if (page == 0) {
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
                      // Page 0 replaces the rows and later pages append. Pages are zero-based:
                      // with 3 pages in total, page 1 keeps load-more on and page 2 turns it off.
                      if (page == 0) {
                        alldata.clear();
                      }
                      alldata.addAll(mode.getPartJobApplyVOs());
                      addData();
                      setListVisible();
                      if (page < mode.getTotalPageNum() - 1) {
                        xlistview.setPullLoadEnable(true);
                      } else {
                        xlistview.setPullLoadEnable(false);
                      }
                    }
                  }
                }
              }
            });
          }
        }
      }).start();
    }
  }

  /**
   * Resets the batch bar to its collapsed state: no selection count, tag "0", unchecked icon, bar
   * hidden.
   */
  private void initBatchLayout() {
    parentActivity.setRightText("批量");
    enroll_all_check_btn.setText("全选    共0人");
    enroll_all_check_btn.setTag("0");
    Drawable left = getResources().getDrawable(R.drawable.ic_uncheck);
    left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
    enroll_all_check_btn.setCompoundDrawables(left, null, null, null);
    enroll_layout.setVisibility(View.GONE);
  }

/**
 * Pairs with the registration in onCreate.
 */
@Override
public void onDestroy() {
	activity.unregisterReceiver(reloadDLQ);
	super.onDestroy();
}

  public BaseResult getList() {
    return null;
  }

  public LinearLayout getEnroll_layout() {
    return enroll_layout;
  }

  public Button getEnroll_all_check_btn() {
    return enroll_all_check_btn;
  }

  public Button getEnroll_btn() {
    return enroll_btn;
  }

  /**
   * The tag and checked icon switch to "1" only when the count reaches the adapter size and that
   * size is above 0. For example, 3 of 3 rows gives "1", while 0 rows gives "0". setBounds is
   * needed because setCompoundDrawables draws using the drawable's own bounds.
   */
  @Override public void updateCheckCountShow() {
    enroll_all_check_btn.setText("全选    共" + getCheckedCount() + "人");
    if (getCheckedCount() < getAdapterSize() || getAdapterSize() == 0) {
      enroll_all_check_btn.setTag("0");
      Drawable left =
              getResources().getDrawable(R.drawable.ic_uncheck);
      left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
      enroll_all_check_btn.setCompoundDrawables(left, null, null, null);
    } else {
      enroll_all_check_btn.setTag("1");
      Drawable left = getResources().getDrawable(R.drawable.ic_checked);
      left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
      enroll_all_check_btn.setCompoundDrawables(left, null, null, null);
    }
  }

  /**
   * Leaves batch mode: hides the bar, restores the right text and re-enables pull refresh and
   * load-more. It then clears the footer hint, resets every row's leftOpen and check flags, and
   * empties the ID list, which also refreshes the count label.
   */
  @Override public void clearPagerStatus() {
    enroll_layout.setVisibility(View.GONE);
    parentActivity.setRightText("批量");
    xlistview.setPullRefreshEnable(true);
    xlistview.setPullLoadEnable(true);
    xlistview.getmFooterView().getmHintView().setText("");
    TakeListAdapter adapter = getAdapter();
    if (adapter != null && adapter.getAlldata() != null) {
      for (ApplyBean bean : adapter.getAlldata()) {
        bean.setLeftOpen(false);
        bean.setCheck(false);
      }
      adapter.notifyDataSetChanged();
    }
    clearApplyIdList();
  }

  /**
   * A reload broadcast restarts at page 0. That bumps loadGeneration, so replies still in flight
   * are dropped.
   */
  class ReloadDLQ extends BroadcastReceiver {
    @Override public void onReceive(Context arg0, Intent arg1) {
      pageNum = 0;
	  getdata();
    }
  }
}
