package com.quavalio.company.lib.candidate.imp

/**
 * 候选人标记参数：报名单 id 与候选人当前的处理状态（CandidateProcessStatus）
 */
class CandidateMarkParams(val partJobApplyId: String?, val processStatus: Int? = null)
