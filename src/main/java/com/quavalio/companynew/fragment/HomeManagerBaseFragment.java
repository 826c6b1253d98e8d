/*
 * Tracks which applications are checked for batch handling in a list fragment, by keeping a list
 * of checked application ids alongside the adapter's rows. addCheckedId, removeCheckId,
 * clearApplyIdList and setAdapterAllDataCheckProperty change that list and then call the
 * updateCheckCountShow hook, which subclasses override to refresh their display.
 * getCheckedMobileList joins the checked ids back to the adapter rows to collect phone numbers. A
 * loading dialog is created on first use and shown or dismissed through showLoading and dissmiss.
 */
package com.quavalio.companynew.fragment;

import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.company.lib.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class HomeManagerBaseFragment extends BaseFragment{

	protected List<ApplyBean> alldata = new ArrayList<ApplyBean>();
	protected TakeListAdapter adapter;
	protected XListView xlistview;
	protected int checkedCount = 0;		//批量处理选中的项目总个数
	
	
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

	public int getCheckedCount() {
		// The count comes from the size of the id list, so it follows every add, remove and clear
		// without separate bookkeeping.
		return checkedApplyIdList==null?0:checkedApplyIdList.size();
	}

	public void setCheckedCount(int checkedCount) {
		this.checkedCount = checkedCount;
	}
	
	private LoadingProgress mLoading;
	
	protected List<Long> checkedApplyIdList = new ArrayList<Long>();

	public List<Long> getCheckedApplyIdList() {
		return checkedApplyIdList;
	}
	
	/**
	 * For each checked id, every adapter row is scanned, and the mobile of each matching row that
	 * has a user is added, in checked-id order. adapter must already be set, since its data is
	 * read directly.
	 */
	public List<String> getCheckedMobileList() {
		List<String> mobileList = new ArrayList<String>();
		if (getCheckedApplyIdList() != null && adapter.getAlldata() != null) {
			for (long partJobApplyId: getCheckedApplyIdList()) {
				for (ApplyBean applyBean : adapter.getAlldata()) {
					if (partJobApplyId == applyBean.getPartJobApplyId() && applyBean.getUserVO()!=null) {
						mobileList.add(applyBean.getUserVO().getMobile());
					}
				}
			}		
		}
		return mobileList;
	}

	public void setCheckedApplyIdList(List<Long> checkedApplyIdList) {
		this.checkedApplyIdList = checkedApplyIdList;
	}
	
	protected void showLoading() {
		// The dialog is built once and reused, and it is shown only when not already visible, so
		// repeated calls never stack dialogs.
		if (mLoading == null) {
			mLoading = LoadingProgress.createDialog(getActivity());
			mLoading.setCanceledOnTouchOutside(false);
			mLoading.setMessage("正在加载...");
		}
		if (!mLoading.isShowing()) {
			mLoading.show();
		}

	}

	protected void dissmiss() {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}
	
		
	public void addCheckedId (long partJobApplyId) {
		boolean isExist = false;
		if (getCheckedApplyIdList() == null) {
			setCheckedApplyIdList(new ArrayList<Long>());
		}
		// A linear scan keeps ids unique: adding 42 twice leaves a single 42. The hook still runs
		// when the id was already present.
		for (long checkedId: getCheckedApplyIdList()) {
			if (checkedId == partJobApplyId) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			getCheckedApplyIdList().add(partJobApplyId);
		}	
		updateCheckCountShow();
	}

	public void removeCheckId (long partJobApplyId) {
		if (getCheckedApplyIdList() != null) {
			int i = 0;
			// i stops at the first match; if there is none, i equals size and nothing is removed.
			for ( ; i < getCheckedApplyIdList().size(); i++) {
				if (getCheckedApplyIdList().get(i) == partJobApplyId) {
					break;
				}
			}
			if (i < getCheckedApplyIdList().size()) {
				//从已选中的列表中剔除
				getCheckedApplyIdList().remove(i);
			}			
			updateCheckCountShow();
		} else {
			// A null list is replaced by an empty one, and in this branch the hook is not called.
			setCheckedApplyIdList(new ArrayList<Long>());
		}
	}
	
	public void clearApplyIdList() {
		if (checkedApplyIdList != null)
			checkedApplyIdList.clear();
		updateCheckCountShow();
	}
	
	public int getAdapterSize() {
		return (adapter==null || adapter.getAlldata()==null)?0:adapter.getAlldata().size();
	}
	
	/**
	 * Empty hook, called after every change to the checked list.
	 */
	public void updateCheckCountShow(){		
	}
	
	public void clearPagerStatus(){
	}
	
	/**
	 * 设置Adapter中所有数据check的选中状态，并刷新listview
	 * @param isChecked check的状态，全选：true；全不选：false；
	 */
	public void setAdapterAllDataCheckProperty(boolean isChecked) {
		if (adapter!=null && adapter.getAlldata()!=null) {
			// Each row's flag and the id list are updated together, so after select-all on 3 rows
			// the list holds those 3 ids. The hook fires once per row and once more at the end.
			for (ApplyBean applyBean: adapter.getAlldata()) {
				applyBean.setCheck(isChecked);	//设置数据选中效果
				if (isChecked) {
					addCheckedId(applyBean.getPartJobApplyId());	//增加已选中的id
				} else {
					removeCheckId(applyBean.getPartJobApplyId());	//去除已选id
				}
			}
			// Animation is turned off before the refresh.
			adapter.setNeedAnim(false);		//不需要动画
			adapter.notifyDataSetChanged();	//刷新listview
		}
		updateCheckCountShow();
	}

	
}
