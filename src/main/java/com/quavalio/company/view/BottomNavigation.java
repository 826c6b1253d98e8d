/*
 * Bottom tab bar with five tabs inflated from one layout: four tabs with a Lottie icon and a
 * label, plus a middle publish tab that has neither. Taps go through onClick to setTabSelected,
 * which first notifies the registered listener. Then, for every tab except publish, it records the
 * tab, plays that tab's animation and resets the others to frame 0. The jobs tab can swap its icon
 * for a separate guide animation and back. A mask view hides itself when tapped, and badge views
 * are bound once in initView and exposed through getters.
 */
package com.quavalio.company.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.quavalio.company.R;

import tracking.click.ClickTracker;

public class BottomNavigation extends FrameLayout implements View.OnClickListener {

    /**
     * Both arrays are indexed by the TAB_* constants and keep a null at TAB_PUBLISH, so any loop
     * over them has to skip index 2.
     */
    public final LottieAnimationView[] lavTab = new LottieAnimationView[5];
    public final TextView[] tvTab = new TextView[5];
    public RelativeLayout rlResume;
    public RelativeLayout rlJobs;
    public RelativeLayout rlPublish;
    public RelativeLayout rlIm;
    public RelativeLayout rlMine;
    public View viewMaskBg;
    public View tab1RedPoint;
    public OnTabSelectListener onTabSelectListener;
    public static final String TAG = "BNState";
    public LottieAnimationView jobGuideView;
    /**
     * Starts at TAB_RESUME even before anything is selected; use hasSelect to tell a real
     * selection from this default.
     */
    public int currentSelectTab = 0;
    public boolean hasSelect = false; //无选中。初始位置为首页
    public TextView mTvMineRefreshPoint;
    public TextView mIMPoint;
    public TextView mTvRefreshPoint;

    public BottomNavigation(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The values 0 to 4 double as array indexes into lavTab and tvTab, so they must stay
     * contiguous and in this order.
     */
    public static final int TAB_RESUME = 0;//预招聘

    public static final int TAB_JOBS = 1;

    public static final int TAB_PUBLISH = 2; //中间的发布tab

    public static final int TAB_IM = 3;

    public static final int TAB_MINE = 4;

    /**
     * Every constructor calls this, so all child views are bound and the five tabs plus the mask
     * already route clicks to onClick once construction returns.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigation, this);
        rlResume = findViewById(R.id.rlResume);
        rlJobs = findViewById(R.id.rlJobs);
        rlPublish = findViewById(R.id.rlPublish);
        rlIm = findViewById(R.id.rlIm);
        rlMine = findViewById(R.id.rlMine);
        tab1RedPoint = findViewById(R.id.fl_unread_msg);


        lavTab[TAB_RESUME] = findViewById(R.id.lavResume);
        lavTab[TAB_JOBS] = findViewById(R.id.lavJobs);
        lavTab[TAB_PUBLISH] = null; // 中间tab 是普通view, 没有动画
        lavTab[TAB_IM] = findViewById(R.id.lavIm);
        lavTab[TAB_MINE] = findViewById(R.id.lavMine);

        tvTab[TAB_RESUME] = findViewById(R.id.tvResume);
        tvTab[TAB_JOBS] = findViewById(R.id.tvJob);
        tvTab[TAB_PUBLISH] = null;
        tvTab[TAB_IM] = findViewById(R.id.tvIm);
        tvTab[TAB_MINE] = findViewById(R.id.tvMine);

        jobGuideView = findViewById(R.id.lavGuideJobs);

        mTvRefreshPoint = findViewById(R.id.tv_refresh_point);
        mTvMineRefreshPoint = findViewById(R.id.tv_mine_refresh_point);
        viewMaskBg = findViewById(R.id.view_mask_bg);

        mIMPoint = findViewById(R.id.tv_im_point);

        rlResume.setOnClickListener(this);
        rlJobs.setOnClickListener(this);
        rlPublish.setOnClickListener(this);
        rlIm.setOnClickListener(this);
        rlMine.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
    }


    /**
     * The click is tracked before dispatch; tabs are matched by view identity, and a tap on the
     * mask only hides it instead of selecting a tab.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == rlResume) {
            setTabSelected(TAB_RESUME);
        } else if (v == rlJobs) {
            setTabSelected(TAB_JOBS);
        } else if (v == rlPublish) {
            setTabSelected(TAB_PUBLISH);
        } else if (v == rlIm) {
            setTabSelected(TAB_IM);
        } else if (v == rlMine) {
            setTabSelected(TAB_MINE);
        } else if (v == viewMaskBg){
            setMaskBgVisibility(GONE);
        }
    }

    /**
     * The listener hears every tap, including repeats of the current tab and the publish tab.
     * Publish then returns before any state changes. For example, with jobs selected (1), tapping
     * publish passes 2 to the listener while currentSelectTab stays 1 and jobs stays highlighted.
     */
    public void setTabSelected(@IntRange(from = TAB_RESUME, to = TAB_MINE) int tab) {

        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelect(tab);
        }
        if (tab == TAB_PUBLISH) {
            //点击中间的tab, 不切换选中状态
            return;
        }
        //修改当前选中的tab状态
        hasSelect = true;
        currentSelectTab = tab;
        // Every non-selected tab is reset on each call, so exactly one of the four animated tabs
        // ends up selected.
        for (int i = 0; i < lavTab.length; i++) {
            if (i == TAB_PUBLISH) {
                continue;
            }

            if (i == tab) {
                // The guide animation is hidden and the normal icon made visible again before
                // playing, otherwise the animation would run on an invisible view.
                if (i == TAB_JOBS) {
                    resetJobTabLottie();
                }

                lavTab[i].playAnimation(); // 选中时播放动画
                tvTab[i].setSelected(true);
            } else {
                resetLottieAnimation(lavTab[i]);  // 没有选中时,回到初始帧
                tvTab[i].setSelected(false);
            }
        }
    }

    /**
     * 停止动画并重置到第0帧
     */
    private void resetLottieAnimation(LottieAnimationView lotie) {
        // Cancelling first stops a running animation from moving off frame 0 after it has been
        // reset.
        lotie.cancelAnimation();
        lotie.setFrame(0);
    }

    /***
     * TabSelectListener
     *
     * @param onTabSelectListener
     */
    public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
        this.onTabSelectListener = onTabSelectListener;
    }


    /**
     * Runs only while the guide view is hidden; INVISIBLE rather than GONE keeps the jobs icon's
     * layout space while the guide view is shown.
     */
    public void playJobTabGuideMode() {
        ImageView jobTab = lavTab[TAB_JOBS];
        if (jobTab != null && jobGuideView.getVisibility() == GONE) {
            jobGuideView.setVisibility(VISIBLE);
            jobTab.setVisibility(INVISIBLE);
        }
    }

    /**
     * Reverses playJobTabGuideMode; when the icon is already visible, nothing changes.
     */
    public void resetJobTabLottie() {
        ImageView jobTab = lavTab[TAB_JOBS];
        if (jobTab != null && jobTab.getVisibility() != VISIBLE) {
            jobTab.setVisibility(VISIBLE);
            jobGuideView.setVisibility(GONE);
        }
    }


    public void setTab1RedPointVisible(boolean visible) {
        // tab1RedPoint is the view bound to fl_unread_msg.
        tab1RedPoint.setVisibility(visible ? VISIBLE : GONE);
    }

    public int getCurrentSelectTab() {
        return currentSelectTab;
    }

    /**
     * @return 当前是否已经进行过选中
     */
    public boolean hasSelectBottomInit() {
        return hasSelect;
    }

    public void setMaskBgVisibility(int visibility) {
        viewMaskBg.setVisibility(visibility);
    }

    public TextView getMTvRefreshPoint() {
        return mTvRefreshPoint;
    }

    public TextView getMTvMineRefreshPoint() {
        return mTvMineRefreshPoint;
    }

    public TextView getIMPoint() {
        return mIMPoint;
    }



    /**
     * tab 切换监听器
     */
    public interface OnTabSelectListener {
        /**
         * Receives 0 to 4, TAB_PUBLISH included, even though that tab never becomes selected.
         */
        void onTabSelect(@IntRange(from = TAB_RESUME, to = TAB_MINE) int tab);
    }
}
