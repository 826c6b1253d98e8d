/*
 * Shows the applicants for one part-time job page by page, lets the user tick some or all of them,
 * and opens a popup to write a notification to the ticked ones. When type is 1 the screen works in
 * message mode; any other type gives the SMS mode titles and texts. initData depends on the views
 * that initView binds, and it starts the first page through the presenter. The presenter answers
 * with showStudent for each page and with loadFinish when a request ends. The shared running flag
 * keeps refresh and load-more from starting a second request, and mPageNum tells showStudent
 * whether to replace rows or append them.
 */
package com.quavalio.company.jobs.manager.msggroup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.MessageGroupAdapter;
import com.quavalio.company.jobs.manager.model.StudentEntity;
import com.quavalio.company.jobs.manager.popupwindow.MsgGroupPopupWindow;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息群发
 */
@Route(path = "/jobs/msggroup")
public class MessageGroupActivity extends BaseActivity<MessageGroupPresenter>
        implements MessageGroupView, SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.onLoadMoreListener, MsgGroupPopupWindow.OnClickSureListener, MessageGroupAdapter.OnMsgItemClickListener
{

    public TextView tvTitle;
    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;
    public MessageGroupAdapter mAdapter;
    /**
     * The adapter gets this same list instance, so changing mData and then calling a notify method
     * is how the rows on screen are updated.
     */
    public List<StudentEntity.Results> mData;
    public MsgGroupPopupWindow mMsgGroupPopupWindow;

    public ImageView ivBack;
    public TextView tvTips;
    public ImageView ivAllSelcted;
    public TextView tvSend;
    public FrameLayout layRoot;
    public LinearLayout layBottom;

    public ViewStub viewNoData;
    /**
     * A value of 1 selects message mode, and every other value selects SMS mode, including the
     * default 0.
     */
    public int type = 0;
    /**
     * The value stays -1 only when the intent has no extras bundle at all; a bundle without the
     * key gives 0 from getLong.
     */
    public long mPartJobId = -1;
    /**
     * Pages are counted from 1, and page 1 means showStudent replaces the list instead of
     * appending to it.
     */
    public int mPageNum = 1;
    /**
     * A page that returns fewer rows than this turns load-more off.
     */
    public int mPageSize = 50;

    /**
     * Set before each list request and cleared in loadFinish, so overlapping refresh or load-more
     * calls are ignored.
     */
    public boolean running = false;

    /**
     * Tracks whether the select-all icon is on; onClick toggles it and onMsgSelected recomputes
     * it.
     */
    public boolean allSelected = false;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_message_group;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, which leads to SMS mode.
            type = bundle.getInt("MessageGroupActType");
            mPartJobId = bundle.getLong("partJobId");
        }
        if (type == 1) {
            tvTitle.setText("消息群发");
            tvSend.setText("消息群发");
            mMsgGroupPopupWindow = new MsgGroupPopupWindow(this, "系统通知");
        } else {
            tvTitle.setText("短信群发");
            tvSend.setText("发送短信");
            mMsgGroupPopupWindow = new MsgGroupPopupWindow(this, "短信通知");
        }
        mData = new ArrayList<>();
        if (type == 1) {
            // The adapter's boolean argument follows the mode: it is true only when type is 1.
            mAdapter = new MessageGroupAdapter(mData, true);
        } else {
            mAdapter = new MessageGroupAdapter(mData, false);
        }
        mRv.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mSwipe.setOnRefreshListener(this);
        mRv.setOnLoadMoreListener(this);
        // Load-more stays off until showStudent receives a full page.
        mRv.setLoadMore(false);
        mMsgGroupPopupWindow.setListener(this);
        tvTips.setText("全选 ");
        // The first load starts only when a job id is present. running is set here so that a
        // pull-to-refresh during this load is ignored.
        if(mPartJobId != -1){
            mSwipe.setRefreshing(true);
            running = true;
            getmPresenter().getEnableList(mPartJobId, mPageNum, mPageSize);
        }
    }



    @Override
    public void initView(View view) {
        tvTitle = findViewById(R.id.tv_base_title);
        ivBack = findViewById(R.id.iv_base_title_back);
        mRv = findViewById(R.id.rv_group_msg);
        tvSend = findViewById(R.id.tv_msg_group_send);
        tvTips = findViewById(R.id.tv_msg_group_tips);
        ivAllSelcted = findViewById(R.id.iv_msg_group_all_selected);
        mSwipe = findViewById(R.id.swipe_group_msg);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        layRoot = findViewById(R.id.lay_msg_group_root);
        viewNoData = findViewById(R.id.lay_msg_group_no_data);
        layBottom = findViewById(R.id.lay_jobs_bottom);
        // mManager is declared further down at class level.
        mManager = new WrapLinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mManager);

        ivBack.setOnClickListener(this);
        ivAllSelcted.setOnClickListener(this);
        tvSend.setOnClickListener(this);

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {
    }
    @Override
    public void unRegisterReceiver() {

    }
    public WrapLinearLayoutManager mManager;

    @Override
    public void loadFinish() {
        mSwipe.setRefreshing(false);
        running = false;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before it is handled.
        ClickTracker.onClick(v);// 埋点
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == ivAllSelcted) {
            // Toggling adds every loaded row to the selection or clears the selection. With 50
            // rows loaded, the tips then read "全选 共50人".
            if (allSelected) {
                ivAllSelcted.setImageResource(R.mipmap.selected_off);
                mAdapter.getSelected().clear();
            } else {
                ivAllSelcted.setImageResource(R.mipmap.selected_on);
                mAdapter.getSelected().addAll(mData);
            }
            tvTips.setText("全选 共" + mAdapter.getSelected().size() + "人");
            allSelected = !allSelected;
            mRv.notifyDataSetChanged();
        } else if (v == tvSend) {
            // With nothing selected, a toast is shown and the compose popup does not open.
            if (mAdapter.getSelected().size() == 0) {
                showShortToast("还未选择需要通知的应聘者");
                return;
            }
            mMsgGroupPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mMsgGroupPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The popup is anchored to the bottom of the root layout and raised 200 px.
            mMsgGroupPopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 200);
        }
    }

    @Override
    public void onClickSure(String content) {
        // Blank text returns before dismiss, so the popup stays open for the user to enter text.
        if (QUtils.checkEmpty(content)) {
            showShortToast("还未输入消息通知");
            return;
        }
        if (type == 1) {
            // Builds a comma-joined id list with a trailing comma. For example, two selected users
            // give "a,b,".
            StringBuffer sb = new StringBuffer();
            for (StudentEntity.Results item : mAdapter.getSelected()) {
                sb.append(item.getUserUuid()).append(",");
            }
            getmPresenter().sendMsgGroup(content, sb.toString());

        }
        /**
         * 关闭popWindow
         */
        mMsgGroupPopupWindow.dismiss();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent. If the request fails, the
        // presenter's onError moves it back.
        if (running) return;
        running = true;
        mPageNum = mPageNum + 1;
        getmPresenter().getEnableList(mPartJobId, mPageNum, mPageSize);
    }

    @Override
    public void onMsgSelected(BaseViewHolder holder, int position) {
        // Compares the selection size with the rows loaded so far. If all 3 of 3 loaded rows are
        // ticked, the select-all icon turns on.
        if (mAdapter.getSelected().size() == mData.size()) {
            ivAllSelcted.setImageResource(R.mipmap.selected_on);
            allSelected = true;
            tvTips.setText("全选 共" + mData.size() + "人");
        } else {
            ivAllSelcted.setImageResource(R.mipmap.selected_off);
            allSelected = false;
            tvTips.setText("全选 共" + mAdapter.getSelected().size() + "人");
        }
    }


    @Override
    public void onQuickMsg() {
        Bundle bundle = new Bundle();
        // The job id is passed as a string extra.
        bundle.putString("partJobId",mPartJobId+"");
        BaseActivity.launchActivity("/jobs/quickMsg",bundle);
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1 and hides the empty view until the result arrives.
        if (running) return;
        running = true;
        viewNoData.setVisibility(View.GONE);
        mPageNum = 1;
        mSwipe.setRefreshing(true);
        getmPresenter().getEnableList(mPartJobId, mPageNum, mPageSize);
    }

    @Override
    public void showStudent(StudentEntity entity) {
        // This only stops the spinner; running is cleared by loadFinish.
        mSwipe.setRefreshing(false);
        // A null or empty result on page 1 clears the list, shows the empty view and hides the
        // bottom bar. On later pages the loaded rows stay and a "no more data" toast is shown.
        if (entity == null || QUtils.checkEmpty(entity.getResults())) {
            mRv.setLoadMore(false);
            if (mPageNum == 1) {
                mData.clear();
                mRv.notifyDataSetChanged();
                viewNoData.setVisibility(View.VISIBLE);
                layBottom.setVisibility(View.GONE);

            } else {
                ToastUtils.showShortToast("没有更多数据了");
                layBottom.setVisibility(View.VISIBLE);
            }
            return;
        }
        layBottom.setVisibility(View.VISIBLE);
        // For example, 50 rows keep load-more on, while 30 rows mark this as the last page.
        if (entity.getResults().size() < mPageSize) {
            mRv.setLoadMore(false);
        } else {
            mRv.setLoadMore(true);
        }
        // Page 1 replaces every row, so the selection, the select-all flag, the icon and the count
        // text are reset together.
        if (mPageNum == 1) {
            mData.clear();
            mAdapter.getSelected().clear();
            allSelected = false;
            ivAllSelcted.setImageResource(R.mipmap.selected_off);
            tvTips.setText("全选 ");
            mData.addAll(entity.getResults());
            mRv.notifyDataSetChanged();
        } else {
            // Only the new range is announced. For example, with 50 rows already loaded and 20 new
            // ones, the insert starts at 50 with a count of 20.
            int size = mData.size();
            mData.addAll(entity.getResults());
            mRv.notifyItemRangeInserted(size, entity.getResults().size());
        }
    }

    @Override
    public MessageGroupPresenter createPresenter() {
        return new MessageGroupPresenter();
    }
}
