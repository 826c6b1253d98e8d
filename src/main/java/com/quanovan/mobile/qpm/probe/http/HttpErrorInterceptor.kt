/*
 * Intercepts OkHttp calls and, for requests to two known hosts, reports each exchange to the QPM
 * HTTP probe. The request is proceeded first, so the measured time covers the whole downstream
 * chain, and the response from proceed is returned unchanged. For GET the query string is recorded
 * and for POST a small body is read out, while the network type is looked up only for unsuccessful
 * responses. Any exception raised while reporting is swallowed, leaving the response unaffected.
 */
package com.quanovan.mobile.qpm.probe.http

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import com.quanovan.mobile.qpm.QPM
import com.quanovan.mobile.qpm.bean.HttpBean
import com.quanovan.mobile.qpm.bean.HttpReq
import com.quanovan.mobile.qpm.bean.HttpRes
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * @Desc
 *   网络监控拦截器，将接口请求结果上报给 QPM 的 HTTP 探针
 */
class HttpErrorInterceptor(private val context: Context) : Interceptor {
    private  val METHOD_GET = "GET"
    private val METHOD_POST = "POST"
    /**
     * Hosts are compared exactly against request.url.host; only requests to HOST or TEST_HOST are
     * reported.
     */
    private val HOST =
        "api.example"
    private val  TEST_HOST="test-api.example"

    /**
     * Classifies the active network as wifi, mobile, vpn or unknown. API 23+ reads the
     * NetworkCapabilities of the active network, while older versions use NetworkInfo and also
     * require it to be connected. Any exception leaves the result at unknown.
     */
    @SuppressLint("MissingPermission")
    private fun getNetStateType(context: Context): String {
        var netType = UNKNOWN
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )
                if (capabilities != null) {
                    // The first matching branch wins, so a network that has both Wi-Fi and VPN
                    // transports is reported as wifi.
                    netType = when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            WIFI
                        }
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            MOBILE
                        }
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
                            VPN
                        }
                        else -> {
                            UNKNOWN
                        }
                    }
                }
            } else {
                val nI = connectivityManager.activeNetworkInfo
                netType = when {
                    nI != null && nI.isConnected && nI.type == ConnectivityManager.TYPE_WIFI -> {
                        WIFI
                    }
                    nI != null && nI.isConnected && nI.type == ConnectivityManager.TYPE_MOBILE -> {
                        MOBILE
                    }
                    nI != null && nI.isConnected && nI.type == ConnectivityManager.TYPE_VPN -> {
                        VPN
                    }
                    else -> {
                        UNKNOWN
                    }
                }
            }
        } catch (e: Exception) {
        }
        return netType
    }

    /**
     * Writes the body into an in-memory buffer and decodes it as UTF-8; it is only called for POST
     * bodies whose declared length is non-zero and under 1000.
     */
    private fun getParamContent(body: RequestBody): String {
        val buffer = okio.Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // uptimeMillis is monotonic, so the elapsed time isn't affected by wall-clock changes; it
        // is taken before proceed so the duration includes the full round trip.
        val startTime = SystemClock.uptimeMillis()
        val response = chain.proceed(request)

        try {
            if (HOST == request.url.host||TEST_HOST==request.url.host) {
                val segments = request.url.pathSegments
                // Requests whose first path segment is "pulsar" are returned without being
                // reported.
                if ("pulsar" == segments[0]) return response
                val body = request.body
                // For example, a POST with contentLength 250 records its text and one of 1500
                // records ""; GET records url.query, which may be null, and other methods record
                // "".
                val requestParam = if (METHOD_GET == request.method) {
                    request.url.query
                } else if (METHOD_POST == request.method) {
                    if (body != null) {
                        if (body.contentLength() != 0L) {
                            if (body.contentLength() < 1000) {
                                // 内容小于1000
                                getParamContent(body)
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
                val requestBody = request.body
                val httpReq =
                    HttpReq(request.url.toString(), requestParam, response.headers.toString(), request.method)
                val httpRes =
                    HttpRes(response.code.toLong(), "", response.message, response.headers["x-request-id"])
                // Successful responses are reported with network type unknown, so the connectivity
                // lookup only runs for failures.
                if (response.isSuccessful) {
                    QPM.getHTTPProbe().probe(
                        HttpBean(
                            httpRes, httpReq, UNKNOWN,
                            SystemClock.uptimeMillis() - startTime, request.url.toString())
                    )
                } else {
                    val netStateType = getNetStateType(context)
                    QPM.getHTTPProbe().probe(
                        HttpBean(
                            httpRes, httpReq,
                            netStateType, SystemClock.uptimeMillis() - startTime, request.url.toString())
                    )
                }
            }
        } catch (e: Exception) {

        }

        // Returned whether reporting ran, was skipped or threw.
        return response
    }

    companion object {
        /**
         * Labels reported as the network type inside HttpBean.
         */
        private const val WIFI = "wifi"
        private const val MOBILE = "mobile"
        private const val VPN = "vpn"
        private const val UNKNOWN = "unknown"
    }

}
