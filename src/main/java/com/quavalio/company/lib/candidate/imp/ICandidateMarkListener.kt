/*
 * Contract for recording a candidate's handling outcome; each callback defaults to null so callers
 * may omit it, and DefCandidateMarkImpl implements every method.
 */
package com.quavalio.company.lib.candidate.imp

/**
 * 候选人标记：已联系、未联系（reason 为未联系的原因状态，0 或 null 为未说明）、合适、不合适（reason 为不合适的原因）。
 * callback 在标记成功后调用
 */
interface ICandidateMarkListener {
    fun hasContact(params: CandidateMarkParams, callback: (() -> Unit)? = null)

    fun notContact(params: CandidateMarkParams, reason: Int?, callback: (() -> Unit)? = null)

    fun suit(params: CandidateMarkParams, callback: (() -> Unit)? = null)

    fun notSuit(params: CandidateMarkParams, reason: String?, callback: (() -> Unit)? = null)
}
