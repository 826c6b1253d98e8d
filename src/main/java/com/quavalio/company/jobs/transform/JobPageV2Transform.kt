/*
 * Builds and updates a multi-type job list adapter with job rows, an empty state, a
 * notification-tips row and a speed-job banner, and relays each holder's button events to the host
 * through functionCallBack. initAdapterHolder registers the templates that setEmpty, setJobList
 * and setHeader later put into the adapter. setHeader decides whether the tips live in an inflated
 * header view or as the first list row, and the tips setters then follow that choice. Job-row
 * countdowns share one one-second stream that reads cache and cacheTime, and the banner has its
 * own stream. onDestroy disposes both streams.
 */
package com.quavalio.company.jobs.transform

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.entity.PointCardGiveCheckEntity
import com.quavalio.company.jobs.entity.SpeedJobResp
import com.quavalio.company.jobs.util.JobPageItemUtil
import com.quavalio.company.jobs.viewHolder.JobPageItemViewV2
import com.quavalio.company.jobs.viewHolder.JobPagePushTipsViewHolder
import com.quavalio.company.jobs.viewHolder.JobPageV2EmptyItemView
import com.quavalio.company.jobs.viewHolder.SpeedJobViewHolder
import com.quavalio.company.lib.bean.JobsEntity.JobResult
import com.quavalio.company.lib.bean.TipsStateBean
import com.quavalio.company.lib.bean.TrackTipShowInfo
import com.quavalio.company.lib.utils.TrackTipsManager
import com.quavalio.company.lib.widget.MultiTipsView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.jobs_item_jobs_page_v2_header.view.*
import java.util.HashMap
import java.util.concurrent.TimeUnit

class JobPageV2Transform(private val adapter: CommonMuliteAdapter) {

    /**
     * Host-side actions; most are called straight from the holder callbacks registered in
     * initAdapterHolder, with no work done here.
     */
    interface FunctionCallBack {
        fun doModify(partJobId: String, publishType: Int)

        fun refresh(partJobId: String)
        fun refreshAnimEnd(partJobId: String)
        fun requestRefreshList()
        fun emptyBtnClick()
        fun showMoreFunctionPop(btnView: View, data: JobResult)
        fun doAccelerateRecruitment(partJobId: String)
        fun showChargeRecruitCountDialog(data: JobResult)
        fun doDelete(data: JobResult)
        fun checkRejectReason(partJobId: String)
        fun doRestartRecruit(investPrice: Int)
        fun getPointCard()
    }

    /**
     * Null until the host sets it; events arriving while it is null are dropped by the safe calls.
     */
    var functionCallBack: FunctionCallBack? = null
    /**
     * The same instance is put into the PUSH_TIPS_ITEM row by setHeader and passed to the header's
     * tips view, so the setters below change what both show.
     */
    val tipsStateBean = TipsStateBean(true, true)

    /**
     * Inflated on first use with no parent, then reused by every setHeader call that has
     * recruitment jobs.
     */
    private val headerItemView by lazy {
        LayoutInflater.from(adapter.context).inflate(R.layout.jobs_item_jobs_page_v2_header, null)
    }

    /**
     * Adapter position of the last row whose refresh button was tapped, read by startRefreshAnim;
     * -1 means none yet.
     */
    private var refreshAnimPos = -1

    /**
     * One shared ticker for all job-row countdowns, created by startCountDown only when none is
     * live.
     */
    private var disposable: Disposable? = null
    /**
     * Ticker for the speed-job banner, replaced on each setupCountdown.
     */
    private var speedJobDisposable: Disposable? = null

    interface CountDownCallBack {
        fun countdown(partJobId: String, leaveTime: Long)
    }

    interface CountdownSpeedJobCallBack {
        fun countdown(leaveTime: Long)
    }

    /**
     * Set by the banner holder; the banner ticker reads it on every tick, so it may change or
     * become null between ticks.
     */
    private var countdownCallback: CountdownSpeedJobCallBack?= null

    /**
     * Job id to the row callback notified each tick; an entry goes when its row asks for a list
     * refresh, and all entries go when the banner refreshes.
     */
    private var cache: HashMap<String, CountDownCallBack> = HashMap()
    /**
     * Remaining count per job id, lowered by one each tick; it is not removed with the cache
     * entry, so a later startCountDown for the same id can resume from it.
     */
    private var cacheTime: HashMap<String, Long> = HashMap()

    /**
     * Mirrors the last setHeader argument and decides whether the tips setters redraw the header
     * view or the first list row.
     */
    private var isHaveRecruitmentJob = true

    fun initAdapterHolder() {
        adapter.registerItemHolder(
                FEATURE_EMPTY,
                JobPageV2EmptyItemView::class.java,
                String::class.java
        )
        adapter.registerItemHolder(
                FEATURE_JOBS_ITEM,
                JobPageItemViewV2::class.java,
                JobResult::class.java
        )
        adapter.registerItemHolder(
                PUSH_TIPS_ITEM,
                JobPagePushTipsViewHolder::class.java,
                TipsStateBean::class.java
        )

        adapter.registerItemHolder(
                SPEED_JOB_ITEM,
                SpeedJobViewHolder::class.java,
                SpeedJobResp::class.java
        )

        adapter.registerHolderCallBack(
                FEATURE_JOBS_ITEM,
                object : JobPageItemViewV2.JobPageItemBtnClickCallBack {
                    // Remembers the position so startRefreshAnim can later find this row's holder.
                    override fun refresh(partJobId: String, position: Int) {
                        refreshAnimPos = position
                        functionCallBack?.refresh(partJobId)
                    }

                    override fun checkRejectReason(partJobId: String) {
                        functionCallBack?.checkRejectReason(partJobId)
                    }

                    override fun doRestartRecruit(position: Int) {
                        functionCallBack?.doRestartRecruit(position)
                    }

                    override fun refreshAnimEnd(partJobId: String) {
                        functionCallBack?.refreshAnimEnd(partJobId)
                    }

                    override fun requestRefreshList(partJobId: String) {
                        functionCallBack?.requestRefreshList()
                        // Stops the shared ticker from notifying this row; its remaining count
                        // stays in cacheTime.
                        cache.remove(partJobId)
                    }

                    override fun showMoreFunctionPop(view: View, data: JobResult) {
                        functionCallBack?.showMoreFunctionPop(view, data)
                    }

                    override fun showChargeRecruitCountDialog(data: JobResult) {
                        functionCallBack?.showChargeRecruitCountDialog(data)
                    }

                    override fun doAccelerateRecruitment(partJobId: String) {
                        functionCallBack?.doAccelerateRecruitment(partJobId)
                    }

                    override fun doDelete(data: JobResult) {
                        functionCallBack?.doDelete(data)
                    }

                    override fun doModify(partJobId: String, publishStatus: Int) {
                        functionCallBack?.doModify(partJobId, publishStatus)
                    }

                    override fun dismissRefreshGuideTips() {
                        // Clears the guide position and redraws two rows from a start that is one
                        // lower when item 0 is a job row, e.g. position 3 redraws 2 and 3 in that
                        // case, otherwise 3 and 4.
                        var removePost = JobPageItemUtil.guideTipsPos
                        JobPageItemUtil.guideTipsPos = -1
                        adapter.notifyItemRangeChanged(
                                if (adapter.getItemViewType(0) == FEATURE_JOBS_ITEM)
                                    removePost - 1
                                else
                                    removePost,
                                2
                        )
                    }

                    override fun startCountDown(
                            partJobId: String,
                            callbacks: CountDownCallBack,
                            leaveTime: Long
                    ) {
                        // Qualified call to the outer method so all rows share one ticker.
                        this@JobPageV2Transform.startCountDown(partJobId, callbacks, leaveTime)
                    }
                })

        adapter.registerHolderCallBack(
                FEATURE_EMPTY,
                object : JobPageV2EmptyItemView.EmptyBtnClickCallBack {
                    override fun emptyBtnClick() {
                        functionCallBack?.emptyBtnClick()
                    }
                })

        adapter.registerHolderCallBack(
                SPEED_JOB_ITEM,
                object : SpeedJobViewHolder.SpeedJobListener {
                    override fun refreshList() {
                        functionCallBack?.requestRefreshList()
                        // Every row callback is dropped, so no ticks reach rows until they
                        // register again.
                        cache.clear()
                    }

                    override fun setCountdownListener(countDownCallback: CountdownSpeedJobCallBack?) {
                        countdownCallback = countDownCallback
                    }

                    override fun setupCountdown(data: SpeedJobResp) {
                        // Disposing first means repeated binds never leave two banner tickers
                        // running.
                        speedJobDisposable?.dispose()
                        speedJobDisposable = Observable.interval(1, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        {
                                            // First tick comes after one second and sends
                                            // milliseconds left, e.g. a deadline 60000 ms ahead
                                            // gives about 59000.
                                            countdownCallback?.countdown(data.deadLine - System.currentTimeMillis())
                                        },
                                        { it.printStackTrace() }
                                )
                    }
                }
        )
    }

    /**
     * Stops both tickers and drops the banner receiver; cache and cacheTime keep their entries.
     */
    fun onDestroy() {
        disposable?.dispose()
        speedJobDisposable?.dispose()
        countdownCallback = null
    }

    /**
     * Registers one row's countdown, starting the shared ticker only if none is running; after
     * onDestroy the next call starts a new one.
     */
    private fun startCountDown(
            partJobId: String,
            callbacks: CountDownCallBack,
            leaveTime: Long
    ) {
        if (disposable == null || disposable?.isDisposed == true) {
            // Emits at once and then every second, on the main thread for the callbacks below.
            disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(200000)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Each tick lowers every registered job's count by one and passes the new
                        // value, or 0 if none is stored, to that job's callback.
                        cache.keys.forEach { key ->
                            val time = cacheTime[key]
                            if (time != null)
                                cacheTime[key] = time - 1
                            cache[key]?.countdown(key, cacheTime[key] ?: 0)
                        }
                    }, {})
        }
        // A later call for the same id replaces the callback, so only the most recently bound row
        // hears that job.
        cache[partJobId] = callbacks
        // A stored positive count wins over leaveTime so rebinding does not restart it: stored 30
        // with leaveTime 100 stays 30, while stored 0 or no entry takes 100.
        cacheTime[partJobId] =
                cacheTime[partJobId]?.let { time ->
                    if (time > 0)
                        time
                    else
                        leaveTime
                } ?: leaveTime
    }

    fun setHeader(isHaveRecruitmentJob: Boolean) {
        this.isHaveRecruitmentJob = isHaveRecruitmentJob
        // Headers are always removed first, so the two branches never leave both a header and a
        // stale one.
        adapter.removeAllHeader()
        if (!isHaveRecruitmentJob) {
            // Without recruitment jobs the tips become a list row, and only when the tips bean or
            // the tracker manager says they should show.
            if (tipsStateBean.needShowTipsViewHolder(adapter.context) || TrackTipsManager.getInstance().needMainShow(
                            adapter.context)) {
                val data = adapter.getItem(0)
                // Not inserted when item 0 is the empty-state row.
                if (data == null || data.template != FEATURE_EMPTY)
                    adapter.addData(0, TemplateData(PUSH_TIPS_ITEM, tipsStateBean))
            }
        } else {
            adapter.addHeaderView(headerItemView, 1, 0)
            headerItemView.jobs_page_v2_header_push_tips_view.showTipsView(tipsStateBean)
            headerItemView.jobs_page_v2_header_push_tips_view.initTracker()
        }
    }
    /**
     * Replaces the whole list with one empty-state row whose data is the count as text, e.g. 3
     * becomes "3"; footers are removed first.
     */
    fun setEmpty(jobsOnNotHire: Int) {
        adapter.removeAllFooter()
        val list = ArrayList<TemplateData>()
        list.add(TemplateData(FEATURE_EMPTY, jobsOnNotHire.toString()))
        adapter.datas = list
    }

    /**
     * On refresh the list is replaced and the guide-tip search starts over; otherwise the page is
     * appended.
     */
    fun setJobList(
            jobs: List<JobResult>,
            refresh: Boolean,
            speedJob: SpeedJobResp?,
            pointCardGiveCheckEntity: PointCardGiveCheckEntity?
    ) {
        if (refresh)
            JobPageItemUtil.guideTipsPos = -1
        val list = ArrayList<TemplateData>()
        // The last flag is set per page, and the guide check runs in order, so the first
        // qualifying job gets the tip.
        jobs.forEachIndexed { index, jobResult ->
            jobResult.client_p_isLast =
                    index == jobs.size - 1
            list.add(
                    TemplateData(
                            FEATURE_JOBS_ITEM,
                            jobResult)
            )
            resolveShowRefreshGuideTips(jobResult, index, refresh)
        }
        if (refresh) {
            // The banner goes first only on refresh, with at least one job and when speedJob is
            // not marked isOther.
            if (jobs.isNotEmpty()&& speedJob!=null&&!speedJob.isOther){
                list.add(0, TemplateData(SPEED_JOB_ITEM, speedJob))
                // Shifts the guide index past the banner, e.g. 2 becomes 3.
                upGuideTipsPos()
            }
            adapter.datas = list
        } else
            adapter.addDatas(list)
    }

    /**
     * Stores the flag in the shared bean, then redraws the first row if it is a tips row, or
     * refreshes the header view and its tracker tags.
     */
    fun setWechatViewTipsVisibility(isOn: Boolean) {
        tipsStateBean.isWechatOn = isOn
        if (!isHaveRecruitmentJob) {
            val data = adapter.getItem(0)
            if (data is TemplateData && data.template == PUSH_TIPS_ITEM && data.data is TipsStateBean) {
                (data.data as TipsStateBean).isWechatOn = isOn
                adapter.setData(0, data)
            }
        } else {
            headerItemView.jobs_page_v2_header_push_tips_view.showTipsView(tipsStateBean)
            headerItemView.jobs_page_v2_header_push_tips_view.initTracker()
        }
    }

    /**
     * Same pattern as the WeChat setter, but the header branch does not re-apply tracker tags.
     */
    fun setPushViewTipsVisibility(isOn: Boolean) {
        tipsStateBean.isPushOn = isOn
        if (!isHaveRecruitmentJob) {
            val data = adapter.getItem(0)
            if (data is TemplateData && data.template == PUSH_TIPS_ITEM && data.data is TipsStateBean) {
                (data.data as TipsStateBean).isPushOn = isOn
                adapter.setData(0, data)
            }
        } else {
            headerItemView.jobs_page_v2_header_push_tips_view.showTipsView(tipsStateBean)
        }
    }

    /**
     * Calling with no argument clears the tracking info shown in the tips.
     */
    fun setPushViewTrackTipsInfo(info: TrackTipShowInfo? = null) {
        tipsStateBean.trackTipShowInfo = info
        if (!isHaveRecruitmentJob) {
            val data = adapter.getItem(0)
            if (data is TemplateData && data.template == PUSH_TIPS_ITEM && data.data is TipsStateBean) {
                (data.data as TipsStateBean).trackTipShowInfo = info
                adapter.setData(0, data)
            }
        } else {
            headerItemView.jobs_page_v2_header_push_tips_view.showTipsView(tipsStateBean)
        }
    }

    /**
     * Redraws the tips from the bean's current state without changing any flag.
     */
    fun setTipsVisibility() {
        if (!isHaveRecruitmentJob) {
            val data = adapter.getItem(0)
            if (data is TemplateData && data.template == PUSH_TIPS_ITEM && data.data is TipsStateBean) {
                adapter.setData(0, data)
            }
        } else {
            headerItemView.jobs_page_v2_header_push_tips_view.showTipsView(tipsStateBean)
            headerItemView.jobs_page_v2_header_push_tips_view.initTracker()
        }
    }

    fun hidPointCardView() {
    }

    /**
     * Tags six parts of the tips view, each with its own tracking event.
     */
    private fun MultiTipsView.initTracker() {
        TrackerCompact.trackerTag(wechatTipsView, EventEntityCompat.buildEvent("5506", "833628550000"))
        TrackerCompact.trackerTag(wechatCloseView, EventEntityCompat.buildEvent("5507", "833628560000"))
        TrackerCompact.trackerTag(trackTipsView, EventEntityCompat.buildEvent("6308", "833630660000"))
        TrackerCompact.trackerTag(pushTipsView, EventEntityCompat.buildEvent("", "QTS107014751000"))
        TrackerCompact.trackerTag(pushCloseView, EventEntityCompat.buildEvent("", "QTS107014751001"))
        TrackerCompact.trackerTag(pushView, EventEntityCompat.buildEvent("", "QTS107014750000"))
    }

    /**
     * With the guide tip turned off, the position is reset for every job. Otherwise the first job
     * passing showRefreshCode sets it once: its page index on refresh, or that index plus the
     * current adapter size on append, e.g. 10 rows present and a match at index 2 gives 12.
     */
    private fun resolveShowRefreshGuideTips(data: JobResult, pos: Int, refresh: Boolean) {
        if (!JobPageItemUtil.isRefreshTipsShow(adapter.context)) {
            JobPageItemUtil.guideTipsPos = -1
        } else if (JobPageItemUtil.showRefreshCode(data.buttonType, data.buttonStatus) && refresh && JobPageItemUtil.guideTipsPos == -1) {
            JobPageItemUtil.guideTipsPos = pos
        } else if (JobPageItemUtil.showRefreshCode(data.buttonType, data.buttonStatus) && !refresh && JobPageItemUtil.guideTipsPos == -1) {
            JobPageItemUtil.guideTipsPos = adapter.datas.size + pos
        }
    }

    private fun upGuideTipsPos() {
        // Left at -1 when no job qualified.
        if (JobPageItemUtil.guideTipsPos != -1)
            JobPageItemUtil.guideTipsPos += 1
    }

    /**
     * Does nothing when no refresh was tapped, or when that position is off-screen or not a job
     * row, since the safe cast gives null.
     */
    fun startRefreshAnim(jobView: RecyclerView, partJobId: String) {
        if (refreshAnimPos != -1) {
            val viewHolder =
                    jobView.findViewHolderForAdapterPosition(refreshAnimPos) as? JobPageItemViewV2
            viewHolder?.anim(partJobId)
        }
    }

    companion object {
        const val FEATURE_JOBS_ITEM = 0
        const val FEATURE_EMPTY = 1
        const val PUSH_TIPS_ITEM = 2
        const val SPEED_JOB_ITEM = 3
        const val POINT_CARD_ITEM=4
    }

}
