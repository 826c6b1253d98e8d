/*
 * A banner that shows mDatas as full-size pages in a horizontal RecyclerView, with PagerSnapHelper
 * settling each scroll on one page and a row of indicator dots at the bottom. mCurrentItem is the
 * shared current page: setCurrentItem sets it, and it also changes when a user scroll settles on a
 * new page; each change repaints the dots and calls onPageSelected. startTurning posts
 * adSwitchTask, which moves one page and reposts itself every autoTurningTime ms. Touch down
 * pauses it, and up or cancel restarts it when auto turning is on. Dots are rebuilt, one per item,
 * by setPageIndicator, setPages and notifyDataSetChanged.
 */
package com.quavalio.company.lib.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavalio.company.lib.widget.convenientbanner.holder.Holder;
import com.quavalio.company.lib.widget.convenientbanner.listener.OnItemClickListener;
import com.quavalio.company.lib.widget.convenientbanner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：横向分页的 RecyclerView + 页码指示点。startTurning 后按间隔自动翻页，
 * canLoop 时最后一页之后回到第一页
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /**
     * setPages stores the caller's list itself, so later edits to that list take effect after
     * notifyDataSetChanged.
     */
    public List<T> mDatas = new ArrayList<>();
    public RecyclerView mPager;
    public LinearLayoutManager mLayoutManager;
    public LinearLayout loPageTurningPoint;
    public ArrayList<ImageView> mPointViews = new ArrayList<>();
    /**
     * Two drawable ids: index 0 for the other pages' dots and index 1 for the current page's dot.
     */
    public int[] page_indicatorId;
    public int indicatorSpacing;
    public BannerAdapter mAdapter;
    public OnItemClickListener mOnItemClickListener;
    public OnPageChangeListener mOnPageChangeListener;
    /**
     * Interval in milliseconds between automatic page turns, and the delay before the first one.
     */
    public long autoTurningTime = 3000;
    /**
     * turning is true while auto turning is active and not paused; canTurn records that the caller
     * started it, so a touch release can resume it.
     */
    public boolean turning;
    public boolean canTurn;
    public boolean canLoop = true;
    public int mCurrentItem;
    public final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages there is nothing to turn to, so the task stops without
            // reposting.
            if (!turning || mDatas.size() < 2) {
                return;
            }
            int next = mCurrentItem + 1;
            // Example with 3 pages on page 2: next is 3, which wraps to 0 when canLoop is set;
            // otherwise the task returns without reposting and auto turning ends.
            if (next >= mDatas.size()) {
                if (!canLoop) {
                    return;
                }
                next = 0;
            }
            setCurrentItem(next);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        // The snap helper makes every fling or drag settle on a single page.
        new PagerSnapHelper().attachToRecyclerView(mPager);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dots default to the bottom center; setPageIndicatorAlign changes the horizontal
        // rule.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(loPageTurningPoint, lp);
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a scroll settles, this is the page fully in view, or -1 if none is,
                    // which is ignored.
                    int position = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position >= 0 && position != mCurrentItem) {
                        mCurrentItem = position;
                        updateIndicator();
                        if (mOnPageChangeListener != null) {
                            mOnPageChangeListener.onPageSelected(position);
                        }
                    }
                }
                // Scroll state changes are forwarded for every state, after any page-change
                // handling.
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        mDatas = datas;
        mAdapter = new BannerAdapter(holderCreator);
        mPager.setAdapter(mAdapter);
        // A new data set starts at the first page, and the dots are rebuilt if an indicator was
        // configured earlier.
        mCurrentItem = 0;
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId, indicatorSpacing);
        }
        return this;
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // If the list shrank below the current page, for example 5 pages down to 3 while on page
        // 4, the current page falls back to 0.
        if (mCurrentItem >= mDatas.size()) {
            mCurrentItem = 0;
        }
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId, indicatorSpacing);
        }
    }

    /**
     * Indicator dots: page_indicatorId[0] for other pages, [1] for the current one.
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId, int spacing) {
        this.page_indicatorId = page_indicatorId;
        this.indicatorSpacing = spacing;
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        // One dot per page, with half the spacing on each side: a spacing of 10 gives 5 px per
        // side and 10 px between neighboring dots.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(spacing / 2, 0, spacing / 2, 0);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        updateIndicator();
        return this;
    }

    public void updateIndicator() {
        if (page_indicatorId == null) {
            return;
        }
        for (int i = 0; i < mPointViews.size(); i++) {
            // The current page's dot uses the drawable at index 1; all other dots use index 0.
            mPointViews.get(i).setImageResource(page_indicatorId[i == mCurrentItem ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        // Passing 0 to addRule removes that rule, so only the chosen alignment stays active.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        mOnPageChangeListener = onPageChangeListener;
        return this;
    }

    public T getDatas(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int position) {
        // Setting mCurrentItem before scrolling means that, when the scroll settles on this page,
        // the scroll listener sees no change and does not call onPageSelected a second time.
        mCurrentItem = position;
        mPager.smoothScrollToPosition(position);
        updateIndicator();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        return startTurning();
    }

    public ConvenientBanner startTurning() {
        // Removing the pending task first keeps two copies of it from being queued.
        if (turning) {
            stopTurning();
        }
        canTurn = true;
        turning = true;
        // The first turn happens only after one full interval.
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        canTurn = false;
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touching pauses the auto turning; releasing resumes it if it was on.
        int action = ev.getAction();
        // Releasing restarts the timer from a full interval rather than resuming the old
        // countdown.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (canTurn) {
                startTurning();
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // Touching pauses auto turning but keeps canTurn set so the release can resume it.
            if (canTurn) {
                turning = false;
                removeCallbacks(adSwitchTask);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /**
     * A non-static inner class, so it reads the banner's current mDatas and click listener.
     */
    public class BannerAdapter extends RecyclerView.Adapter<Holder> {
        public CBViewHolderCreator creator;

        public BannerAdapter(CBViewHolderCreator creator) {
            this.creator = creator;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // Forcing MATCH_PARENT on the inflated page makes each page fill the banner, which is
            // what page snapping relies on to show one page at a time.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return creator.createHolder(itemView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull Holder holder, final int position) {
            // Holder is used raw here, so the data is passed unchecked to updateUI.
            holder.updateUI(mDatas.get(position));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // Reports the position captured when the page was bound.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }
    }
}
