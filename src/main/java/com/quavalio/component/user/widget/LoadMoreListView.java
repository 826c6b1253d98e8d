/*
 * ListView that watches its own scrolling and asks a callback for more data when it comes to rest
 * at the last item. onScroll records the item count, and onScrollStateChanged compares the last
 * visible index with that count. A load then sets mIsLoading and shows the footer. While that flag
 * is set, no further request fires until the caller calls loadComplete. The footer exists only
 * after initBottomView. Once added, it counts as the last item. setLoadAble(false) stops new
 * requests and turns the footer into an end-of-list message.
 */
package com.quavalio.component.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalio.component.user.R;

/**
 * @Description 上拉加载 自定列表
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * 最底部加载结果视图
     */
    public View footerView = null;
    /**
     * 当前是否正在加载
     */
    public boolean mIsLoading = false;
    public boolean mLoadAble = true;
    public int mTotalItemCount;


    /**
     * 加载事件回调接口
     */
    public LoadmoreListViewCallBack loadmoreListViewCallBack;

    public LoadMoreListView(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }

    /**
     * 设置滚动监听
     */
    private void initListView() {
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
    }

    @Override
    public void onScroll(AbsListView view, int i, int i1, int totalItemCount) {
        this.mTotalItemCount = totalItemCount;
        // When every row fits on screen, for example 5 visible of 5, nothing can be scrolled, so
        // the footer is hidden.
        if (footerView != null && i1 == totalItemCount) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        int lastIndex = view.getLastVisiblePosition();//获取当前屏幕最后Item的索引

        if (!mIsLoading && mLoadAble) {

            // Fires only once scrolling stops: with 20 items, a last visible index of 19 triggers
            // a load.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastIndex == mTotalItemCount - 1) {//判断是否滚动到底部

                mIsLoading = true;
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
                //加载更多
                if (loadmoreListViewCallBack != null) {
                    loadmoreListViewCallBack.scrollBottomState();
                }
            }
        }


    }

    /**
     * 加载底部布局
     */
    public void initBottomView() {
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.user_view_load_more, null);
        }
        addFooterView(footerView);
    }

    /**
     * 设置加载结果
     */
    public void loadComplete() {
        mIsLoading = false;
        // With loading disabled, the footer stays visible and keeps showing the end-of-list text.
        if (footerView != null && mLoadAble) {
            footerView.setVisibility(View.GONE);
        }

    }

    public void setListViewCallBack(LoadmoreListViewCallBack loadmoreListViewCallBack) {
        this.loadmoreListViewCallBack = loadmoreListViewCallBack;
    }

    public void setLoadAble(boolean loadAble) {
        this.mLoadAble = loadAble;
        showBottom();
    }

    private void showBottom() {
        if (footerView!=null){
            // Hides the spinner and sets the final text. This does nothing if initBottomView has
            // not been called yet.
            footerView.findViewById(R.id.id_progressbar).setVisibility(GONE);
            TextView mTv_load_info = (TextView) footerView.findViewById(R.id.tv_load_info);
            mTv_load_info.setText("----已经到底了----");
        }



    }

    public interface LoadmoreListViewCallBack {
        public void scrollBottomState();
    }

}
