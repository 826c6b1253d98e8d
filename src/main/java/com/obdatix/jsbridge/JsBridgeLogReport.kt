/*
 * Reports JS bridge call logs to the QPM jsBridge probe. The three report methods each build a
 * fresh PayloadBean with event type "27", one of the START, END or ERROR type strings, the trace
 * id when one is given, and a BridgeLogBean, then hand it to the probe. getBridgeLogBean turns a
 * RequestMessage's logParams into that BridgeLogBean. When parsing fails, it reports an error
 * through reportErrorLog.
 */
package com.obdatix.jsbridge

import com.obdatix.jsbridge.message.RequestMessage
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.BridgeLogBean
import com.quanovan.mobile.qpm.bean.PayloadBean

object JsBridgeLogReport {
    /**
     * JS端调用SDK方法触发的event，用以区分开始结束
     */
    const val START = "START_JS_BRIDGE_CALL"

    /**
     * JS端调用SDK方法触发的event，用以区分开始结束
     */
    const val END = "END_JS_BRIDGE_CALL"

    /**
     * JS端错误日志上传，走ERROR_JS_BRIDGE_CALL event
     */
    const val ERROR = "ERROR_JS_BRIDGE_CALL"

    /**
     * 上报ERROR日志
     * @param errMsg 错误信息
     */
    @JvmStatic
    fun reportErrorLog(traceId: String?, errMsg: String) {
        val payloadBean = PayloadBean()
        payloadBean.eventType = "27"
        payloadBean.type = ERROR
        // A null traceId leaves the PayloadBean's own default trace id in place.
        traceId?.let { payloadBean.traceId = it }
        payloadBean.bridgeLogBean = BridgeLogBean(errMsg = errMsg)
        QPM.jsBridgeProbe.probe(payloadBean)
    }

    /**
     * 上报START日志
     * @param bridgeLogBean eventLog中关注的字段实体
     */
    @JvmStatic
    fun reportStartLog(traceId: String?, bridgeLogBean: BridgeLogBean) {
        val payloadBean = PayloadBean()
        payloadBean.eventType = "27"
        payloadBean.type = START
        traceId?.let { payloadBean.traceId = it }
        payloadBean.bridgeLogBean = bridgeLogBean
        QPM.jsBridgeProbe.probe(payloadBean)
    }

    /**
     * 上报END日志
     * @param bridgeLogBean eventLog中关注的字段实体
     */
    @JvmStatic
    fun reportEndLog(traceId: String?, bridgeLogBean: BridgeLogBean) {
        val payloadBean = PayloadBean()
        payloadBean.eventType = "27"
        payloadBean.type = END
        traceId?.let { payloadBean.traceId = it }
        payloadBean.bridgeLogBean = bridgeLogBean
        QPM.jsBridgeProbe.probe(payloadBean)
    }

    /**
     * 获取bridgeLog参数
     * @param message Object 消息体
     * @return BridgeLogBean message中解析出来的数据组装成BridgeLogBean
     */
    @JvmStatic
    fun getBridgeLogBean(message: RequestMessage): BridgeLogBean {
        var eventId = ""
        var callTimes = ""
        try {
            message.logParams?.let {
                eventId = it.logKey ?: ""
                // This is the elapsed milliseconds since the JS-side timestamp: with timeStamp
                // "1000" and a current time of 1500 it becomes "500", while a null or empty
                // timeStamp gives "".
                callTimes = it.timeStamp?.takeIf { time ->
                    time.isNotEmpty()
                }?.let { time ->
                    (System.currentTimeMillis() - time.toLong()).toString()
                } ?: ""
                return BridgeLogBean(callTimes, eventId, message.fnName)
            } ?: return BridgeLogBean("", "", message.fnName, "logParams为空，没有日志信息")
        } catch (e: Exception) {
            // A non-numeric timeStamp makes toLong throw before callTimes is assigned, and the
            // error is reported without a trace id.
            reportErrorLog(null, "解析数据出错：${e.message} 数据源：$message")
        }
        // This is reached only after an exception, and it keeps whichever of eventId and callTimes
        // were assigned before the throw.
        return BridgeLogBean(callTimes, eventId, message.fnName)
    }
}
