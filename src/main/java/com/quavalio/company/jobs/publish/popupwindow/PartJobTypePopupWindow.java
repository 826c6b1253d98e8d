/*
 * Shows a full-screen popup where the user picks a part-time job type from a list. In online mode,
 * tapping a first-level type closes the popup and reports it at once. In offline mode, the tap
 * instead reloads the same RecyclerView with that type's second-level entries, and a second-level
 * tap reports both levels. The two header tabs swap the RecyclerView between the two adapters, so
 * both adapters keep their own selection the whole time the popup lives. The listener must be set
 * before a pick, or the choice is dropped silently.
 */
package com.quavalio.company.jobs.publish.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.adapter.PartJobSecondTypeAdapter;
import com.quavalio.company.jobs.publish.adapter.PartJobTypeAdapter;
import com.quavalio.company.jobs.publish.publishjob.OnPopupWindowDismissListener;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PartJobTypePopupWindow extends PopupWindow implements View.OnClickListener {

    public View mContentView;
    public RecyclerView mRv;
    public PartJobTypeAdapter mFirstAdapter;
    public PartJobSecondTypeAdapter mSecondAdapter;
    /**
     * Stored before the null check, so it is the only field set when the constructor is given a
     * null context.
     */
    public Context mContext;
    public LinearLayoutManager mManager;
    public TextView tvFirst;
    public TextView tvSecond;
    public View viewLineFirst;
    public View viewLineSecond;
    public ImageView ivBack;
    public TextView tvTitle;
    public LinearLayout layFirst;
    public LinearLayout laySecond;
    public ViewStub layNoNetWork;
    public View bgRoot;
    public List<PartJobClassifications> mFirstData;
    public List<PartJobClassifications> mSecondData;
    public OnPopupWindowDismissListener onPopupWindowDismissListener;

    public boolean isOnline = true;


    /**
     * With a null context the constructor returns before initView, so no content is inflated and
     * every view and adapter field stays null.
     */
    public PartJobTypePopupWindow(Context context, List<PartJobClassifications> list, boolean isOnline) {
        this.mContext = context;
        if (context == null) {
            return;
        }
        this.isOnline = isOnline;
        this.mFirstData = list;
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's layout params are dropped; the window size
        // comes from the MATCH_PARENT calls below instead.
        mContentView = LayoutInflater.from(context).inflate(R.layout.publish_popup_publish_job_type, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        mRv = (RecyclerView) mContentView.findViewById(R.id.rv_publish_job_type_popup);
        mManager = new LinearLayoutManager(mContext);
        mRv.setLayoutManager(mManager);
        tvFirst = mContentView.findViewById(R.id.tv_publish_job_type_first);
        tvSecond = mContentView.findViewById(R.id.tv_publish_job_type_second);
        viewLineFirst = mContentView.findViewById(R.id.view_publish_job_type_first);
        viewLineSecond = mContentView.findViewById(R.id.view_publish_job_type_second);
        ivBack = mContentView.findViewById(R.id.iv_base_title_back);
        layFirst = mContentView.findViewById(R.id.lay_publish_job_type_first);
        laySecond = mContentView.findViewById(R.id.lay_publish_job_type_second);
        // The second tab and its underline start hidden, because no second level exists until a
        // first-level type is chosen in offline mode.
        tvSecond.setVisibility(View.GONE);
        viewLineSecond.setVisibility(View.INVISIBLE);
        tvTitle = mContentView.findViewById(R.id.tv_base_title);
        ivBack.setImageResource(R.mipmap.icon_close);
        layNoNetWork = mContentView.findViewById(R.id.lay_no_net_work);
        bgRoot = mContentView.findViewById(R.id.bg_root);
        tvTitle.setText("兼职类型");
        layFirst.setOnClickListener(this);
        laySecond.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        layNoNetWork.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
        // This one list instance is handed to the second adapter and later refilled in place, so
        // the adapter never needs replacing.
        mSecondData = new ArrayList<>();
        mFirstAdapter = new PartJobTypeAdapter(mContext, mFirstData);
        mSecondAdapter = new PartJobSecondTypeAdapter(mContext, mSecondData);
        mRv.setAdapter(mFirstAdapter);
        // An empty background is set together with outside-touchable so touches outside the popup
        // can close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        mFirstAdapter.setOnItemClickListener(new PartJobTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes mFirstData directly, the same list the first adapter shows.
                PartJobClassifications classifications = mFirstData.get(pos);
                tvFirst.setText(classifications.getName());
                if (PartJobTypePopupWindow.this.isOnline) {
                    dismiss();
                    if (onPopupWindowDismissListener != null) {
                        onPopupWindowDismissListener.onJobTypeDismiss(classifications, null);
                    }
                } else {
                    // Offline mode: show the second-level classifications of the chosen type
                    tvSecond.setText("请选择");
                    tvSecond.setVisibility(View.VISIBLE);
                    viewLineSecond.setVisibility(View.VISIBLE);
                    viewLineFirst.setVisibility(View.INVISIBLE);
                    // Recording the first-level position here is what lets the second-level
                    // handler later look up the parent type through getSelectedPosition.
                    mFirstAdapter.setSelectedPosition(pos);
                    // Clearing and refilling the shared list, then notifying, swaps the second
                    // level's content in place; for example, choosing index 2 after index 0
                    // replaces index 0's children with index 2's.
                    mSecondData.clear();
                    mSecondData.addAll(classifications.getSecondClassifications());
                    // -1 replaces the highlight left over from an earlier first-level choice
                    // before the new list is shown.
                    mSecondAdapter.setSelectedPosition(-1);
                    mSecondAdapter.notifyDataSetChanged();
                    mRv.setAdapter(mSecondAdapter);
                }
            }
        });
        mSecondAdapter.setOnItemClickListener(new PartJobSecondTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                tvSecond.setText(mSecondData.get(position).getName());
                mSecondAdapter.setSelectedPosition(position);
                dismiss();
                if (onPopupWindowDismissListener != null) {
                    // The parent comes from the first adapter's stored position, which is set only
                    // by the offline branch above.
                    onPopupWindowDismissListener.onJobTypeDismiss(mFirstData.get(mFirstAdapter.getSelectedPosition()),
                            mSecondData.get(position));
                }
            }
        });
    }

    public int getFirstSelectedPosition() {
        return mFirstAdapter.getSelectedPosition();
    }

    public int getSecondSelectedPosition() {
        return mSecondAdapter.getSelectedPosition();
    }

    /**
     * The two tab layouts only swap which adapter the RecyclerView shows and move the underline;
     * they change neither selection.
     */
    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view.getId() == R.id.iv_base_title_back) {
            if (isShowing()) {
                dismiss();
            }
        } else if (view.getId() == R.id.lay_publish_job_type_first) {
            mRv.setAdapter(mFirstAdapter);
            viewLineFirst.setVisibility(View.VISIBLE);
            viewLineSecond.setVisibility(View.INVISIBLE);
        } else if (view.getId() == R.id.lay_publish_job_type_second) {
            mRv.setAdapter(mSecondAdapter);
            viewLineFirst.setVisibility(View.INVISIBLE);
            viewLineSecond.setVisibility(View.VISIBLE);
        } else if (view.getId() != R.id.lay_no_net_work && view == bgRoot) {
            dismiss();
        }
    }

    public void setOnPopupWindowDismissListener(OnPopupWindowDismissListener onPopupWindowDismissListener) {
        this.onPopupWindowDismissListener = onPopupWindowDismissListener;
    }
}
