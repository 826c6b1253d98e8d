/*
 * Shows a paged list of system messages with pull-to-refresh and load-more, backed by a presenter
 * that calls back into setMessages, showErrorFrag, clearRedPoint and hideProgress. Paging uses two
 * fields. lastMessageId is the id of the last loaded item and is sent as the cursor. pageNum
 * decides whether a result replaces mMessageList or is appended to it. Refresh and clear-all reset
 * both fields. The view is inflated and initView runs once per fragment instance, and the first
 * request is sent there. Tapping an unread item asks the presenter to mark it read before
 * navigating.
 */
package com.quavalio.component.user.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.SystemMessageAdapter;
import com.quavalio.component.user.contract.SystemMessageSubContract;
import com.quavalio.component.user.im.entity.ListMsgResp;
import com.quavalio.component.user.presenter.SystemMessageSubPresenter;
import com.obdatix.common.util.QTListUtils;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.mobile.qtscore.base.mvp.AbsFragment;

import java.util.ArrayList;
import java.util.List;

import tracking.click.ClickTracker;

public class SystemMessageSubFragment extends AbsFragment<SystemMessageSubContract.Presenter>
    implements SystemMessageSubContract.View, LoadMoreRecyclerView.onLoadMoreListener {

    public LoadMoreRecyclerView mRvMessage;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public View rootView;
    /**
     * Given to the adapter in initView; setMessages and clearRedPoint change it in place and then
     * notify mRvMessage.
     */
    public List<ListMsgResp> mMessageList = new ArrayList<>();
    public SystemMessageAdapter mSystemMessageAdapter;
    // 消息类型
    public int mMsgType;
    // 分页参数lastMessageId
    public String lastMessageId = "";
    /**
     * When 1, the next result replaces the list; above 1, the result is appended.
     */
    public int pageNum = 1;
    public int pageSize = 20;

    public View datenullView;
    public Button reload_button;
    public TextView default_text;
    public ImageView default_img;
    /**
     * Type codes passed to showErrorFrag and setErrorStatus.
     */
    public final static int EMPTY_DATA = 0;
    public final static int SEVER_ERROR = 1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initView() {
        // 设置消息类型
        mMsgType = 1;
        // The presenter is created here, so it is null until onCreateView first runs.
        presenter = new SystemMessageSubPresenter(this);

        mSwipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新时，清空lastMessageId
                lastMessageId = "";
                pageNum = 1;
                presenter.getMessage(mMsgType, lastMessageId, pageSize);
            }
        });

        mRvMessage = rootView.findViewById(R.id.rv_message);
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        // Load-more stays off until a full page arrives in setMessages.
        mRvMessage.setLoadMore(false);
        mRvMessage.setOnLoadMoreListener(this);
        mSystemMessageAdapter = new SystemMessageAdapter(mMessageList);
        mSystemMessageAdapter.setItemClickListener(new SystemMessageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ListMsgResp item) {

                if (!item.isReaded()) {
                    // Only unread items trigger the call; when the presenter reports back through
                    // clearRedPoint(position, false), the item is marked read in place.
                    presenter.clickItem(false, item.getMessageId() + "", mMsgType, position);
                }
                JumpUtil.jump(getContext(), item);
            }
        });
        mRvMessage.setAdapter(mSystemMessageAdapter);


        datenullView = rootView.findViewById(R.id.default_view);
        reload_button = rootView.findViewById(R.id.nojz_reload);
        default_text = rootView.findViewById(R.id.default_text);
        default_img = rootView.findViewById(R.id.default_img);

        presenter.getMessage(mMsgType, lastMessageId, pageSize);
    }

    /**
     * Stores position under the "msgType" argument key.
     */
    public static SystemMessageSubFragment newInstance(int position) {
        SystemMessageSubFragment fragment = new SystemMessageSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msgType", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showErrorFrag(int type) {

        // The empty or error view appears only when nothing is loaded and the first page was
        // requested. Otherwise it is hidden, and a server error on a later page turns load-more
        // back on so scrolling can retry.
        if (QTListUtils.isEmpty(mMessageList) && pageNum == 1) {
            datenullView.setVisibility(View.VISIBLE);
            setErrorStatus(type);
        } else {
            datenullView.setVisibility(View.GONE);
            if (type == SEVER_ERROR && pageNum > 1) {
                mRvMessage.setLoadMore(true);
            }
        }

    }

    private void setErrorStatus(int type) {
        switch (type) {
            case EMPTY_DATA:
                default_img.setImageResource(R.mipmap.nulldata);
                reload_button.setText("刷新试试");
                default_text.setText("您还没有收到消息");
                // The empty state hides the reload button, though a click listener is still
                // attached.
                reload_button.setVisibility(View.GONE);
                reload_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        pageNum = 1;
                        presenter.getMessage(mMsgType, lastMessageId, pageSize);
                    }
                });
                break;
            case SEVER_ERROR:
                default_img.setImageResource(R.mipmap.img_cry);
                reload_button.setText("刷新试试");
                default_text.setText("网络异常，请检查网络后重试");
                reload_button.setVisibility(View.VISIBLE);
                reload_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        pageNum = 1;
                        presenter.getMessage(mMsgType, lastMessageId, pageSize);
                    }
                });
                break;
        }
    }

    @Override
    public void setMessages(List<ListMsgResp> messageList) {
        datenullView.setVisibility(View.GONE);
        if (QTListUtils.isEmpty(messageList)) {
            mRvMessage.setLoadMore(false);
            showErrorFrag(EMPTY_DATA);
            return;
        }
        if (messageList.size() < pageSize) {
            mRvMessage.setLoadMore(false);
        } else {
            mRvMessage.setLoadMore(true);
        }

        if (pageNum == 1) {
            mMessageList.clear();
            mMessageList.addAll(messageList);
            mRvMessage.notifyDataSetChanged();
        } else {
            mMessageList.addAll(messageList);
            mRvMessage.notifyDataSetChanged();
        }

        // The last item's id becomes the cursor, so the next page continues after it.
        lastMessageId = messageList.get(messageList.size() - 1).getMessageId() + "";

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so recreating the view reuses the existing list and sends
        // no new request.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.system_message_sub_fragmnet, container, false);
            initView();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }

    }

    @Override
    public void onLoadMore() {
        // Load-more is turned off until setMessages or showErrorFrag turns it on again, so further
        // scrolling cannot send duplicate requests.
        pageNum += 1;
        mRvMessage.setLoadMore(false);
        presenter.getMessage(mMsgType, lastMessageId, pageSize);

    }

    /**
     * 清除所有红点
     */
    public void clearAllPoint() {
        // Clear-all uses the same presenter call with the flag true; the reply through
        // clearRedPoint reloads from the first page.
        presenter.clickItem(true, "", 3, 0);
    }

    @Override
    public void clearRedPoint(int position, boolean clearAll) {
        // After a clear-all, the cursor and page are reset and the list is fetched again, so every
        // item shows its new read state.
        if (clearAll) {
            lastMessageId = "";
            pageNum = 1;
            presenter.getMessage(mMsgType, "", pageSize);
        } else {
            mMessageList.get(position).setReaded(true);
            mRvMessage.notifyItemChanged(position);
        }
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        // Stops the pull-to-refresh spinner when the presenter finishes a request.
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
