/*
 * Base fragment holding the list view, its data, its adapter and the ids of the checked
 * applications. Checked ids live in a plain list, and addCheckedId keeps it free of duplicates by
 * scanning it. Add, remove, clear and select-all each end by calling updateCheckCountShow, a no-op
 * hook that subclasses override to refresh a count label. getCheckedCount derives the count from
 * the id list's size.
 */
package com.quavalio.companynew.fragment;

import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.company.lib.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理五个订单，公用的父类
 * 增加了管理checkbox状态的功能（增加，删除，清空，全选，全不选）
 */
public class HomeTakeBaseFragment extends BaseFragment {

	protected XListView xlistview;
	protected List<ApplyBean> alldata = new ArrayList<ApplyBean>();
	protected TakePendListAdapter adapter;

	//checkbox
	protected int checkedCount=0;//选中人数
	protected List<Long> checkedApplyIdList=new ArrayList<Long>();//选中的报名id

	/**
	 * 添加选中id
	 * @param  id 为id
	 */
	public void addCheckedId(long id){
		// Linear scan; a duplicate is skipped, but the count hook is still called.
		boolean addMark=true;
		if(getCheckedApplyIdList()==null)
			setCheckedApplyIdList(new ArrayList<Long>());
		//存在id
		for(long applyId:getCheckedApplyIdList()){
			// The for-each unboxes each Long, so == compares values rather than object identity.
			if(applyId == id){
				addMark=false;
				break;
			}
		}
		//集合不存在id
		if(addMark==true)
			getCheckedApplyIdList().add(id);
		updateCheckCountShow();
	}

	/**
	 * 移除选中id
	 * @param  id 为id
	 */
	public void removeCheckId(long id){
		if(getCheckedApplyIdList()!=null){
			for(int i=0;i<getCheckedApplyIdList().size();i++){
				// Long compared with a long unboxes, so == compares values; remove(i) takes an int
				// and removes by index, not by value.
				if(getCheckedApplyIdList().get(i) == id){
					getCheckedApplyIdList().remove(i);
					break;
				}
			}
			updateCheckCountShow();
		}else{
			// A null list is replaced with an empty one, and the count hook is not called on this
			// branch.
			setCheckedApplyIdList(new ArrayList<Long>());
		}
	}

	/**
	 * 清空选中id
	 */
	public void clearApplyIdList(){
		if(checkedApplyIdList!=null){
			checkedApplyIdList.clear();
		}
		updateCheckCountShow();
	}

	public List<ApplyBean> getAlldata() {
		return alldata;
	}

	public void setAlldata(List<ApplyBean> alldata) {
		this.alldata = alldata;
	}

	public TakePendListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TakePendListAdapter adapter) {
		this.adapter = adapter;
	}

	public XListView getXlistview() {
		return xlistview;
	}

	public void setXlistview(XListView xlistview) {
		this.xlistview = xlistview;
	}

	//=======================checkbox状态管理==============================================

	//改变选中人数显示（界面显示）
	public void updateCheckCountShow(){}
	//清空某一页状态（不同fragment选中状态不相同，子类继承）
	public void clearPagerStatus(){}

	public int getCheckedCount() {
		// Null-safe: a null id list counts as 0.
		return checkedApplyIdList==null?0:checkedApplyIdList.size();
	}

	public void setCheckedCount(int checked) {
		this.checkedCount = checked;
	}

	public List<Long> getCheckedApplyIdList() {
		return checkedApplyIdList;
	}

	public void setCheckedApplyIdList(List<Long> checkedApplyIdList) {
		this.checkedApplyIdList = checkedApplyIdList;
	}

	public int getAdapterSize(){
		return adapter!=null&&adapter.getAlldata()!=null?adapter.getAlldata().size():0;
	}

	/**
	 * 设置所有数据是否数据被选中
	 * @param isCheck
	 */
	public void setAdapterAllDataCheckProperty(boolean isCheck){
		// Each row's flag is set and its id is added or removed, so the flags and the id list end
		// up in step; setNeedAnim(false) is called before the refresh.
		if(adapter!=null && adapter.getAlldata()!=null){
			for(ApplyBean bean:adapter.getAlldata()){
				bean.setCheck(isCheck);
				if(isCheck)
					addCheckedId(bean.getPartJobApplyId());
				else
					removeCheckId(bean.getPartJobApplyId());
			}

			adapter.setNeedAnim(false);
			adapter.notifyDataSetChanged();
		}
		updateCheckCountShow();
	}

	/**
	 * 获得选中的号码
	 * @return
	 */
	public List<String> getCheckedMobileList(){
		// For each checked id, scans the adapter's rows; the result follows the checked-id order,
		// and ids with no matching row or rows with a null user add nothing.
		List<String> mobiles=new ArrayList<String>();
		List<Long> idList=getCheckedApplyIdList();
		if(idList!=null&&adapter!=null&&adapter.getAlldata()!=null){
			for(long id:idList){
				for(ApplyBean bean:adapter.getAlldata()){
					if(id == bean.getPartJobApplyId()){
						if(bean.getUserVO()!=null){
							mobiles.add(bean.getUserVO().getMobile());
						}
					}
				}
			}
			return mobiles;
		}
		return mobiles;
	}

}
