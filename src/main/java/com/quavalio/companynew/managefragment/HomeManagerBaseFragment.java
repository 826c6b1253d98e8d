/*
 * Shows a pull-to-refresh list of ApplyBean entries in an XListView and tracks a batch selection
 * over them. The root view is inflated once and reused. A loading animation shows until a
 * subclass's getdata finishes; getdata fills alldata and then calls addData plus setListVisible,
 * or one of the two empty/error panels. The selection is a list of apply IDs kept free of
 * duplicates by addCheckedId. setAdapterAllDataCheckProperty mirrors it into each bean's check
 * flag. updateCheckCountShow and clearPagerStatus are empty hooks that subclasses override to
 * redraw the selection. onStart triggers only the first load.
 */
package com.quavalio.companynew.managefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.activity.SignupSheetBaseActivity;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.fragment.BaseFragment;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment") public abstract class HomeManagerBaseFragment
        extends BaseFragment {
  protected TakeListAdapter adapter;
  /**
   * The list that addData hands to TakeListAdapter, so subclasses change its contents in place and
   * then redraw through addData.
   */
  protected List<ApplyBean> alldata = new ArrayList<ApplyBean>();
  protected XListView xlistview;

  public List<ApplyBean> getAlldata() {
    return alldata;
  }

  public void setAlldata(List<ApplyBean> alldata) {
    this.alldata = alldata;
  }

  public TakeListAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(TakeListAdapter adapter) {
    this.adapter = adapter;
  }

  public XListView getXlistview() {
    return xlistview;
  }

  public void setXlistview(XListView xlistview) {
    this.xlistview = xlistview;
  }

  // 批量
  protected int checkedCount = 0;
  public View rootView;

  /**
   * Derives the count from checkedApplyIdList rather than from checkedCount, and returns 0 when
   * that list has been set to null.
   */
  public int getCheckedCount() {
    return checkedApplyIdList == null ? 0 : checkedApplyIdList.size();
  }

  public void setCheckedCount(int checkedCount) {
    this.checkedCount = checkedCount;
  }

  protected List<Long> checkedApplyIdList = new ArrayList<>();

  /**
   * For each selected ID in selection order, scans the adapter's rows for a matching
   * partJobApplyId and collects that user's mobile. Rows without a UserVO are skipped, so the
   * result can be shorter than the selection. adapter is dereferenced here, so it must already
   * exist.
   */
  public List<String> getCheckedMobileList() {
    List<String> mobiles = new ArrayList<String>();
    List<Long> idList = getCheckedApplyIdList();
    if (idList != null && adapter.getAlldata() != null) {
      for (long id : idList) {
        for (ApplyBean bean : adapter.getAlldata()) {
          if (id == bean.getPartJobApplyId()) {
            if (bean.getUserVO() != null) {
              mobiles.add(bean.getUserVO().getMobile());
            }
          }
        }
      }
    }
    return mobiles;
  }

  /**
   * @return the checkedApplyIdList
   */
  public List<Long> getCheckedApplyIdList() {
    return checkedApplyIdList;
  }

  /**
   * @param checkedApplyIdList the checkedApplyIdList to set
   */
  public void setCheckedApplyIdList(List<Long> checkedApplyIdList) {
    this.checkedApplyIdList = checkedApplyIdList;
  }

  private LoadingProgress mLoading;

  /**
   * The dialog is created once and then reused; the isShowing check keeps repeated calls from
   * showing it twice.
   */
  protected void showLoading() {
    if (mLoading == null) {
      mLoading = LoadingProgress.createDialog(getActivity());
      mLoading.setCanceledOnTouchOutside(false);
      mLoading.setMessage("正在加载...");
    }
    if (!mLoading.isShowing()) {
      mLoading.show();
    }
  }

  /**
   * Hides both loading indicators, the inline animated layout (stopping its animation) and the
   * dialog. The null checks let it run before initView or showLoading.
   */
  protected void dissmiss() {
    if (loading_layout != null) {
      if (animationDrawable != null) {
        animationDrawable.stop();
      }
      loading_layout.setVisibility(View.GONE);
    }
    if (mLoading != null && mLoading.isShowing()) {
      mLoading.dismiss();
    }
  }

  /**
   * Uses a linear scan to keep IDs unique, e.g. with [5, 7], adding 7 leaves the list unchanged
   * and adding 9 gives [5, 7, 9]. A null list is replaced by an empty one before adding, and the
   * count display is refreshed every time.
   */
  public void addCheckedId(long id) {
    boolean isExist = false;
    if (getCheckedApplyIdList() == null) {
      setCheckedApplyIdList(new ArrayList<Long>());
    } else {
      for (long applyId : getCheckedApplyIdList()) {
        if (applyId == id) {
          isExist = true;
          break;
        }
      }
    }
    /**
     * prevent repeatly add id
     */
    if (!isExist) {
      getCheckedApplyIdList().add(id);
    }
    updateCheckCountShow();
  }

  /**
   * Removes the first matching entry by index; addCheckedId keeps IDs unique, so at most one
   * exists. When the list is null it is only replaced by an empty list, and the count hook is not
   * called.
   */
  public void removeCheckId(long id) {
    if (getCheckedApplyIdList() != null) {
      for (int i = 0; i < getCheckedApplyIdList().size(); i++) {
        if (getCheckedApplyIdList().get(i) == id) {
          getCheckedApplyIdList().remove(i);
          break;
        }
      }
      updateCheckCountShow();
    } else {
      setCheckedApplyIdList(new ArrayList<Long>());
    }
  }

  public void clearApplyIdList() {
    if (checkedApplyIdList != null) {
      checkedApplyIdList.clear();
    }
    updateCheckCountShow();
  }


  /**
   * Returns 0 both when there is no adapter and when it has no data, which updateCheckCountShow
   * treats as "not all selected".
   */
  public int getAdapterSize() {
    return adapter == null || adapter.getAlldata() == null ? 0
        : adapter.getAlldata().size();
  }

  public void updateCheckCountShow() {

  }

  public void clearPagerStatus() {

  }

  // 全选时调用
  public void setAdapterAllDataCheckProperty(boolean flag) {
    if (adapter != null && adapter.getAlldata() != null) {
      for (ApplyBean bean : adapter.getAlldata()) {
        bean.setCheck(flag);
        if (flag) {
          addCheckedId(bean.getPartJobApplyId());
        } else {
          removeCheckId(bean.getPartJobApplyId());
        }
      }
      adapter.setNeedAnim(false);
      adapter.notifyDataSetChanged();
    }
    updateCheckCountShow();
  }

  public AnimationDrawable animationDrawable;
  public LinearLayout nojz;
  public Button default_button;
  public LinearLayout loading_layout;
  public ImageView loading_iv;
  public ImageView default_img;
  public TextView default_text;
  /**
   * pageNum is the zero-based page getdata asks for: refresh sets it to 0 and load-more increments
   * it. flag makes onStart load only on the first start.
   */
  int pageNum = 0;
  int flag = 0;

  @Override public void onStart() {
    if (flag == 0) {
      getdata();
      flag++;
    }
    super.onStart();
  }


  /**
   * The view is kept across view recreation. A view can have only one parent, so it is detached
   * from any previous container before being returned.
   */
  @Override public View onCreateView(LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {


    System.out.println("onStart onCreateView");
    if (rootView == null) {
      rootView =
          inflater.inflate(R.layout.hometakestuapplyfragment, container, false);
      initView(rootView);
    }

    if (rootView.getParent() != null) {
      ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
    return rootView;
  }

  /**
   * The loading animation is started and shown here and stays until dissmiss or a subclass hides
   * it. Load-more starts disabled until a loaded page shows more pages exist.
   */
  public void initView(View view) {
    loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
    loading_iv = (ImageView) loading_layout.findViewById(R.id.loading_iv);
    animationDrawable = (AnimationDrawable) loading_iv.getBackground();
    animationDrawable.start();
    loading_layout.setVisibility(View.VISIBLE);
    nojz = (LinearLayout) view.findViewById(R.id.nojz);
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
        // XListView positions count header views, e.g. with one header a tap at position 3 is row
        // 2. Rows whose leftOpen is set do not open the detail screen.
        position = position - xlistview.getHeaderViewsCount();
        if (position >= 0 && position < alldata.size()
            && alldata.get(position) != null
            && !alldata.get(position).isLeftOpen()) {
          tonextpage(alldata.get(position).getPartJobApplyId());
        }
      }
    });
  }

  abstract void getdata();

  /**
   * Opens SignupSheetBaseActivity for one application, passing its ID under "partJobApplyId".
   * Without a network it only shows a toast.
   */
  public void tonextpage(long partJobApplyId) {
    if (!BaseUtils.isNetWork(getActivity())) {
      Toast.makeText(getActivity(), "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
    } else {
      Bundle bundle = new Bundle();
      bundle.putLong("partJobApplyId", partJobApplyId);

      Intent mIntent =
          new Intent(getActivity(), SignupSheetBaseActivity.class);
      mIntent.putExtras(bundle);

      startActivity(mIntent);
    }
  }

  /**
   * Error panel: its button retries with the current pageNum. setNoData below resets to page 0
   * instead. Both hide the list.
   */
  public void setNoDataOrNetView() {
    default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
    default_text.setText("获取失败，点击重试");
    default_button.setText("点击重试");
    default_button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getdata();
      }
    });
    nojz.setVisibility(View.VISIBLE);
    xlistview.setVisibility(View.GONE);
  }

  public void setNoData() {
    default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
    default_text.setText("暂无相关兼职信息");
    default_button.setText("重新加载");
    default_button.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pageNum = 0;
        getdata();
      }
    });
    nojz.setVisibility(View.VISIBLE);
    xlistview.setVisibility(View.GONE);
  }

  /**
   * Builds the adapter over alldata on first use and only redraws it afterwards. An empty alldata
   * shows the empty panel and leaves any existing adapter as it is.
   */
  public void addData() {

    if (BaseUtils.isEmpty(alldata)) {
      setNoData();
    } else {
      if (adapter == null) {
        adapter = new TakeListAdapter((BaseActivity) getActivity(), this,
                alldata);
        xlistview.setAdapter(adapter);
      } else {
        adapter.notifyDataSetChanged();
      }
    }
  }

  public void setListVisible() {
    nojz.setVisibility(View.GONE);
    xlistview.setVisibility(View.VISIBLE);
  }
}
