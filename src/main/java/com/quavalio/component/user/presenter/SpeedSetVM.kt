/*
 * Backs a job speed-up settings screen. It holds the chosen speed type, target PV, start and end
 * times and apply-mode values, requests config, quotes and existing speed-ups from UserService,
 * and posts the results through LiveData for the view. Loading goes through getPreJobSpeed or
 * getSpeedSetInfo, which fill the fields; when editing, they keep the server's JobSpeedResp in
 * localResp as the baseline. Each update method changes a field and compares it with that
 * baseline, then either asks for a new quote or posts an unchanged state. beginSpeed and
 * modifyJobSpeed first copy apply-mode times in through takeApplyModel, then build a string map
 * from the fields and add the payType fields through putApplyModel before sending.
 */
package com.quavalio.component.user.presenter

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.component.user.entity.JobSpeedResp
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.entity.SpeedApplyModel
import com.quavalio.component.user.entity.SpeedPVModel
import com.quavalio.component.user.entity.SpeedPointModel
import com.quavalio.component.user.entity.SpeedSetConfig
import com.quavalio.component.user.entity.SpeedTimeBean
import com.quavalio.component.user.entity.SpeedEditErrorResp
import com.quavalio.component.user.entity.SpeedEditResp
import com.quavalio.component.user.entity.SwitchTagResp
import com.quavalio.component.user.service.UserService
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.exception.BusinessException
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.disciplehttp.subscribe.ToastObserver
import com.obdatix.lib.base.mvvm.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Date

class SpeedSetVM(application: Application) : BaseViewModel(application) {

    /**
     * Labels shown instead of a formatted date: END_TIME when endType is 1, BEGIN_TIME when
     * startType is 1.
     */
    companion object {
        const val END_TIME = "收满即结束"
        const val BEGIN_TIME = "结算后生效"
    }

    /**
     * 职位ID
     */
    var partJobId = 0L
    /**
     * 目标pv合计
     */
    var targetPvTotal = 0L
        /**
         *  智能档期的目标费用
         */
    var targetAmount = 0L
    /**
     * 当前加速pv购买的费用
     */
    var memberAmount = 0L
    //最早开始时间
    var beginTime = 0L
    //结束日期
    var endTime = 0L
    //加速ID
    var id = 0L
    //可用余额
    var balanceAmount = 0L
    //会员价格
    var amount = 0L
    //折扣购买
    var rate = 0L

    /**
     * The server's state of the speed-up being edited; it stays null for a new one. While it is
     * null, checkIsModify does nothing, and setupPv and updateSpeedType always request a quote.
     */
    var localResp: JobSpeedResp? = null
    /**
     * 服务对象
     */
    private val service by lazy { DiscipleHttp.create(UserService::class.java) }

    /**
     * 上次设置的信息 情况
     */
    val speedSetInfoLD by lazy { MutableLiveData<JobSpeedResp>() }
    // 加速费用
    val speedSetPrinceLD by lazy { MutableLiveData<PreSpeedResp>() }
    // 开始日期
    val startTimeLD by lazy { MutableLiveData<String>() }
    // 结束日期
    val endTimeLD by lazy { MutableLiveData<String>() }
    // 是否有过修改
    val modifyLD by lazy { MutableLiveData<Boolean>() }
    /**
     * Set to true only when the begin response reports success; it is never set to false here.
     */
    val speedBeginResultLD by lazy { MutableLiveData<Boolean>() }
    val speedEditResultLD by lazy { MutableLiveData<SpeedEditResp>() }
    /**
     * Filled from onBusinessError of the edit request with the exception's code and msg.
     */
    val speedEditErrorLD by lazy { MutableLiveData<SpeedEditErrorResp>() }
    /**
     * Set to true on any response of the end request, without checking its success flag.
     */
    val speedCloseResultLD by lazy { MutableLiveData<Boolean>() }
    /**
     * Same end request as speedCloseResultLD, but posted from closeSpeedFor7065, which shows no
     * loading.
     */
    val speedClose7065ResultLD by lazy { MutableLiveData<Boolean>() }
    /**
     * Falls back to false when the switch request fails.
     */
    val switchLD by lazy { MutableLiveData<Boolean>() }

    /**
     * 加速档期
     */
    var speedType = 1
    /**
     * 开始时间类型
     */
    var startType = 1
    /**
     * 结束时间类型
     */
    var endType = 1

    /**
     * Builds a new formatter on each call using the default locale and time zone; EE gives the
     * day-of-week name.
     */
    private fun getTimeMsg(time: Long): String {
        return SimpleDateFormat("MM月dd日EE HH:mm").format(Date(time))
    }

    /**
     * Returns true when the current settings differ from resp. For any payType other than 2, the
     * start and end types are not compared, so only speedType, targetPvTotal and the two times
     * count.
     */
    private fun isModify(resp: JobSpeedResp): Boolean {
        // The apply speed-up compares what its part of the screen holds.
        if (payType == 2) {
            return resp.targetApplyTotal != speedApplyModel.targetApplyTotal || resp.rate != speedApplyModel.rate ||
                    resp.startType != speedApplyModel.beginTime.type || resp.startTime != speedApplyModel.beginTime.time ||
                    resp.endType != speedApplyModel.endTime.type || resp.endTime != speedApplyModel.endTime.time
        }
        // For example, a baseline targetPvTotal of 5000 against a current 6000 gives true, even if
        // nothing else changed.
        return resp.speedType != speedType || resp.targetPvTotal != targetPvTotal || resp.startTime != beginTime || resp.endTime != endTime
    }

    /**
     * Stores the start and updates its label before re-running the modification check, because
     * checkIsModify reads beginTime and startType.
     */
    private fun setupBeginTime(beginTime: Long, startType: Int, isEdit: Boolean = false) {
        this.beginTime = beginTime
        this.startType = startType
        if (startType == 1) {
            startTimeLD.value = BEGIN_TIME
        } else {
            startTimeLD.value = getTimeMsg(beginTime)
        }
        // 进行日期比较，判定是否需要修改时间
        checkIsModify()
    }

    private fun setupEndTime(endTime: Long, endType: Int) {
        this.endTime = endTime
        this.endType = endType
        if (endType == 1) {
            endTimeLD.value = END_TIME
        } else {
            endTimeLD.value = getTimeMsg(endTime)
        }
        checkIsModify()
    }

    /**
     * 开始加速
     */
    fun beginSpeed(targetAmount: String) {
        showLoading()
        // Must run before the current-time step so that, for payType 2, the apply model's types
        // decide which times get replaced.
        takeApplyModel()
        //即时生效的情况下，以当前时间作为开始/结束时间
        val nowTime = System.currentTimeMillis()
        // A type-1 time is sent as the current moment rather than the stored one; with both types
        // at 1, start and end become the same millisecond value.
        if (startType == 1) {
            this.beginTime = nowTime
        }
        if (endType == 1) {
            this.endTime = nowTime
        }
        val map = HashMap<String, String>()
        map["partJobId"] = partJobId.toString()//必填  职位ID
        map["speedType"] = speedType.toString()//必填 1机智 2 极速
        map["startTime"] = beginTime.toString()//必填 开始时间
        map["startType"] = startType.toString()//必填 开始时间类型1-即刻 2-定时
        map["endTime"] = endTime.toString()//必填 结束时间
        map["endType"] = endType.toString()//必填 结束时间类型1-算满即结束 2-目标达成
        // Taken from the caller as text, whereas modifyJobSpeed sends the targetAmount field.
        map["targetAmount"] = targetAmount//必填 提交目标
        map["targetPvTotal"] = targetPvTotal.toString()//必填 目标pv
        putApplyModel(map)
        // Loading is dismissed in onNext, onError and onComplete, so every outcome clears it. A
        // response whose success is false leaves speedBeginResultLD unchanged.
        service.speedJobSpeed(map).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<Any>>(getApplication<Application>()){
            override fun onNext(response: BaseResponse<Any>) {
                if (response.success) {
                    speedBeginResultLD.value = true
                }
                dismissLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
            }

            override fun onComplete() {
                dismissLoading()
            }
        })
    }

    /**
     * 判断加速信息是否有修改
     */
    fun checkIsModify() {
        // Does nothing until localResp is set, which only the edit-loading paths do.
        localResp?.apply {
            modifyLD.value = isModify(this)
        }
    }

    /**
     * 关闭加速
     */
    fun closeSpeed() {
        showLoading()
        // Ends the speed-up by the id field, so id must already hold the value set by
        // getSpeedSetInfo or getPreJobSpeed.
        service.endJobSpeed(id.toString()).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<Any>>(getApplication<Application>()){
            override fun onNext(response: BaseResponse<Any>) {
                speedCloseResultLD.value = true
                dismissLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
            }

            override fun onComplete() {
                dismissLoading()
            }
        })
    }

    /**
     * 直接关闭加速
     */
    fun closeSpeedFor7065() {
        // Overrides no onError, so failures go only through ToastObserver's own handling and no
        // result is posted.
        service.endJobSpeed(id.toString()).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<Any>>(getApplication<Application>()){
            override fun onNext(response: BaseResponse<Any>) {
                speedClose7065ResultLD.value = true
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 查询加速费用
     */
    fun getPreSpeed() {
        // A PV of 0 gets an all-zero quote locally without a request; setupPv turns anything under
        // 1000 into 0.
        if (targetPvTotal == 0L) {
            speedSetPrinceLD.value = PreSpeedResp(0, 0, 0, 0)
        } else {
            val map = HashMap<String, String>()
            map["partJobId"] = partJobId.toString()//职位ID
            map["pv"] = targetPvTotal.toString() //目标PV
            map["speedType"] = speedType.toString()//1-智能 2-极速
            service.getPreSpeed(map).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<PreSpeedResp>>(getApplication<Application>()){
                override fun onNext(response: BaseResponse<PreSpeedResp>) {
                    // Kept in fields because modifyJobSpeed sends targetAmount from the field, not
                    // from a parameter.
                    targetAmount = response.data.targetAmount
                    memberAmount = response.data.memberAmount
                    rate = response.data.rate
                    speedSetPrinceLD.value = response.data
                }

                override fun onComplete() {

                }
            })
        }
    }

    /**
     * 获取信息进行详情页面的数据显示
     */
    fun getSpeedSetInfo(id: Long, partJobId: Long) {
        // Both ids are stored first, so closeSpeed and the request below use them.
        this.id = id
        this.partJobId = partJobId
        if (id == 0L) { // 说明是第一次，那么直接按照默认的发送就行了
            this.partJobId = partJobId
            // A new speed-up starts with speedType 0, begin and end at the current time, and
            // endType 1. localResp stays null, so no modification check runs.
            speedType = 0
            beginTime = System.currentTimeMillis()
            endTime = beginTime
            endType = 1
            val resp =
                JobSpeedResp(
                    0,
                    0,
                    0,
                    0,
                    0,
                    "0",
                    0,
                    1,
                    0,
                    this.partJobId,
                    0,
                    0,
                    1,
                    0,
                    1,
                    0,
                    "",
                    0,
                    0,
                    0,
                    ""
                )
            speedSetInfoLD.value = resp
        } else {
            service.getJobSpeed(id.toString()).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<JobSpeedResp>>(getApplication<Application>()){
                override fun onNext(response: BaseResponse<JobSpeedResp>) {
                    this@SpeedSetVM.partJobId = response.data.jobId
                    speedType = response.data.speedType
                    beginTime = response.data.startTime
                    endTime = response.data.endTime
                    endType = response.data.endType
                    targetPvTotal = response.data.targetPvTotal
                    // Copies the apply-mode values into speedApplyModel, so that isModify for
                    // payType 2 starts from the server's state.
                    speedApplyModel.targetApplyTotal = response.data.targetApplyTotal
                    speedApplyModel.rate = response.data.rate
                    speedApplyModel.beginTime = SpeedTimeBean(response.data.startType, response.data.startTime)
                    speedApplyModel.endTime = SpeedTimeBean(response.data.endType, response.data.endTime)
                    // Observers are notified here, before startType, balanceAmount and amount
                    // below are updated.
                    speedSetInfoLD.value = response.data
                    balanceAmount = response.data.balanceAmount
                    amount = response.data.amount
                    //判断开始日期与当前日期比较，如果大于当前日期则定时，小于为及时开始
                    startType = if (response.data.startTime > System.currentTimeMillis()) {
                        2
                    } else {
                        1
                    }
                    // Set before the two setup calls, so their checkIsModify compares against this
                    // same response and posts false.
                    localResp = response.data
                    setupBeginTime(response.data.startTime, startType, true)
                    setupEndTime(response.data.endTime, endType)
                }

                override fun onError(e: Throwable) {
                    // onBadNetworkError runs before the toast handling in super.onError.
                    onBadNetworkError(e)
                    super.onError(e)
                }

                override fun onComplete() {

                }
            })
        }
    }

    /**
     * 获取开关配置
     */
    fun getSwitch(){
        // Uses BaseObserver rather than ToastObserver, with a fixed literal as the switch key.
        service.getSwitch("12").compose(DefaultTransformer(getApplication<Application>())).subscribe(object : BaseObserver<BaseResponse<SwitchTagResp>>(getApplication<Application>()){
            override fun onError(e: Throwable) {
                super.onError(e)
                //默认 false
                switchLD.value = false
            }

            override fun onNext(response: BaseResponse<SwitchTagResp>) {
                // showTargetApplyNum alone decides the value; any error leaves it false instead.
                switchLD.value = response.data.showTargetApplyNum
            }

            override fun onComplete() {

            }
        })
    }

    /**
     * 到达时间可选
     */
    fun isEndTimeAble(time: Long, endType: Int): Boolean {
        // Rejects a time only when the stored startType and the given endType are both 2 and the
        // time is not after beginTime. With beginTime 1000, time 1000 gives false and time 1001
        // gives true; any type-1 choice passes.
        return !((startType == 2) && (endType == 2) && (time <= beginTime))
    }

    /**
     * 开始时间可选
     */
    fun isStartTimeAble(time: Long, startType: Int): Boolean {
        // Mirror of isEndTimeAble: when both are scheduled, a start at or after endTime is
        // refused. With endTime 5000, time 5000 gives false.
        return !((endType == 2) && (startType == 2) && (time >= endTime))
    }

    /**
     * 更新加速设置
     */
    fun modifyJobSpeed() {
        showLoading()
        // Unlike beginSpeed, type-1 times are sent as stored and not replaced by the current time.
        takeApplyModel()
        val map = HashMap<String, String>()
        map["partJobId"] = partJobId.toString()//必填  职位ID
        map["speedId"] = id.toString() //必填 加速ID
        map["speedType"] = speedType.toString()//必填 1机智 2 极速
        map["startTime"] = beginTime.toString()//必填 开始时间
        map["startType"] = startType.toString()//必填 开始时间类型1-即刻 2-定时
        map["endTime"] = endTime.toString()//必填 结束时间
        map["endType"] = endType.toString()//必填 结束时间类型1-算满即结束 2-目标达成
        // Comes from getPreSpeed's quote or from updateSpeed.
        map["targetAmount"] = targetAmount.toString()//必填 提交目标
        map["targetPvTotal"] = targetPvTotal.toString()//必填 目标pv
        putApplyModel(map)
        // BaseObserver provides a business-error hook, which posts the code and message to
        // speedEditErrorLD. Loading is dismissed on every path.
        service.editJobSpeed(map).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : BaseObserver<BaseResponse<SpeedEditResp>>(getApplication<Application>()){
            override fun onBusinessError(e: BusinessException?) {
                super.onBusinessError(e)
                dismissLoading()
                e?.apply {
                    speedEditErrorLD.value = SpeedEditErrorResp(code, msg)
                }
            }

            override fun onNext(response: BaseResponse<SpeedEditResp>) {
                if (response.success) {
                    speedEditResultLD.value = response.data
                }
                dismissLoading()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissLoading()
            }

            override fun onComplete() {
                dismissLoading()
            }
        })
    }

    /**
     * 设置pv
     */
    fun setupPv(count: Long) {
        // Counts under 1000 become 0, so 999 gives 0 and 1000 stays 1000. A 0 then makes
        // getPreSpeed post a zero quote.
        targetPvTotal = if (count < 1000) {
            0
        } else {
            count
        }
        // With a baseline, a changed setting requests a new quote and sets modifyLD to true, while
        // a match posts a fixed local quote. Without a baseline, every change requests a quote.
        if (localResp != null) {
            localResp?.apply {
                if (isModify(this)) {
                    getPreSpeed()
                    modifyLD.value = true
                } else {
                    speedSetPrinceLD.value = PreSpeedResp(0, 0, 0, 100)
                    modifyLD.value = false
                }
            }
        } else {
            getPreSpeed()
        }
    }

    /**
     * 更新开始时间
     */
    fun updateBeginTime(time: Long, type: Int) {
        setupBeginTime(time, type)
    }

    /**
     * 更新结束时间
     */
    fun updateEndTime(time: Long, type: Int) {
        setupEndTime(time, type)
    }

    /**
     * 更新PV
     */
    fun updatePv(pv: Long) {
        // Applies the same 1000 threshold before setupPv, which applies it again.
        setupPv(if (pv < 1000) {
            0
        } else {
            pv
        })
    }

    /**
     * 加速档期
     */
    fun updateSpeedType(speedType: Int) {
        // Stored before the branch so that isModify sees the new type; the quote-or-reset logic is
        // the same as in setupPv.
        this.speedType = speedType
        if (localResp != null) {
            localResp?.apply {
                if (isModify(this)) {
                    getPreSpeed()
                    modifyLD.value = true
                } else {
                    speedSetPrinceLD.value = PreSpeedResp(0, 0, 0, 100)
                    modifyLD.value = false
                }
            }
        } else {
            getPreSpeed()
        }
    }


    /**
     * 加速方式：1 曝光（PV） 2 报名；set by the part of the screen that is shown.
     */
    @JvmField
    var payType = 2
    /**
     * prePVValue and targetPvTotal are both set from the loaded speed-up's targetPvTotal.
     */
    val speedPVModel = SpeedPVModel()
    /**
     * Read by isModify, takeApplyModel and putApplyModel, and filled when an existing speed-up
     * loads.
     */
    val speedApplyModel = SpeedApplyModel()
    val speedPointModel = SpeedPointModel()
    // 设置页配置
    val speedBaseConfig by lazy { MutableLiveData<SpeedSetConfig>() }
    // 新建加速的默认值（配置）
    val speedDefaultInfoLD by lazy { MutableLiveData<SpeedSetConfig>() }
    // 修改加速时的当前设置
    val speedEditInfoLD by lazy { MutableLiveData<JobSpeedResp>() }
    // 曝光/报名加速的报价
    val updateSpeedPrePayLD by lazy { MutableLiveData<PreSpeedResp>() }
    val updateSpeedApplyPayLD by lazy { MutableLiveData<PreSpeedResp>() }
    // 键盘收起（高度）
    val keyBoardLD by lazy { MutableLiveData<Long>() }
    /**
     * Private, so only getPreJobSpeed writes it; the view reads it through isEditLD.
     */
    private val editLD by lazy { MutableLiveData<Boolean>() }

    fun setPayType(type: Int) {
        payType = type
    }

    fun isEditLD(): MutableLiveData<Boolean> = editLD

    /**
     * A null value, before getPreJobSpeed runs, counts as not editing.
     */
    fun isEdit(): Boolean = editLD.value == true

    /**
     * An online job's speed-up is set by target PV points only.
     */
    fun isOnline(): Boolean = speedBaseConfig.value?.onlinePreSpeedPv != null

    /**
     * Loads the screen: the config of the job's speed-up, then, with a speed id, the speed-up being
     * edited (its settings become the baseline of checkIsModify), otherwise the config's defaults.
     */
    fun getPreJobSpeed(speedId: Long, partJobId: Long) {
        this.id = speedId
        this.partJobId = partJobId
        // Set at once, before the config arrives, so the view knows the mode immediately.
        editLD.value = speedId != 0L
        val map = HashMap<String, String>()
        map["partJobId"] = partJobId.toString()
        // speedId is sent only when editing; a new speed-up asks for config by partJobId alone.
        if (speedId != 0L) map["speedId"] = speedId.toString()
        service.getSpeedSetConfig(map).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<SpeedSetConfig>>(getApplication<Application>()){
            override fun onNext(response: BaseResponse<SpeedSetConfig>) {
                val config = response.data
                // The config's payType replaces any mode set before, so isModify and the send
                // paths follow the server's value.
                payType = config.payType
                // For a new speed-up, both config LiveData get the same object and no second
                // request is made.
                if (speedId == 0L) {
                    speedBaseConfig.value = config
                    speedDefaultInfoLD.value = config
                    return
                }
                // Editing chains a second request. speedBaseConfig is posted only when that
                // request succeeds, so a failure here leaves the config unposted.
                service.getJobSpeed(speedId.toString()).compose(DefaultTransformer(getApplication<Application>())).subscribe(object : ToastObserver<BaseResponse<JobSpeedResp>>(getApplication<Application>()){
                    override fun onNext(response: BaseResponse<JobSpeedResp>) {
                        val resp = response.data
                        this@SpeedSetVM.partJobId = resp.jobId
                        speedType = resp.speedType
                        targetPvTotal = resp.targetPvTotal
                        beginTime = resp.startTime
                        // Unlike getSpeedSetInfo, startType is taken from the response as is.
                        startType = resp.startType
                        endTime = resp.endTime
                        endType = resp.endType
                        balanceAmount = resp.balanceAmount
                        speedPVModel.prePVValue = resp.targetPvTotal
                        speedPVModel.targetPvTotal = resp.targetPvTotal
                        speedApplyModel.targetApplyTotal = resp.targetApplyTotal
                        speedApplyModel.rate = resp.rate
                        speedApplyModel.applyPrice = resp.applyPrice
                        speedApplyModel.beginTime = SpeedTimeBean(resp.startType, resp.startTime)
                        speedApplyModel.endTime = SpeedTimeBean(resp.endType, resp.endTime)
                        // Becomes the baseline for checkIsModify; it is set before the LiveData,
                        // so updates triggered by observers compare against it.
                        localResp = resp
                        // Posted before the edit info, so observers of speedEditInfoLD can rely on
                        // speedBaseConfig and isOnline already being set.
                        speedBaseConfig.value = config
                        speedEditInfoLD.value = resp
                    }

                    override fun onError(e: Throwable) {
                        onBadNetworkError(e)
                        super.onError(e)
                    }

                    override fun onComplete() {
                    }
                })
            }

            override fun onError(e: Throwable) {
                onBadNetworkError(e)
                super.onError(e)
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * 支付后更新加速：the edit sent again with the amount paid for.
     */
    fun updateSpeed(targetAmount: String) {
        // A non-numeric string makes toLong throw NumberFormatException before any request is
        // sent.
        this.targetAmount = targetAmount.toLong()
        modifyJobSpeed()
    }

    // The apply speed-up sends the start and end its part of the screen holds.
    private fun takeApplyModel() {
        // Overwrites the shared time fields from the apply model only for payType 2; other modes
        // keep the values from updateBeginTime and updateEndTime.
        if (payType == 2) {
            startType = speedApplyModel.beginTime.type
            beginTime = speedApplyModel.beginTime.time
            endType = speedApplyModel.endTime.type
            endTime = speedApplyModel.endTime.time
        }
    }

    private fun putApplyModel(map: HashMap<String, String>) {
        // payType is always sent; speedNumber and applyRate are added from speedApplyModel only in
        // apply mode.
        map["payType"] = payType.toString()
        if (payType == 2) {
            map["speedNumber"] = speedApplyModel.targetApplyTotal.toString()
            map["applyRate"] = speedApplyModel.rate.toString()
        }
    }
}
