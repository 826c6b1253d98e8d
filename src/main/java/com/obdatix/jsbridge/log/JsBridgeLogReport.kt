/*
 * Builds JS bridge call log data and sends it to QPM's JS bridge probe. getBridgeLogBean turns a
 * request's logParams into a BridgeLogBean holding the elapsed time, logKey and fnName. The report
 * methods wrap a bean in a PayloadBean with event type "27" and one of the three type constants.
 * Parse failures are sent as ERROR logs and yield a partial bean.
 */
package com.obdatix.jsbridge.log

import com.obdatix.jsbridge.message.RequestMessage
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.BridgeLogBean
import com.quanovan.mobile.qpm.bean.PayloadBean

object JsBridgeLogReport {
    const val START = "START_JS_BRIDGE_CALL"
    const val END = "END_JS_BRIDGE_CALL"
    const val ERROR = "ERROR_JS_BRIDGE_CALL"

    @JvmStatic
    fun getBridgeLogBean(params: RequestMessage):BridgeLogBean {
        // Null logParams gives empty time and key plus an explanatory message.
        if (params.logParams == null) {
            return BridgeLogBean("", "", params.fnName,"logParams为空，没有日志信息")
        }
        //logKey
        var logKey = ""
        try {
            params.logParams?.logKey?.let {
                logKey = it
            }
        } catch (e: Exception) {
            // Sent without a traceId, and the returned bean keeps only fnName.
            reportErrorLog(null, "解析数据出错：${e.message} 数据源：$params")
            return BridgeLogBean("", "", params.fnName)
        }
        //执行耗时
        var timeStamp = "" //计算差值
        try {
            params.logParams?.timeStamp?.let {
                if (it.isNotEmpty()) {
                    // timeStamp is a start time in millis: now 1000500 and "1000000" give "500".
                    timeStamp = (System.currentTimeMillis() - it.toLong()).toString()
                }
            }
        } catch (e: Exception) {
            // A non-numeric timeStamp throws NumberFormatException here; logKey is still kept.
            reportErrorLog(null, "解析数据出错：${e.message} 数据源：$params")
            return BridgeLogBean("", logKey, params.fnName)
        }
        return BridgeLogBean(timeStamp, logKey, params.fnName)
    }

    @JvmStatic
    fun reportStartLog(traceId: String?, bridgeLogBean: BridgeLogBean) {
        val payloadBean = PayloadBean().apply {
            eventType = "27"
            type = START
            // A null traceId leaves PayloadBean's default in place.
            traceId?.let {
                this.traceId = it
            }
            this.bridgeLogBean = bridgeLogBean
        }
        QPM.getJsBridgeProbe().probe(payloadBean)
    }

    @JvmStatic
    fun reportEndLog(traceId: String?, bridgeLogBean: BridgeLogBean) {
        val payloadBean = PayloadBean().apply {
            eventType = "27"
            type = END
            traceId?.let {
                this.traceId = it
            }
            this.bridgeLogBean = bridgeLogBean
        }
        QPM.getJsBridgeProbe().probe(payloadBean)
    }

    @JvmStatic
    fun reportErrorLog(traceId: String?, errMsg: String) {
        val payloadBean = PayloadBean().apply {
            eventType = "27"
            type = ERROR
            traceId?.let {
                this.traceId = it
            }
            // Only errMsg is set; the other bean fields keep their defaults.
            this.bridgeLogBean = BridgeLogBean(errMsg = errMsg)
        }
        QPM.getJsBridgeProbe().probe(payloadBean)
    }
}
