/*
 * Full-screen popup for choosing job welfare tags. It builds rows from a WelfareTemplateBO's four
 * group lists, adds a trailing empty row for custom entry, feeds them to WelfareAdapter, and shows
 * the chosen values as removable tags at the top. The chosen values form one list, mSelectedTags,
 * which the popup and the adapter share and both change. Adapter selections arrive through
 * OnTagClickListener and refresh the top tags, while deleting a top tag edits the list and rebinds
 * the adapter. Tabs scroll to their group's row through moveTo, and save hands the list to
 * OnPopupSaveListener before dismissing.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.WelfareTag;
import com.quavalio.company.jobs.entity.WelfareTemplateBO;
import com.quavalio.company.lib.widget.TabLayout;
import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WelfareSelectPopupWindow extends BasePopupWindow implements View.OnClickListener {
    public View vBgRoot;

    public TextView tvTitle,tvSure,tvCancle;
    //tab选择的标题
    public TabLayout tlVpTitle;
    //tab对应的数据列表
    public TitanRecyclerView rvWelfare;


    //选择福利列表
    public TagFlowLayout tflSelectTag;
    /**
     * Rebuilt after additions and only notified after removals. Both paths read the same
     * mSelectedTags.
     */
    public TagAdapter mSelectedTagAdapter;//tag adapter
    //列表数据adapter
    public WelfareAdapter mTagListAdapter;


    //保存事件回调
    public OnPopupSaveListener mListener;
    /**
     * Starts as an empty template, so initData reads fields from a non-null object. Null group
     * lists then leave only the custom row.
     */
    public WelfareTemplateBO mWelfareTemplateBO = new WelfareTemplateBO();
    //已选择的福利集合
    public List<String> mSelectedTags = new ArrayList<>();


    /**
     * A null template keeps the empty default.
     */
    public WelfareSelectPopupWindow(Context context, WelfareTemplateBO welfareTemplateBO) {
        super(context);
        if(welfareTemplateBO != null){
            mWelfareTemplateBO = welfareTemplateBO;
        }
        // The popup fills the screen so bg_root covers everything around the panel. A tap there
        // dismisses the popup.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

        initData();

    }

    @Override
    public View getRootView() {
        // Inflated with no parent because the popup's content view has none.
        return LayoutInflater.from(mContext).inflate(R.layout.publish_popup_welfare,null);
    }

    @Override
    public void initView() {
        vBgRoot = mContentView.findViewById(R.id.bg_root);
        vBgRoot.setOnClickListener(this);

        tvCancle = mContentView.findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(this);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        // Clicks on the title reach onClick but fall in an empty branch.
        tvTitle.setOnClickListener(this);
        tvSure = mContentView.findViewById(R.id.tv_sure);
        tvSure.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);

        tflSelectTag = mContentView.findViewById(R.id.tfl_select_tag);
        tlVpTitle = mContentView.findViewById(R.id.tl_vp_title);
        rvWelfare = mContentView.findViewById(R.id.rv_welfare);


    }

    private void initData(){
        tvCancle.setText("取消");
        tvTitle.setText("工作福利");
        tvSure.setText("保存");

        List<String> welfareList = mWelfareTemplateBO.welfareList;
        if(null != welfareList && welfareList.size() > 0){
            // The template's own list is adopted rather than copied, so later selections change
            // welfareList inside the template passed in. A null or empty list keeps the fresh
            // ArrayList.
            mSelectedTags = mWelfareTemplateBO.welfareList;
            tflSelectTag.setVisibility(View.VISIBLE);
        }else{
            tflSelectTag.setVisibility(View.GONE);
        }

        // Built after mSelectedTags is settled because getNewAdapter captures the list it finds at
        // that moment.
        mSelectedTagAdapter = getNewAdapter();
        tflSelectTag.setAdapter(mSelectedTagAdapter);


        //福利表包含的内容
        final List<ArrayList<WelfareTag>> welfareTagItem = new ArrayList<>();
        // Row of each tab's group in the list, -1 when that group is absent.
        final int[] tabRows = {-1, -1, -1, -1};
        // Each present group takes the next free row. Example: with supplementList null, tabRows
        // becomes {0,-1,1,2}, and the rows are vacation, corporate, insurance, then the custom row
        // at index 3.
        ArrayList<WelfareTag> vacationList = mWelfareTemplateBO.vacationList;
        if(vacationList != null){
            tabRows[0] = welfareTagItem.size();
            welfareTagItem.add(vacationList);
        }
        ArrayList<WelfareTag> supplementList = mWelfareTemplateBO.supplementList;
        if(supplementList != null){
            tabRows[1] = welfareTagItem.size();
            welfareTagItem.add(supplementList);
        }
        ArrayList<WelfareTag> corporateList = mWelfareTemplateBO.corporateList;
        if(corporateList != null){
            tabRows[2] = welfareTagItem.size();
            welfareTagItem.add(corporateList);
        }
        ArrayList<WelfareTag> insuranceList = mWelfareTemplateBO.insuranceList;
        if(insuranceList != null){
            tabRows[3] = welfareTagItem.size();
            welfareTagItem.add(insuranceList);
        }
        //最后一个用来显示自定义标签入口
        welfareTagItem.add(new ArrayList<WelfareTag>());

        // The order matters. Data, the group rows and the selection must all be on the adapter
        // before setAdapter below triggers the first bind. setSelctedList receives this popup's
        // list object, so both classes share it.
        mTagListAdapter = new WelfareAdapter(mContext);
        mTagListAdapter.setData(welfareTagItem);
        mTagListAdapter.mGroupRows = tabRows;
        mTagListAdapter.setSelctedList(mSelectedTags);
        mTagListAdapter.setOnTagSelectedListener(new WelfareAdapter.OnTagClickListener() {
            @Override
            public void onTagSelect(List<String> selectedTags) {
                if(null != selectedTags){
                    // selectedTags is the same shared list. A new TagAdapter is built so the top
                    // area lays out the enlarged list from scratch.
                    mSelectedTags = selectedTags;
                    if(mSelectedTags.size() > 0){
                        tflSelectTag.setVisibility(View.VISIBLE);
                    }
                    //重新创建一个adapter
                    mSelectedTagAdapter = getNewAdapter();
                    tflSelectTag.setAdapter(mSelectedTagAdapter);
                }
            }

            @Override
            public void onTagUnSelect(List<String> selectedTags) {
                if(null != selectedTags){
                    mSelectedTags = selectedTags;
                    // The removal has already happened in the shared list, so notifying the
                    // existing adapter is enough to redraw.
                    mSelectedTagAdapter.notifyDataChanged();
                    if(mSelectedTags.size() == 0){
                        tflSelectTag.setVisibility(View.GONE);
                    }
                }
            }
        });

        rvWelfare.setAdapter(mTagListAdapter);

        //设置标题 并监听tab的切换，重点实现标签的定位显示
        tlVpTitle.addTab(tlVpTitle.newTab().setText("休假"));
        // Tab indices 0 to 3 follow the same group order as tabRows, which lets onTabSelected
        // index tabRows by tab position.
        tlVpTitle.addTab(tlVpTitle.newTab().setText("工资补贴"));
        tlVpTitle.addTab(tlVpTitle.newTab().setText("公司福利"));
        tlVpTitle.addTab(tlVpTitle.newTab().setText("保险"));


        tlVpTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is mapped to its group's row. Tabs with no matching row are
                // skipped.
                if(null != tab  && tab.getPosition() >= 0 && tab.getPosition() < tabRows.length
                        && tabRows[tab.getPosition()] >= 0){
                    // Example: if tabRows[1] is -1 because the template has no supplement list,
                    // selecting tab 1 scrolls nowhere.
                    moveTo(rvWelfare,tabRows[tab.getPosition()]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private TagAdapter getNewAdapter(){
        // The adapter wraps mSelectedTags as it is when this method runs.
        return new TagAdapter<String>(mSelectedTags){
            @Override
            public View getView(FlowLayout parent, final int position, String s) {
                RelativeLayout rlSelect = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.publish_tv_selected_welfare_tag,tflSelectTag,false);

                TextView tvSelect = rlSelect.findViewById(R.id.tv_tag);
                tvSelect.setText(s);
                tvSelect.setSelected(true);
                ImageView ivDelete = rlSelect.findViewById(R.id.iv_delete);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // position was fixed when the view was built, so the size check guards
                        // against a list that shrank since then. The tag at that position is then
                        // removed by value.
                        if(mSelectedTags.size() > position){
                            String tag = mSelectedTags.get(position);
                            if(mSelectedTags.contains(tag)){
                                mSelectedTags.remove(tag);
                            }
                            if(mSelectedTags.size() == 0){
                                tflSelectTag.setVisibility(View.GONE);
                            }
                            mSelectedTagAdapter.notifyDataChanged();
                            // Passing the same list rebinds every row, so the flow layouts uncheck
                            // the deleted value.
                            mTagListAdapter.setSelctedList(mSelectedTags);
                        }
                    }
                });

                return rlSelect;
            }


        };
    }

    /**
     * 将RecyclerView定位到指定位置
     * <p>
     * 目标项在可视区域内时用smoothScrollBy将其滑到顶部，否则用smoothScrollToPosition滑动到目标项
     */
    public synchronized void moveTo(RecyclerView recyclerView, int mPosition) {
        // These are the layout positions of the first and last attached children, which bound the
        // visible range.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (mPosition < firstItem) {
            recyclerView.smoothScrollToPosition(mPosition);
        } else if (mPosition <= lastItem) {
            // The offset turns an adapter position into a child index. Example: firstItem 2 and
            // target 4 give child 2, whose top is the scroll distance that brings it to the top.
            int movePosition = mPosition - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(mPosition);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // The listener gets the shared list itself, which may also be the template's
            // welfareList.
            if (mListener != null)
                mListener.onPopupSave(mSelectedTags);
            dismiss();
        } else if (id == R.id.tv_title) {
        } else if (id == R.id.bg_root) {
            //点空白处取消
            dismiss();
        }
    }

    /**
     * Without this listener, save only dismisses the popup.
     */
    public void setOnPopupSaveListener(OnPopupSaveListener listener) {
        this.mListener = listener;
    }

    public interface OnPopupSaveListener {
        void onPopupSave(List<String> selectedTags);
    }
}
