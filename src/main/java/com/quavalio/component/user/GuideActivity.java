/*
 * Shows the guide pager and then routes the user onward. initPager builds two pages and one dot
 * per page, and the page listener widens and selects the dot that matches the current page. A
 * one-click login pre-load starts while the guide is shown. The button checks the token. With a
 * token it runs UserUtil.checkFirstPostFromLaunch and opens the main navigation only from
 * onNoConsume. Without one it opens the login route with isLaunch true and finishes.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.adapter.GuideAdapter;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.util.OneClickLoginUtil;
import com.quavalio.component.user.util.UserUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
@Route(name = "真主页", path = "/user/main/guide/activity")
public class GuideActivity extends BaseActivity {
    public ViewPager mPager;
    public LinearLayout mDotsLayout;
    public TextView mBtn;
    /**
     * Filled by initPager and handed to the adapter, so it must be built before setAdapter.
     */
    public List<View> viewList;

    public static void launch() {
        launchActivity("/user/main/guide/activity");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before setAdapter, because the adapter receives viewList and the dot count has
        // to match the page count.
        initPager();
        OneClickLoginUtil.preOneClickLoading(getApplicationContext());
        mPager.setAdapter(new GuideAdapter(GuideActivity.this, viewList));
        // Removing earlier listeners keeps a repeated initData from stacking duplicate dot
        // handlers.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each dot child is cast to ImageButton. The selected dot becomes 20 dp wide and
                // the others 10 dp; on page 1 of 2 the first dot is 10 dp and the second 20 dp.
                for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                    ImageButton button = (ImageButton) mDotsLayout.getChildAt(i);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
                    if (i == position) {
                        layoutParams.width = ScreenUtils.dp2px(GuideActivity.this, 20);
                        button.setSelected(true);
                    } else {
                        layoutParams.width = ScreenUtils.dp2px(GuideActivity.this, 10);
                        button.setSelected(false);
                    }

                    button.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
                    // onStart and onComplete do nothing, and only onNoConsume navigates and closes
                    // this screen; other outcomes leave the guide open.
                    UserUtil.checkFirstPostFromLaunch(GuideActivity.this, new UserUtil.CheckFirstPostCallBack() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNoConsume() {
                            BottomNavigationActivity.launch();
                            finish();
                        }
                    }, null);
                } else {

                    // A missing token sends the user to login with isLaunch set to true, and the
                    // guide finishes right after navigation.
                    ARouter.getInstance().build("/user/center/login")
                            .withBoolean("isLaunch",true)
                            .navigation();
                    finish();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        mPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
        mBtn = (TextView) findViewById(R.id.guide_btn);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Inflated against the container with attachToRoot false, so its layout params fit the dots
     * row while initDots does the actual adding.
     */
    private View initDot(ViewGroup container) {
        return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, container, false);
    }

    private void initDots(int size) {
        for (int i = 0; i < size; i++) {
            mDotsLayout.addView(initDot(mDotsLayout));
        }
        // Marks the first dot selected without widening it, and it needs at least one dot, which
        // the two pages from initPager guarantee.
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private void initPager() {
        viewList = new ArrayList<>();
        viewList.add(getGuideViewNew());
        viewList.add(getGuideView(3));
        initDots(viewList.size());
    }

    private View getGuideViewNew() {
        // Inflated with no parent, so the root's layout params are set only when the adapter
        // attaches the page.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide_new, null);

        return view;
    }

    /**
     * Index 0 to 3 picks one of four image sets, and any other index leaves the layout's own
     * images. Only index 3 is used here.
     */
    private View getGuideView(int index) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
        ImageView iv_topRight = (ImageView) view.findViewById(R.id.iv_top_right);
        ImageView iv_topTxt = (ImageView) view.findViewById(R.id.iv_txt);
        ImageView iv_middle = (ImageView) view.findViewById(R.id.iv_middle);
        switch (index) {
            case 0:
                iv_topRight.setImageResource(R.mipmap.guide_top_right_01);
                iv_topTxt.setImageResource(R.mipmap.guide_top_txt_01);
                iv_middle.setImageResource(R.mipmap.guide_middle_01);
                break;
            case 1:
                iv_topRight.setImageResource(R.mipmap.guide_top_right_02);
                iv_topTxt.setImageResource(R.mipmap.guide_top_txt_02);
                iv_middle.setImageResource(R.mipmap.guide_middle_02);
                break;

            case 2:
                iv_topRight.setImageResource(R.mipmap.guide_top_right_03);
                iv_topTxt.setImageResource(R.mipmap.guide_top_txt_03);
                iv_middle.setImageResource(R.mipmap.guide_middle_03);
                break;

            case 3:
                iv_topRight.setImageResource(R.mipmap.guide_top_right_04);
                iv_topTxt.setImageResource(R.mipmap.guide_top_txt_04);
                iv_middle.setImageResource(R.mipmap.guide_middle_04);
                break;
        }
        return view;
    }

}
