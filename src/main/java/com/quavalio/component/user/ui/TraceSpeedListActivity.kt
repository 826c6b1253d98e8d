/*
 * Shows a paged list of trace speed entries with a header, pull-to-refresh, load-more and a
 * collapsing app bar, all fed by TraceSpeedListVM. onCreate sets up the layout and listeners,
 * attaches the LiveData observers in initObserver, and then asks the view model for the page info,
 * the first page and the red-point status. Observer callbacks move the results into
 * CommonSimpleAdapter and toggle the list, empty view and refresh spinner. Payment results and two
 * RxBus events trigger reloads or red-dot changes. The RxBus subscriptions live in disposables
 * until onDestroy releases them.
 */
package com.quavalio.component.user.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.quavalio.company.lib.event.SpeedRecordRefreshEvent
import com.quavalio.company.lib.listener.AppBarTraceListener
import com.quavalio.company.lib.utils.SPUtil
import com.quavalio.component.user.R
import com.quavalio.component.user.adapter.holder.TraceSpeedVHV2
import com.quavalio.component.user.entity.TraceSpeedListItemEntity
import com.quavalio.component.user.event.TraceSpeedListRefreshEvent
import com.quavalio.component.user.presenter.TraceSpeedListVM
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.QTListUtils
import com.obdatix.common.util.ScreenUtil
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

import com.quavalio.company.lib.utils.RxBus

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.user_trace_speed_list_activity.*

import java.text.SimpleDateFormat
import java.util.Date

/**
 * ARouter maps this path to the activity so other modules can open it by route string.
 */
@Route(path = "/user/center/trace_speed/list")
class TraceSpeedListActivity : PayViewModelActivity() {

    /**
     * Created on first use in onCreate; each TraceSpeedListItemEntity is bound through the
     * TraceSpeedVHV2 holder class.
     */
    private val adapter by lazy {
        CommonSimpleAdapter<TraceSpeedListItemEntity>(TraceSpeedVHV2::class.java, this)
    }

    /**
     * Obtained through the base class's getViewModel, so it is created only on first access.
     */
    val viewModel by lazy {
        getViewModel<TraceSpeedListVM>(TraceSpeedListVM::class.java)
    }

    /**
     * Collects the RxBus subscriptions made in initObserver so onDestroy can release them all at
     * once.
     */
    var disposables = CompositeDisposable()


    /**
     * After the base handling, the empty view gets a bad-network icon and a network-settings hint.
     * The safe calls skip this when no page-state control or empty view exists yet.
     */
    override fun onBadNetworkError() {
        super.onBadNetworkError()
        pageStateControl?.apply {
            emptyView?.apply {
                logoView.setImageResource(R.drawable.ic_net_bad)
                contentView.text = "请检查下你的网络设置哦"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_trace_speed_list_activity)
        // Immersive mode draws content under the status bar, so the toolbar is padded down by the
        // status bar height.
        ImmersedHelper.setImmersedMode(this, true)
        findViewById<Toolbar>(R.id.tb).setPadding(
            0,
            ImmersedHelper.getStatusBarHeight(this),
            0,
            0
        )
        // Puts the header title below both the status bar and a 56dp bar. For example, a 72px
        // status bar at density 3 gives 72 + 168 = 240px.
        findViewById<TextView>(R.id.user_head_title).layoutParams =
            (findViewById<TextView>(R.id.user_head_title).layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin =
                    ImmersedHelper.getStatusBarHeight(this@TraceSpeedListActivity) + ScreenUtil.dp2px(
                        this@TraceSpeedListActivity,
                        56
                    )
            }

        // Load-more starts enabled; loadMoreAbleLD switches it on or off after each page arrives.
        adapter.setLoadMoreEnable(true)
        adapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                viewModel.getListMore()
            }
        })
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setColorSchemeResources(
            R.color.greenStandard
        )
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).setOnRefreshListener(
            RefreshListener(
                this
            )
        )
        setPageStateView(findViewById(R.id.root_main))
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this)
        findViewById<TextView>(R.id.to_sign_tv).setOnClickListener(ToSignClickListener)

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so max is the visible height of ctl. For example, height 600 and offset -450
        // give 150; with a trigger of 200 the collapsed style is used, which shows the centered
        // title and the dark back arrow and hides the right-side entries.
        findViewById<AppBarLayout>(R.id.app_bar_layout).addOnOffsetChangedListener(object :
            AppBarTraceListener() {
            override fun onOffsetChang(appBarLayout: AppBarLayout, verticalOffset: Int) {
                super.onOffsetChang(appBarLayout, verticalOffset)
                val max = ctl.height + verticalOffset
                if (max <= ctl.scrimVisibleHeightTrigger) {
                    iv_back.setImageResource(R.drawable.ic_arrow_back)
                    tv_title.visibility = View.VISIBLE
                    tv_right_title.visibility = View.GONE
                    ll_right_title.visibility = View.GONE
                } else {
                    iv_back.setImageResource(R.mipmap.nav_icon_back_write_nor)
                    tv_title.visibility = View.INVISIBLE
                    tv_right_title.visibility = View.VISIBLE
                    ll_right_title.visibility = View.VISIBLE
                }

                // Pull-to-refresh works only when the bar is fully expanded; otherwise it is
                // disabled and any running spinner is stopped, so the swipe gesture does not clash
                // with the bar scroll.
                if (verticalOffset >= 0) {
                    swipe_refresh_layout.isEnabled = true
                } else {
                    swipe_refresh_layout.isEnabled = false
                    swipe_refresh_layout.isRefreshing = false
                }
            }
        })
        iv_back.setOnClickListener {
            onBackPressed()
        }
        // Records the click, stores the current time as the red-time value and posts a
        // SpeedRecordRefreshEvent with isShowRed false. This activity's own subscriber then hides
        // the red dot. Finally it opens the Flutter point-card history route.
        tv_right_title.setOnClickListener {
            TraceDataUtil.traceClickEvent(
                TraceData(
                    6003,
                    1001,
                    1
                )
            )
            SPUtil.setRedTimeValue(this, System.currentTimeMillis())
            val speedRecordRefreshEvent = SpeedRecordRefreshEvent()
            speedRecordRefreshEvent.isShowRed = false
            RxBus.getInstance().post(speedRecordRefreshEvent)
            QtsRouter.newInstance("/flutter/baseflutter")
                .withString("flutterUrl", "/mine/point_card_history").navigation()
        }
        // Observers are attached before the three requests so their results reach the UI.
        initObserver()
        viewModel.getPageInfo()
        viewModel.getList()
        viewModel.getRedPointStatus()
    }

    private fun initObserver() {
        // A null or empty first page hides the list and shows the empty view. Otherwise the stamp
        // uses pattern "H", which gives the unpadded 0–23 hour, so 9 a.m. shows as 9.
        viewModel.traceSpeedListLD.observe(this, Observer {
            if (QTListUtils.isEmpty(it)) {
                findViewById<RecyclerView>(R.id.rv).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.today_tv).text =
                    "数据更新于今天 ${SimpleDateFormat("H").format(Date(System.currentTimeMillis()))} 点整"
                adapter.setDatas(it)
                findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.empty_view).visibility = View.INVISIBLE
            }
        })
        // Later pages are appended to the list already in the adapter, not put in its place.
        viewModel.traceSpeedListMoreLD.observe(this, Observer {
            adapter.addDatas(it)
        })

        viewModel.traceSpeedHeadLD.observe(this, TraceSpeedHeadObserver(this))
        // When more pages exist, the current load-more state is completed before it is re-enabled;
        // false only disables it.
        viewModel.loadMoreAbleLD.observe(this, Observer {
            if (it) {
                adapter.loadMoreComplete()
            }
            adapter.setLoadMoreEnable(it)
        })
        // Only a true value stops the refresh spinner; false leaves it unchanged.
        viewModel.refreshCompleteLD.observe(this, Observer {
            if (it) {
                findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).isRefreshing = false
            }
        })

        // Any payment result, whatever its value, reloads the first page and the red-point status.
        getPayViewModel().payResultLD.observe(this, Observer {
            viewModel.getList()
            viewModel.getRedPointStatus()
        })
        // The visibility of the red dot follows isShowRed, including events this activity posts
        // itself from the right-title click.
        disposables.add(
            RxBus.getInstance().toObservable(this, SpeedRecordRefreshEvent::class.java)
                .subscribe(object : Consumer<SpeedRecordRefreshEvent> {
                    override fun accept(t: SpeedRecordRefreshEvent?) {
                        if (t!!.isShowRed) {
                            findViewById<TextView>(R.id.tv_mine_refresh_point).visibility =
                                View.VISIBLE
                        } else {
                            findViewById<TextView>(R.id.tv_mine_refresh_point).visibility =
                                View.GONE
                        }
                    }
                })
        )
        // An external refresh request reloads the list and the red-point status, as a payment
        // result does.
        disposables.add(
            RxBus.getInstance().toObservable(this, TraceSpeedListRefreshEvent::class.java)
                .subscribe(object : Consumer<TraceSpeedListRefreshEvent> {
                    override fun accept(t: TraceSpeedListRefreshEvent?) {
                        viewModel.getList()
                        viewModel.getRedPointStatus()
                    }
                })
        )
    }


    /**
     * Disposing ends the RxBus subscriptions so the callbacks no longer run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }

    /**
     * Every resume reports two exposure events that differ only in their last argument.
     */
    override fun onResume() {
        super.onResume()
        TraceDataUtil.traceExposureEvent(
            TraceData(
                6003,
                1001,
                1
            )
        )
        TraceDataUtil.traceExposureEvent(
            TraceData(
                6003,
                1001,
                2
            )
        )
    }
}
