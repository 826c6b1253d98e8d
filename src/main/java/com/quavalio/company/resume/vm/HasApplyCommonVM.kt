/*
 * Holds three LiveData values, each created on first access, that carry the selected job, the
 * batch-handling switch and user swipe refreshes between the has-applied page and its child pages.
 */
package com.quavalio.company.resume.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.quavalio.company.lib.bean.ApplyJobsEntity
import com.obdatix.lib.base.mvvm.BaseViewModel

/**
 * 已报名页（HasApplyFragment）与其子页共享的状态：当前职位、是否批量处理、用户下拉刷新
 */
class HasApplyCommonVM(application: Application) : BaseViewModel(application) {
    /** 选中的职位，null为全部职位 */
    val jobChangedLD by lazy { MutableLiveData<ApplyJobsEntity.Result?>() }
    val batchStateLD by lazy { MutableLiveData<Boolean>() }
    val onUserSwipeRefreshLD by lazy { MutableLiveData<Boolean>() }
}
