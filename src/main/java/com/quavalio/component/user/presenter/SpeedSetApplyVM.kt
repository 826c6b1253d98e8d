/*
 * Holds the state of a sign-up speed-up settings screen and turns user input into values that
 * views observe through LiveData. initConfig must run first: it supplies the rate range and the
 * sign-up cap, and the slider and rate methods return fallback values until it has. Slider
 * positions from 0 to 100 map linearly onto that range and back, and each rate is rounded up to a
 * whole number. Begin and end times are changed in place and checked against each other.
 * getPreSpeed requests a price for the current head count and rate, and only the latest request
 * may deliver its result.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.component.user.entity.PreSpeedByApplyResp
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.entity.SpeedProgressAnim
import com.quavalio.component.user.entity.SpeedRate
import com.quavalio.component.user.entity.SpeedSetConfig
import com.quavalio.component.user.entity.SpeedTimeBean
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

//报名加速设置
class SpeedSetApplyVM(application: Application) : BaseViewModel(application) {

    private val service by lazy { DiscipleHttp.create(UserService::class.java) }

    /**
     * Rounds to one decimal place with a fixed US format so the decimal point is always a dot,
     * then drops trailing zeros, so 3.0 goes through "3.0" to 3.
     */
    private fun formatDouble(data: Double): Double {
        val df = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))
        val value = df.format(data)
        val bigDecimal = BigDecimal(value)

        return bigDecimal.stripTrailingZeros().toDouble()
    }

    /**
     * Rounds up to a whole number with CEILING, so 3.5 and 3.01 both become 4.0.
     */
    private fun getCeilingValue(data: Double): Double {
        val df = DecimalFormat("0")
        df.roundingMode = RoundingMode.CEILING
        val value = df.format(data)
        val bigDecimal = BigDecimal(value)
        return formatDouble(bigDecimal.toDouble())
    }


    /**
     * Gives the integer percentage of rate within min..max by dividing scaled integers, so any
     * remainder is dropped; with min 1, max 11 and rate 3 this is 20000 / 1000 = 20. The divisor
     * is zero when max equals min.
     */
    private fun getProgress(rate: Double, min: Double, max: Double): Int {
        return BigDecimal(rate.toString()).subtract(BigDecimal(min.toString()))
            .multiply(BigDecimal("10000")).toInt() /
                BigDecimal(max.toString())
                    .subtract(BigDecimal(min.toString()))
                    .multiply(BigDecimal("100"))
                    .toInt()
    }

    /**
     * A maxTargetApplyTotal of 0 means no cap, and there is no limit before initConfig sets
     * preSpeedByApplyResp.
     */
    private fun isPeopleLimit(people: Int): Boolean {
        return preSpeedByApplyResp != null && preSpeedByApplyResp!!.maxTargetApplyTotal != 0 &&
                people > preSpeedByApplyResp!!.maxTargetApplyTotal
    }

    /**
     * Uses the device's default locale and time zone, so weekday names follow the system language.
     */
    private fun getTimeMsg(time: Long): String {
        val dataTemp= SimpleDateFormat(
            "MM月dd日EE HH:mm"
        ).format(Date(time))

        return dataTemp
    }

    private fun getTips(rate: Double): CharSequence {
        return (" ${rate}倍加速 ")
    }

    /**
     * Returns -1 when there is no config or the rate is below min, 100 when it is above max, and
     * otherwise the percentage from getProgress.
     */
    fun getInitProgressByRate(rate: Double): Int {
        var temp = -1
        val config = initProgressLD.value ?: return temp
        when {
            (config.min <= rate) and (rate <= config.max) -> temp = getProgress(rate, config.min, config.max)
            config.max < rate -> temp = 100
            else -> rate.compareTo(1.0)
        }
        return temp
    }

    /**
     * Inverse of getProgress, with the result rounded up: with min 1 and max 11, progress 25 gives
     * 0.25 * 10 + 1 = 3.5, which becomes 4.0. Negative progress or a missing config gives 0.0,
     * which getPreSpeed treats as "no rate".
     */
    private fun timesProgressToRate(progress: Int): Double {
        var rate = 0.0
        if (progress < 0) return rate
        val config = initProgressLD.value ?: return rate
        // Progress 100 returns max exactly, so the top slider position is never rounded past the
        // range.
        rate = if (progress == 100) {
            config.max
        } else {
            (progress.toDouble() / 100) * (config.max - config.min) + config.min
        }
        return getCeilingValue(rate)
    }

    /**
     * Defaults to 10 until initConfig copies the price config's rate.
     */
    var pointRate = 10
    var targetApplyTotal = 0
    var speedRate = 0.0
    var beginTime: SpeedTimeBean = SpeedTimeBean()
    var endTime: SpeedTimeBean = SpeedTimeBean()
    var preSpeedByApplyResp: PreSpeedByApplyResp? = null
    private var preSpeedDisposable: Disposable? = null

    /**
     * Stores the raw slider position while speedRate holds the rounded rate. Views only receive
     * the committed value when commit is true, so a drag can update the tip without committing.
     */
    fun updateSpeedTimesProgress(progress: Int, commit: Boolean) {
        speedTypeProgress = progress
        val rate = timesProgressToRate(progress)
        editSpeedProgressTipsLD.value = getTips(rate)
        speedRate = rate
        if (commit) {
            commitSpeedReteLD.value = speedRate
        }
    }

    fun updateTargetApplyTotal(total: Int, commit: Boolean) {
        // A head count above the cap is replaced with 0 rather than clamped, which also makes
        // getPreSpeed report an empty price.
        if (isPeopleLimit(total)) {
            targetApplyTotal = 0
            peopleLimitLD.value = "最大报名人数为${preSpeedByApplyResp!!.maxTargetApplyTotal}"
        } else {
            targetApplyTotal = total
            peopleLimitLD.value = ""
        }
        if (commit) {
            commitTargetApplyTotalLD.value = targetApplyTotal
        }
    }

    /**
     * Changes the existing SpeedTimeBean instead of replacing it, so an object passed in through
     * initTime is changed too. Type 1 means start immediately, and any other type shows the
     * formatted time.
     */
    fun updateBeginTime(time: Long, type: Int) {
        beginTime.run {
            this.time = time
            this.type = type
        }
        commitBeginTimeLD.value = beginTime
        if (type == 1) startTimeLD.value = "立即开始"
        else startTimeLD.value = getTimeMsg(time)
    }

    fun updateEndTime(time: Long, type: Int) {
        endTime.run {
            this.time = time
            this.type = type
        }
        commitEndTimeLD.value = endTime
        if (type == 1) endTimeLD.value = "达成目标即结束"
        else endTimeLD.value = getTimeMsg(time)
    }

    /**
     * Only when both the chosen time and the end time are type 2 (explicit times) must the start
     * come before the end. Every other pairing is accepted.
     */
    fun isBeginTimeAble(time: Long, type: Int): Boolean {
        return (!((endTime.type == 2) and (type == 2)) ||
                (time < endTime.time))
    }

    fun isEndTimeAble(time: Long, type: Int): Boolean {
        return (!((beginTime.type == 2) and (type == 2)) ||
                (time > beginTime.time))

    }

    /**
     * Remains -1 until initConfig sets it to the recommended position.
     */
    var speedTypeProgress = -1
    /**
     * Because speedRate has been rounded up, its position can differ from where the slider was
     * released. If it does, views receive an animation from the old position to the new one. If
     * not, the rate is committed at once.
     */
    fun reviseProgress() {
        initProgressLD.value?.let {
            val newProgress = getProgress(
                speedRate,
                it.min, it.max
            )
            if (speedTypeProgress != newProgress) {
                editSpeedProgressLD.value =
                    SpeedProgressAnim(speedTypeProgress, newProgress)
            } else {
                updateSpeedTimesProgress(speedTypeProgress, true)
            }
        }
    }

    /**
     * The init methods set state without emitting to any LiveData.
     */
    fun initTargetApply(total: Int) {
        targetApplyTotal = total
    }

    fun initRate(rate: Double) {
        speedRate = rate
    }

    fun initTime(beginTime: SpeedTimeBean, endTime: SpeedTimeBean) {
        this.beginTime = beginTime
        this.endTime = endTime
    }

    //进度修改
    val editSpeedProgressLD: MutableLiveData<SpeedProgressAnim> by lazy { MutableLiveData<SpeedProgressAnim>() }

    //进度提示修改
    val editSpeedProgressTipsLD: MutableLiveData<CharSequence> by lazy { MutableLiveData<CharSequence>() }

    //人数限制提示修改
    val peopleLimitLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    //人数确定提交
    val commitTargetApplyTotalLD: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    //加速倍率确定提交
    val commitSpeedReteLD: MutableLiveData<Double> by lazy { MutableLiveData<Double>() }

    //开始时间确定提交
    val commitBeginTimeLD: MutableLiveData<SpeedTimeBean> by lazy { MutableLiveData<SpeedTimeBean>() }

    //结束时间确定提交
    val commitEndTimeLD: MutableLiveData<SpeedTimeBean> by lazy { MutableLiveData<SpeedTimeBean>() }

    //加速价格反馈
    val speedApplyPrinceLD: MutableLiveData<PreSpeedResp> by lazy { MutableLiveData<PreSpeedResp>() }

    //加速进度初始化
    val initProgressLD: MutableLiveData<SpeedRate> by lazy { MutableLiveData<SpeedRate>() }

    //开始时间
    val startTimeLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }

    //结束时间
    val endTimeLD: MutableLiveData<String> by lazy { MutableLiveData<String>() }


    /**
     * recommendPosition is computed from the recommended rate before initProgressLD is posted, so
     * observers receive a config that already includes it.
     */
    fun initConfig(speedConfig: SpeedSetConfig) {
        val rateConfig = speedConfig.applySpeedRate
        if (rateConfig != null) {
             rateConfig.recommendPosition = getProgress(
                 rateConfig.recommend,
                rateConfig.min,
                rateConfig.max
            )
            speedTypeProgress=rateConfig.recommendPosition
            initProgressLD.value = rateConfig
        }
        val priceConfig = speedConfig.preSpeedApply
        if (priceConfig != null) {
            pointRate = priceConfig.rate
            preSpeedByApplyResp = priceConfig
        }
    }

    /**
     * If the head count or the rate is zero, no request is made: any request in flight is
     * cancelled and an empty PreSpeedResp clears the price.
     */
    fun getPreSpeed(jobId: Long,speedId:Long = 0) {
        if ((targetApplyTotal == 0) or (speedRate == 0.0)) {
            if (preSpeedDisposable != null) preSpeedDisposable!!.dispose()
            speedApplyPrinceLD.value = PreSpeedResp()
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["jobId"] = jobId.toString()
        // speedId is sent only when it is nonzero, so the default of 0 leaves it out.
        if (speedId!=0L) map["speedId"] = speedId.toString()
        map["apiVersion"] = "2"
        map["payType"] = "2"
        map["speedNumber"] = targetApplyTotal.toString()
        map["applyRate"] = speedRate.toString()
        service.getPreSpeed(map).compose(DefaultTransformer(getApplication()))
            .subscribe(object : ToastObserver<BaseResponse<PreSpeedResp>>(getApplication()) {
                // A failed request still emits an empty response, so a price shown earlier is not
                // left on screen.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    speedApplyPrinceLD.value = PreSpeedResp()
                }
                // Disposing the earlier subscription here means only the newest request can post a
                // price, so an older slow response cannot overwrite a newer one.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    if (preSpeedDisposable != null) preSpeedDisposable!!.dispose()
                    preSpeedDisposable = d
                }

                override fun onNext(t: BaseResponse<PreSpeedResp>) {
                    speedApplyPrinceLD.value = t.data
                }

                override fun onComplete() {

                }
            })
    }
}
