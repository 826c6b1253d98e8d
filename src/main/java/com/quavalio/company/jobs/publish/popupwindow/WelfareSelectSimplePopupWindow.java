/*
 * Shows a full-screen popup where the user picks welfare tags for a job. A top flow layout lists
 * the chosen tags, each with a delete button. Below it, a list driven by WelfareSimpleAdapter
 * offers five preset tags and a row for typing a custom tag. The window and the adapter share one
 * List<String> of chosen tags by reference, and both edit it in place; when the template's
 * welfareList is non-empty, that list is the shared one. Picks in the adapter reach this window
 * through OnTagClickListener, and deletions made here are pushed back with setSelctedList. Saving
 * hands the list to OnPopupSaveListener and closes the window.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WelfareSelectSimplePopupWindow extends BasePopupWindow
        implements View.OnClickListener {

    public OnPopupSaveListener mListener;

    /**
     * Starts as an empty template so initData can read welfareList even when the constructor
     * receives null.
     */
    public WelfareTemplateBO mWelfareTemplateBO = new WelfareTemplateBO();
    public View vBgRoot;
    public TextView tvCancle;
    public TextView tvTitle;
    public TextView tvSure;
    public TagFlowLayout tflSelectTag;
    public TabLayout tlVpTitle;
    public TitanRecyclerView rvWelfare;
    public WelfareSimpleAdapter mTagListAdapter;
    /**
     * Once initData has run, this is the same list object the adapter holds and edits, so a change
     * made on either side is seen by both.
     */
    public List<String> mSelectedTags = new ArrayList<>();
    public TagAdapter mSelectedTagAdapter;

    public WelfareSelectSimplePopupWindow(Context context, WelfareTemplateBO welfareTemplateBO) {
        super(context);
        if (welfareTemplateBO != null){
            this.mWelfareTemplateBO = welfareTemplateBO;
        }

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // initData dereferences the views that initView looks up, so it must run after those
        // lookups; before them, the first setText would throw a NullPointerException.
        initData();
    }

    private void initData() {
        tvCancle.setText("取消");
        tvTitle.setText("工作福利");
        tvSure.setText("保存");

        if(mWelfareTemplateBO.welfareList !=null && mWelfareTemplateBO.welfareList.size() > 0){
            // The template's list is adopted itself, not copied, so later picks and deletions also
            // change welfareList.
            mSelectedTags = mWelfareTemplateBO.welfareList;
            tflSelectTag.setVisibility(View.VISIBLE);
        }else {
            tflSelectTag.setVisibility(View.GONE);
        }

        mSelectedTagAdapter = getNewAdapter();
        tflSelectTag.setAdapter(mSelectedTagAdapter);

        // The adapter gets two rows: the preset tags, then an empty list. The empty list only
        // serves as the last row, which WelfareSimpleAdapter always shows as the custom-input row.
        List<ArrayList<WelfareTag>> data = new ArrayList<>();
        ArrayList<WelfareTag> titleList = new ArrayList<>();
        titleList.add(new WelfareTag("交通补助"));
        titleList.add(new WelfareTag("有提成"));
        titleList.add(new WelfareTag("包吃"));
        titleList.add(new WelfareTag("包住"));
        titleList.add(new WelfareTag("五险"));
        data.add(titleList);
        data.add(new ArrayList<WelfareTag>());

        mTagListAdapter = new WelfareSimpleAdapter(mContext);
        mTagListAdapter.setData(data);
        // Passes the same list object, so the adapter's in-place adds and removes are visible here
        // without copying back.
        mTagListAdapter.setSelctedList(mSelectedTags);
        mTagListAdapter.setOnTagSelectedListener(new WelfareSimpleAdapter.OnTagClickListener() {
            @Override
            public void onTagSelect(List<String> tagList) {
                if (tagList !=null){
                    mSelectedTags = tagList;
                    if (mSelectedTags.size() > 0){
                        tflSelectTag.setVisibility(View.VISIBLE);
                    }
                    // On select, a fresh TagAdapter is built so the strip redraws with the grown
                    // list. The layout is re-shown because it may have been hidden while the list
                    // was empty.
                    mSelectedTagAdapter = getNewAdapter();
                    tflSelectTag.setAdapter(mSelectedTagAdapter);
                }
            }

            @Override
            public void onTagUnSelect(List<String> tagList) {
                if (tagList !=null){
                    mSelectedTags = tagList;
                    // On unselect, the existing adapter is only notified, and the strip is hidden
                    // once no tag is left.
                    mSelectedTagAdapter.notifyDataChanged();
                    if (mSelectedTags.size() == 0){
                        tflSelectTag.setVisibility(View.GONE);
                    }
                }
            }
        });
        rvWelfare.setAdapter(mTagListAdapter);
    }

    /**
     * Builds a flow-layout adapter over the current mSelectedTags, drawing each tag as a selected
     * chip with a delete icon.
     */
    private TagAdapter getNewAdapter() {
        return new TagAdapter<String>(mSelectedTags) {
            @Override
            public View getView(FlowLayout parent, final int position, String str) {
                RelativeLayout viewRoot = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.publish_tv_selected_welfare_tag, tflSelectTag, false);
                final TextView tv_delete = viewRoot.findViewById(R.id.tv_tag);
                tv_delete.setText(str);
                tv_delete.setSelected(true);
                viewRoot.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        // position was fixed when the chip was built, so it is checked against the
                        // current size first. The tag at that index is then removed by value; for
                        // example, with [A, B, C] and position 1, B is dropped, leaving [A, C].
                        if (mSelectedTags.size() > position){
                            String tag = mSelectedTags.get(position);
                            if (mSelectedTags.contains(tag)){
                                mSelectedTags.remove(tag);
                            }
                            if ( mSelectedTags.size() == 0){
                                tflSelectTag.setVisibility(View.GONE);
                            }
                            mSelectedTagAdapter.notifyDataChanged();

                            // Pushes the shortened list back to the adapter, whose full rebind
                            // recomputes each preset row's checked positions, so the deleted tag
                            // also shows unchecked there.
                            mTagListAdapter.setSelctedList(mSelectedTags);
                        }
                    }
                });
                return viewRoot;
            }
        };
    }

    @Override
    public View getRootView() {
        return LayoutInflater.from(mContext).inflate(R.layout.publish_popup_welfare, null);
    }

    @Override
    public void initView() {

        vBgRoot = mContentView.findViewById(R.id.bg_root);
        vBgRoot.setOnClickListener(this);
        tvCancle = mContentView.findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(this);
        tvTitle = mContentView.findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);
        tvSure = mContentView.findViewById(R.id.tv_sure);
        tvSure.setVisibility(View.VISIBLE);
        tvSure.setOnClickListener(this);

        tflSelectTag = mContentView.findViewById(R.id.tfl_select_tag);

        tlVpTitle = mContentView.findViewById(R.id.tl_vp_title);
        tlVpTitle.setVisibility(View.GONE);
        rvWelfare = mContentView.findViewById(R.id.rv_welfare);
    }

    // 使之移动到指定位置
    public synchronized void moveTo(RecyclerView recyclerView, int index) {
        // If the target lies before the first visible item or after the last, the list uses
        // smoothScrollToPosition. A visible target is scrolled by its child's top offset; for
        // example, with items 3 to 8 on screen and index 5, child 2's top is the distance.
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (index < firstItem) {
            recyclerView.smoothScrollToPosition(index);
        } else if (index <= lastItem) {
            int movePosition = index-firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()){
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(index);
        }
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int i = v.getId();
        // Cancel and a tap on the background close without saving. Only tv_sure reports
        // mSelectedTags, and a tv_title click does nothing.
        if (i == R.id.tv_cancel) {
            dismiss();

        } else if (i == R.id.tv_sure) {
            if (mListener !=null){
                // The listener receives the live shared list, not a copy.
                mListener.onPopupSave(mSelectedTags);
            }
            dismiss();
        } else if (i == R.id.tv_title) {
        } else if (i == R.id.bg_root) {
            dismiss();
        }
    }

    public void setOnPopupSaveListener(OnPopupSaveListener listener){
        mListener = listener;
    }

    public interface OnPopupSaveListener{
        void onPopupSave(List<String> selectedTagList);
    }

}
