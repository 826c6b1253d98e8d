/*
 * Adds a pull-to-refresh header and a load-more footer to a ListView. While the list shows its top
 * row, vertical drags grow or shrink the header by the finger distance divided by OFFSET_RADIO.
 * Releasing past mRefreshHeight enters the refreshing state, pins the header at that height and
 * calls onRefresh; releasing short of it collapses the header. The footer is added once in
 * setAdapter, and load-more starts on a footer tap or when scrolling stops on the last row. The
 * mPullLoading and mPullRefreshing flags block further triggers until the caller calls
 * stopLoadMore or stopRefresh.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 下拉头部超过刷新高度后松手回调 onRefresh；开启加载更多时，滑到底部或点击底部回调 onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Drag damping: a 90 px finger move changes the header height by 50 px.
     */
    public static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked; the release branch of onTouchEvent resets it so the
     * next gesture starts fresh.
     */
    public float mLastY = -1;
    public IXListViewListener mListViewListener;
    public XListViewHeader mHeaderView;
    public XListViewFooter mFooterView;
    public boolean mEnablePullRefresh = true;
    /**
     * Set on a release past the threshold and cleared by stopRefresh; while it is true, drags no
     * longer resize the header.
     */
    public boolean mPullRefreshing = false;
    public boolean mEnablePullLoad;
    /**
     * Guards startLoadMore against repeat calls until stopLoadMore or setPullLoadEnable(true)
     * clears it.
     */
    public boolean mPullLoading;
    public boolean mIsFooterReady = false;
    /**
     * 60 dp in pixels, e.g. 180 px at density 3; it is both the release threshold and the height
     * the header is pinned at while refreshing.
     */
    public int mRefreshHeight;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The list listens to its own scroll state to detect reaching the bottom; AbsListView
        // keeps only one scroll listener, so a later setOnScrollListener call replaces this one.
        super.setOnScrollListener(this);
        mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new XListViewHeader(context);
        // The header becomes row 0, which is why getFirstVisiblePosition() == 0 is the test for
        // the header being reachable.
        addHeaderView(mHeaderView);
        // Created here but only added as a footer on the first setAdapter call.
        mFooterView = new XListViewFooter(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, last, so that it stays below every other footer view.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // The header is collapsed whether refresh is enabled or disabled.
        mHeaderView.setVisibleHeight(0);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Re-enabling clears any pending load flag so that the next trigger can start a new
            // load.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header is reset and collapsed even when no refresh was running.
        mHeaderView.setState(XListViewHeader.STATE_NORMAL);
        mHeaderView.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.mTimeView.setText(time);
    }

    public XListViewFooter getmFooterView() {
        return mFooterView;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void startLoadMore() {
        // Repeated idle-at-bottom events or footer taps during a load do not call onLoadMore
        // again.
        if (mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen after a reset may not be a down event; seeding the position from it
        // makes that event's delta 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resize only when the header row is at the top and either the header is already
                // partly open (so dragging up can shrink it) or the finger moves down.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // Example: a height of 100 with a delta of -36 gives 100 - 20 = 80;
                    // setVisibleHeight clamps negative results to 0.
                    mHeaderView.setVisibleHeight((int) (mHeaderView.getVisibleHeight() + deltaY / OFFSET_RADIO));
                    mHeaderView.setState(mHeaderView.getVisibleHeight() > mRefreshHeight
                            ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Keeping the selection at row 0 and consuming the move stops the ListView
                    // from also scrolling the rows under the growing header.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any action other than down or move, such as up or cancel, ends the gesture.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
                    // Example at density 3: releasing at 200 px (more than 180) starts a refresh
                    // and snaps the header to 180; releasing at 150 px collapses it.
                    if (mHeaderView.getVisibleHeight() > mRefreshHeight) {
                        mPullRefreshing = true;
                        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
                        mHeaderView.setVisibleHeight(mRefreshHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        mHeaderView.setVisibleHeight(0);
                    }
                }
                break;
        }
        // Down, up and non-refresh moves still reach ListView so that row clicks and normal
        // scrolling keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the last row while idle counts as pulling up for more.
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * 列表头部：提示文字 + 上次刷新时间
     */
    public static class XListViewHeader extends LinearLayout {
        /**
         * Header states; the hint text and the spinner follow the state in setState.
         */
        public static final int STATE_NORMAL = 0;
        public static final int STATE_READY = 1;
        public static final int STATE_REFRESHING = 2;

        public LinearLayout mContainer;
        public TextView mHintView;
        public TextView mTimeView;
        public ProgressBar mProgressBar;
        public int mState = STATE_NORMAL;

        public XListViewHeader(Context context) {
            super(context);
            mContainer = new LinearLayout(context);
            mContainer.setOrientation(VERTICAL);
            mContainer.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(GONE);
            mHintView = new TextView(context);
            mHintView.setText("下拉刷新");
            mTimeView = new TextView(context);
            mContainer.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mContainer.addView(mHintView);
            mContainer.addView(mTimeView);
            // The container starts at height 0, so the header starts collapsed; its layout height
            // is the header's visible height.
            addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }

        public void setState(int state) {
            // Repeated calls with the same state during a drag skip resetting the text and
            // spinner.
            if (state == mState) {
                return;
            }
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            mHintView.setText(state == STATE_READY ? "松开刷新数据" : state == STATE_REFRESHING ? "正在加载..." : "下拉刷新");
            mState = state;
        }

        public void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = mContainer.getLayoutParams();
            // Negative heights from upward drags become 0.
            lp.height = Math.max(0, height);
            mContainer.setLayoutParams(lp);
        }

        public int getVisibleHeight() {
            return mContainer.getLayoutParams().height;
        }
    }

    /**
     * 列表底部：加载更多提示
     */
    public static class XListViewFooter extends LinearLayout {
        public static final int STATE_NORMAL = 0;
        /**
         * setState treats any value other than STATE_LOADING as the normal look.
         */
        public static final int STATE_LOADING = 2;

        public LinearLayout mContentView;
        public TextView mHintView;
        public ProgressBar mProgressBar;

        public XListViewFooter(Context context) {
            super(context);
            mContentView = new LinearLayout(context);
            mContentView.setGravity(Gravity.CENTER);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            mContentView.setPadding(padding, padding, padding, padding);
            mProgressBar = new ProgressBar(context);
            mProgressBar.setVisibility(GONE);
            mHintView = new TextView(context);
            mHintView.setText("查看更多");
            mContentView.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            mContentView.addView(mHintView);
            addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The footer starts collapsed until setPullLoadEnable(true) shows it.
            hide();
        }

        public void setState(int state) {
            // While loading, the spinner replaces the hint text.
            mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            mHintView.setVisibility(state == STATE_LOADING ? GONE : VISIBLE);
        }

        public TextView getmHintView() {
            return mHintView;
        }

        public void hide() {
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            // Height 0 keeps the footer row in the list but gives it no visible height.
            lp.height = 0;
            mContentView.setLayoutParams(lp);
        }

        public void show() {
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            mContentView.setLayoutParams(lp);
        }
    }
}
