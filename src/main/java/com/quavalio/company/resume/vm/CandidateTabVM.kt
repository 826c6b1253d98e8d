package com.quavalio.company.resume.vm

import android.app.Application

/**
 * 已报名候选人列表（CandidateTabFragment）的viewModel：排序与处理状态筛选
 */
class CandidateTabVM(application: Application) : CandidateFilterListVM(application)
