/*
 * Hosts the screen for the list of resumes still waiting to be handled. It reads an optional
 * partJobId from the launch extras and places CandidateUnProcessFragment into rvCommon. The header
 * gets an immersive status bar, a looping Lottie animation and a background sized to that
 * animation. onCreate must set the content view before initView, because every view is looked up
 * with findViewById on that layout. The animation plays in onResume and pauses in onStop.
 */
package com.quavalio.company.resume.ui

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.quavalio.company.lib.listener.AppBarTraceListener
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.resume.R
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.extensions.dp2px
import com.obdatix.lib.base.mvvm.BaseViewModelActivity
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil

@Route(path = "/resume/center/wait/dispose",
    name = "待处理简历列表页")
class ResumeWaitDisposeActivity : BaseViewModelActivity() {

    private var partJobId: String? = null

    /**
     * 整个背景布局的高度由lottie动画控件来决定
     *  lottie动画控件的高度可能还没有测量完成，此时获取的高度为0
     *  导致v_bg布局的高度没有设置成功，添加监听的方式就是等到页面绘制完成
     *  再实际获取lottie动画控件底部的位置，让v_bg布局的底部在其下方32dp处
     */
    private fun ensureTopBgHeight() {
        // The listener removes itself on the first layout pass where the animation view has a
        // height, so the resize runs at most once; passes with height 0 leave it registered.
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (findViewById<LottieAnimationView>(R.id.lottie_view).height > 0) {
                    findViewById<LottieAnimationView>(R.id.lottie_view).viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val location = IntArray(2)
                    findViewById<LottieAnimationView>(R.id.lottie_view).getLocationOnScreen(location)
                    // The listener is already removed at this point, so if the view's top is 0 the
                    // background keeps its layout height.
                    if (location[1] > 0) {
                        val params = findViewById<View>(R.id.v_bg).layoutParams
                        // Worked example: a top of 300px and a height of 400px, with 32dp at
                        // density 2 (64px), give 300 + 400 + 64 = 764px.
                        params.height = location[1] + findViewById<LottieAnimationView>(R.id.lottie_view).height + ScreenUtil.dp2px(this@ResumeWaitDisposeActivity, 32)
                        findViewById<View>(R.id.v_bg).layoutParams = params
                    }
                }
            }
        }
        findViewById<LottieAnimationView>(R.id.lottie_view).viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    private fun initView() {
        findViewById<LottieAnimationView>(R.id.lottie_view).setAnimationFromUrl("https://cdn.example/mobile/lottie/wait_admit_1.json")
        ImmersedHelper.setImmersedMode(this, true)
        // The status bar height is added as top padding below so the header content starts under
        // the transparent bar.
        val statusBarHeight = ImmersedHelper.getStatusBarHeight(this)

        findViewById<ConstraintLayout>(R.id.ll_content_tip).setPadding(0, statusBarHeight, 0, 0)
        // The title bar gets the status bar height plus 7dp on top and 16dp at the bottom.
        findViewById<ConstraintLayout>(R.id.fl_title).setPadding(0, statusBarHeight + dp2px(
                this, 7), 0, dp2px(this, 16))
        // partJobId is null when the extra is absent, and it is passed on unchanged.
        val fragment = CandidateUnProcessFragment.newFragment(partJobId)
        supportFragmentManager.beginTransaction()
                .replace(R.id.rvCommon, fragment)
                .commitAllowingStateLoss()
        findViewById<IconFontTextView>(R.id.if_back).setOnClickListener { onBackPressed() }
        // Loops until onStop pauses it.
        findViewById<LottieAnimationView>(R.id.lottie_view).repeatCount = LottieDrawable.INFINITE
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(object : AppBarTraceListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                super.onStateChanged(appBarLayout, state)
                // The centered title shows only in COLLAPSED. Any other state hides it with
                // INVISIBLE, which keeps its layout space.
                if (state == State.COLLAPSED) {
                    findViewById<TextView>(R.id.tv_center_title).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_center_title).visibility = View.INVISIBLE
                }
            }
        })
        // Registered last, so the first callback comes on a later layout pass after the setup
        // above.
        ensureTopBgHeight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.resume_activity_wait_dispose)
        // Must run before initView, which reads partJobId.
        partJobId = BundleUtil.parse<String?>(this.intent?.extras,
                "partJobId",
                null)
        initView()
    }

    override fun onResume() {
        super.onResume()
        findViewById<LottieAnimationView>(R.id.lottie_view).playAnimation()
    }

    override fun onStop() {
        super.onStop()
        findViewById<LottieAnimationView>(R.id.lottie_view).pauseAnimation()
    }
}
