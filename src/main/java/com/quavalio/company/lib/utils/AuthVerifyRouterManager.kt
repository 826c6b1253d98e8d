/*
 * Decides which verification step a user still needs and sends them there. The decision uses the
 * personal-center status codes fetched over HTTP. `verifyToJump`, `publishJobSuccessVerifyToJump`
 * and `fetchAuthInfo` each fetch that record. The first two pass the status keys to `nextVerify`,
 * which opens the verified page or hands off to `nextOrgVerify`. That method either opens the
 * enterprise certification page and records the display in the shared `authOrgStateBean`, or posts
 * a success event. `toMainJob` and `toMainResume` only post RxBus events that switch the main tab
 * and select a sub-page.
 */
package com.quavalio.company.lib.utils

import android.content.Context
import android.os.Bundle
import com.quavalio.company.lib.api.CommonApiService
import com.quavalio.company.lib.bean.AuthOrgStateBean
import com.quavalio.company.lib.bean.UserPersonalCenterEntity
import com.quavalio.company.lib.event.AuthorVerifyFinishRefreshEvent
import com.quavalio.company.lib.event.EnterpriseCertificationSuccessEvent
import com.quavalio.company.lib.event.ResumeTabEvent
import com.quavalio.company.lib.event.SelectJobPageEvent
import com.quavalio.company.lib.event.SwitchTabEvent
import com.quavalio.company.lib.http.DefaultTransformer
import com.obdatix.disciplehttp.DiscipleHttp
import com.obdatix.disciplehttp.response.BaseResponse
import com.obdatix.disciplehttp.subscribe.BaseObserver
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import com.quavalio.company.lib.utils.RxBus

/**
 * 认证跳转
 */
class AuthVerifyRouterManager private constructor() {

    companion object {
        @JvmStatic
        val MAIN_JOB_FIRST = 0
        @JvmStatic
        val MAIN_JOB_SECOND = 1

        @JvmStatic
        val MAIN_RESUME_FIRST = 0
        @JvmStatic
        val MAIN_RESUME_SECOND = 1

        @JvmStatic
        val authSence = "publishJob"

        /**
         * All members use this one lazily created instance held by `InstanceHelper`.
         * `nextOrgVerify` and `verifyToJump` also reach the shared state through `getInstance()`.
         */
        @JvmStatic
        fun getInstance(): AuthVerifyRouterManager = InstanceHelper.instant

        @JvmStatic
        val AUTH_FROM_START = "start"
        @JvmStatic
        val AUTH_FROM_PUBLISH = "publish"
    }

    /**
     * Tracks how often and when the enterprise prompt was shown. `nextVerify` reads it through
     * `isShowOver`/`isShowed`, and `nextOrgVerify` updates it.
     */
    val authOrgStateBean: AuthOrgStateBean = AuthOrgStateBean()

    init {
        // Restores the stored counters before any display limit is checked.
        authOrgStateBean.loadCache()
    }

    object InstanceHelper {
        val instant = AuthVerifyRouterManager()
    }

    private fun needAuthOrg(orgStatus: String?): Boolean {
        // Org statuses "1" and "4" count as still needing enterprise certification; null or any
        // other value means no.
        return "1" == orgStatus || "4" == orgStatus
    }

    private fun needAuthRealAuth(accountAuditStatus: String?): Boolean {
        // Account statuses "0" and "3" require real-name verification; null yields false.
        return "0" == accountAuditStatus || "3" == accountAuditStatus
    }

    /**
     * 获取个人中心信息，失败时回调 null
     */
    fun fetchAuthInfo(context: Context, callback: (UserPersonalCenterEntity?) -> Unit) {
        val observer = object : BaseObserver<BaseResponse<UserPersonalCenterEntity>>(context) {
            override fun onError(t: Throwable) {
                // Callers get null both on a failed request and when the response has no data.
                callback.invoke(null)
            }

            override fun onNext(userPersonalCenterEntityBaseResponse: BaseResponse<UserPersonalCenterEntity>) {
                val data = userPersonalCenterEntityBaseResponse.data
                callback.invoke(data)
            }

            override fun onComplete() {
            }
        }
        DiscipleHttp.create(CommonApiService::class.java).getPersonalCenterInfo(HashMap())
                .compose(DefaultTransformer(context)).subscribe(observer)
    }

    fun nextOrgVerify(orgVerify: Boolean) {
        if (orgVerify) {
            val bundle = Bundle()
            // The page gets `auth_verify` "1" and `webParams` "from=1"; the prompt's time and
            // count are then recorded.
            bundle.putString("auth_verify", "1")
            bundle.putString("webParams", "from=1")
            JumpUtil.jumpPage(QUtils.getContext(), "AUTH_ENTERPRISE_CERTIFICATION_PAGE", bundle)
            getInstance().authOrgStateBean.updateTime()
            getInstance().authOrgStateBean.incCount()
        }else{
            // Reached whenever no enterprise prompt is shown, including when it is required but
            // suppressed by the display limits.
            RxBus.getInstance().post(EnterpriseCertificationSuccessEvent())
        }
    }

    fun nextVerify(accountAuditStatus: String?, orgStatus: String?, configCountLimit: Boolean = true, oneDayOneTime: Boolean = true, page: String? = null) {
        if (needAuthRealAuth(accountAuditStatus)) {
            val bundle = Bundle()
            // Real-name verification comes first, and `org_verify` tells that page whether an
            // enterprise step is still pending.
            bundle.putString("org_verify", if (needAuthOrg(orgStatus)) "1" else "0")
            if (configCountLimit) {
                bundle.putString("auth_verify", "1")
            } else {
                // "2" marks a flow where the display-count limit is ignored.
                bundle.putString("auth_verify", "2")
            }
            if (null != page)
                bundle.putString("page", page)

            JumpUtil.jumpPage(QUtils.getContext(), "AUTH_VERIFIED_PAGE", bundle)
        } else {
            // Example: orgStatus "4", configCountLimit true, isShowOver false, oneDayOneTime true,
            // isShowed true gives true && !false && false = false, so the success event is posted
            // instead.
            this.nextOrgVerify(this.needAuthOrg(orgStatus) && !(configCountLimit && this.authOrgStateBean.isShowOver())
                    && (!oneDayOneTime || !this.authOrgStateBean.isShowed()))
        }
    }

    fun publishJobSuccessVerifyToJump(context: Context, page: String? = null, callback: ((isNeedAuth: Boolean) -> Unit)? = null) {
        val observer = object : BaseObserver<BaseResponse<UserPersonalCenterEntity>>(context) {
            override fun onNext(t: BaseResponse<UserPersonalCenterEntity>) {
                val entity = t.data
                if (entity == null) {
                    callback?.invoke(false)
                    return
                }
                // Either pending step counts as needing auth, so the callback receives this before
                // any navigation happens.
                val isNeedAuth = needAuthRealAuth(entity.accountAuditStatus?.key) || needAuthOrg(entity.orgStatus?.key)
                callback?.invoke(isNeedAuth)
                if (isNeedAuth) {
                    // Uses the default limits, so the prompt-count and once-per-day rules still
                    // apply.
                    this@AuthVerifyRouterManager.nextVerify(entity.accountAuditStatus?.key, entity.orgStatus?.key, page = page)
                }
            }

            override fun onError(t: Throwable) {
                // A failed request is reported as no auth needed.
                callback?.invoke(false)
            }

            override fun onComplete() {
            }
        }
        DiscipleHttp.create(CommonApiService::class.java).getPersonalCenterInfo(HashMap())
                .compose(DefaultTransformer(context)).subscribe(observer)
    }

    fun toMainJob(index: Int) {
        val authorVerifyFinishRefreshEvent = SelectJobPageEvent()
        authorVerifyFinishRefreshEvent.selectIndex = index
        val switchTabEvent = SwitchTabEvent()
        switchTabEvent.position = 1
        RxBus.getInstance().post(switchTabEvent)
        // The page selection is posted sticky while the tab switch uses a plain post.
        RxBus.getInstance().postSticky(authorVerifyFinishRefreshEvent)
    }

    fun toMainResume(jobId: Long, index: Int, pageSegmentIndex: Int) {
        val authorVerifyFinishRefreshEvent = AuthorVerifyFinishRefreshEvent(jobId, index)
        val switchTabEvent = SwitchTabEvent()
        switchTabEvent.position = 0
        RxBus.getInstance().post(switchTabEvent)
        val resumeTabEvent = ResumeTabEvent()
        // A negative segment index leaves `ResumeTabEvent.type` at its default value.
        if (pageSegmentIndex >= 0) resumeTabEvent.type = pageSegmentIndex
        RxBus.getInstance().postSticky(resumeTabEvent)
        RxBus.getInstance().postSticky(authorVerifyFinishRefreshEvent)
    }

    /**
     * @param configCountLimit 是否受认证引导次数限制 true-受限制配置相对应的展示机制 ，false忽略限制
     */
    @JvmOverloads
    fun verifyToJump(context: Context, callback: (() -> Unit)? = null, configCountLimit: Boolean = true, oneDayOneTime: Boolean = true, page: String? = null) {
        val observer = object : BaseObserver<BaseResponse<UserPersonalCenterEntity>>(context) {
            override fun onNext(t: BaseResponse<UserPersonalCenterEntity>) {
                val entity = t.data
                // A null entity passes null keys. Both checks are then false, so
                // `nextOrgVerify(false)` posts the success event.
                getInstance().nextVerify(entity?.accountAuditStatus?.key, entity?.orgStatus?.key, configCountLimit, oneDayOneTime, page)
                callback?.invoke()
            }

            override fun onError(t: Throwable) {
            }

            override fun onComplete() {
            }
        }
        DiscipleHttp.create(CommonApiService::class.java).getPersonalCenterInfo(HashMap())
                .compose(DefaultTransformer(context)).subscribe(observer)
    }
}
