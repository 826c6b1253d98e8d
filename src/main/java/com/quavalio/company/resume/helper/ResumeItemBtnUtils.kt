package com.quavalio.company.resume.helper

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.quavalio.company.lib.base.BaseActivity
import com.quavalio.company.lib.bean.VirtualPhoneEntity
import com.quavalio.company.lib.event.StartP2PSessionEvent
import com.quavalio.company.lib.http.DefaultTransformer
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient
import com.quavalio.company.lib.retrofitmanager.Utils
import com.quavalio.company.lib.utils.QUtils
import com.quavalio.company.lib.utils.RxBus
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.company.lib.widget.LoadingProgress
import com.quavalio.company.resume.entity.ResumePluginEntity
import com.quavalio.company.resume.enums.ResumeDialogTypeEnum
import com.quavalio.company.resume.service.ResumeService
import com.quavalio.company.resume.service.ResumeServiceV2
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.ToastObserver

/**
 * 报名单按钮的操作（简历列表 v2 与 Flutter 简历插件共用）：录取、拒绝、初筛、取消录取、支付、评价、在线沟通、拨打电话
 */
object ResumeItemBtnUtils {

    /** 拒绝弹窗的确认、取消点击 */
    @JvmField
    val traceData3 = TraceData(1104L, 1004L, 3L)

    @JvmField
    val traceData4 = TraceData(1104L, 1004L, 4L)

    private var loading: LoadingProgress? = null

    private fun showLoading(context: Context) {
        dismissLoading()
        loading = LoadingProgress(context, "努力加载中....").also { it.show() }
    }

    fun dismissLoading() {
        loading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        loading = null
    }

    fun showToast(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg)
        }
    }

    private fun params(partJobApplyId: Long): Map<String, Any> = hashMapOf("partJobApplyId" to partJobApplyId)

    /** 录取 */
    fun passAdmit(entity: ResumePluginEntity, context: Context) {
        showLoading(context)
        DiscipleHttp.create(ResumeServiceV2::class.java).passApply(params(entity.partJobApplyId))
            .compose(DefaultTransformer(context))
            .subscribe(RequestPassObserver(context, entity.partJobApplyId))
    }

    /** 拒绝：先确认 */
    fun refuse(entity: ResumePluginEntity, context: Context) {
        ResumeItemDialogHelper.instance.buildContext(context)
            .buildType(ResumeDialogTypeEnum.REFUSE_ONE)
            .buildTitle(entity.userName)
            .buildClickListener(RefuseListener(entity, context))
            .createDialog()
            .show()
    }

    fun requestRefuse(partJobApplyId: Long, context: Context) {
        showLoading(context)
        DiscipleHttp.create(ResumeServiceV2::class.java).unPassApply(params(partJobApplyId))
            .compose(DefaultTransformer(context))
            .subscribe(RequestRefuseObserver(context, partJobApplyId))
    }

    /** 初筛 */
    fun screened(entity: ResumePluginEntity, context: Context) {
        showLoading(context)
        DiscipleHttp.create(ResumeServiceV2::class.java).firstScreened(params(entity.partJobApplyId))
            .compose(DefaultTransformer(context))
            .subscribe(RequestScreenedObserver(context, entity.partJobApplyId))
    }

    /** 取消录取 */
    fun cancelAdmit(entity: ResumePluginEntity, context: Context) {
        showLoading(context)
        RxRetrofitClient.getInstance().retrofit.create(ResumeService::class.java)
            .cancelPassApply(entity.partJobApplyId, "", "")
            .compose(Utils.normalSchedulers())
            .subscribe(RequestCancelSubscriber(entity.partJobApplyId))
    }

    /** 已入职：去支付工资 */
    fun pay(entity: ResumePluginEntity, context: Context) {
        val bundle = Bundle()
        bundle.putInt("isFirstPay", 0)
        bundle.putString("studentLogo", entity.userLogo)
        bundle.putString("studentName", entity.userName)
        bundle.putString("partJobApplyId", entity.partJobApplyId.toString())
        bundle.putString("jobId", entity.partJobId.toString())
        bundle.putString("jobTitle", entity.partJobTitle)
        BaseActivity.launchActivity("/user/pay/center/continue/pay", bundle)
    }

    /** 评价 */
    fun evaluation(entity: ResumePluginEntity, context: Context) {
        val bundle = Bundle()
        bundle.putString("partJobApplyId", entity.partJobApplyId.toString())
        BaseActivity.launchActivity("/resume/evaluate", bundle)
    }

    /** 在线沟通 */
    fun imOnline(entity: ResumePluginEntity, context: Context) {
        if (TextUtils.isEmpty(entity.userTencentUuId)) {
            showToast("暂时无法在线沟通")
            return
        }
        RxBus.getInstance().post(StartP2PSessionEvent(entity.userTencentUuId, entity.partJobApplyId))
    }

    /** 拨打电话：确认后取号拨打 */
    fun callPhone(entity: ResumePluginEntity, context: Context) {
        ResumeItemDialogHelper.instance.buildContext(context)
            .buildType(ResumeDialogTypeEnum.CALL_PHONE)
            .buildClickListener(object : ResumeItemDialogHelper.ButtonlickListener {
                override fun clickCallPhone() {
                    dial(entity, context)
                }

                override fun clickContactOnline() {
                }

                override fun clickRefuse() {
                }

                override fun clickCancel() {
                }
            })
            .createDialog()
            .show()
    }

    /** 联系TA：选择电话或在线沟通 */
    fun contactTa(entity: ResumePluginEntity, context: Context) {
        ResumeItemDialogHelper.instance.buildContext(context)
            .buildType(ResumeDialogTypeEnum.SELECT_CONTACT_WAY)
            .buildClickListener(object : ResumeItemDialogHelper.ButtonlickListener {
                override fun clickCallPhone() {
                    dial(entity, context)
                }

                override fun clickContactOnline() {
                    imOnline(entity, context)
                }

                override fun clickRefuse() {
                }

                override fun clickCancel() {
                }
            })
            .createDialog()
            .show()
    }

    private fun dial(entity: ResumePluginEntity, context: Context) {
        DiscipleHttp.create(ResumeServiceV2::class.java).getVirtualPhoneNum(params(entity.partJobApplyId))
            .compose(DefaultTransformer(context))
            .subscribe(object : ToastObserver<BaseResponse<VirtualPhoneEntity>>(context) {
                override fun onNext(response: BaseResponse<VirtualPhoneEntity>) {
                    if (response.success && response.data != null && !TextUtils.isEmpty(response.data.virtualPhone)) {
                        QUtils.callOk(context, response.data.virtualPhone)
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onComplete() {
                }
            })
    }
}
