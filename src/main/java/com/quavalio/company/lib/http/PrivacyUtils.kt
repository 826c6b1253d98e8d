/*
 * Strips phone-number and location fields out of outgoing request data (URL query, form body or a
 * plain map), collecting the removed pairs into a caller-supplied map, and packs such a map into a
 * compact header value. A field named contactNo is removed only when StringUtils.isNumeric accepts
 * its value; every other listed name is removed whatever its value. Query stripping runs only when
 * ABConstant.REMOVE_PRIVACY_PARAMS_VALUE is true, while the map and form helpers have no such
 * check.
 */
package com.quavalio.company.lib.http

import android.util.Base64
import com.alibaba.fastjson.JSON
import com.quavalio.company.lib.constant.ABConstant
import com.quavalio.company.lib.utils.StringUtils
import okhttp3.FormBody
import okhttp3.HttpUrl
import java.nio.charset.StandardCharsets

object PrivacyUtils {

    val REMOVE_PRIVACY_PARAM_NAMES = listOf("mobile", "number", "telephone", "phone", "contactNo")

    val REMOVE_FLUTTER_PRIVACY_PARAM_NAMES = listOf("longitude", "latitude", "contactNo")

    const val CONTACT_NO = "contactNo"

    val REMOVE_PRIVACY_URLS = listOf(
        "/companyCenter/companyAccountApp/forgetPassword/checkVerifyCode",
        "/companyCenter/companyAccountApp/forgetPassword/getVerifyCode",
        "/companyCenter/companyAccountApp/forgetPassword/getVerifyCodeByVoice",
        "/companyCenter/companyAccountApp/fastLogin",
        "/companyCenter/companyAccountApp/login",
        "/imCenter/company/app/sendnumber",
        "/imCenter/company/app/updatecontactno",
        "/imCenter/company/app/updateContactNo",
        "/prometheus/companyApp/partJob/edit/apply/check/v2",
        "/companyCenter/companyAccountApp/fastLogin/verifyCode",
        "/prometheus/message/companyWeb/sendSms"
    )

    fun headerPrivacyParamsAssemble(privacyHeadersMap: HashMap<String, String>?): String? {
        return try {
            if (!privacyHeadersMap.isNullOrEmpty()) {
                val params = JSON.toJSONString(privacyHeadersMap).toByteArray(StandardCharsets.UTF_8)
                // The map is serialized to JSON, then URL-safe Base64 without padding or line
                // breaks so it fits in a header; a serialization failure returns null, just like
                // an empty map.
                Base64.encodeToString(params, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)
            } else {
                null
            }
        } catch (exception: Exception) {
            null
        }
    }

    fun isRemovePrivacyUrl(url: HttpUrl?): Boolean {
        // A null URL becomes an empty path, which matches no entry; matching is exact and
        // case-sensitive, so a trailing slash misses.
        val path = url?.encodedPath ?: ""
        return REMOVE_PRIVACY_URLS.contains(path)
    }

    fun removeFlutterPrivacyParams(
        params: HashMap<String, String>,
        removeParams: HashMap<String, String>
    ) {
        REMOVE_FLUTTER_PRIVACY_PARAM_NAMES.forEach { name ->
            if (params.containsKey(name) && (!CONTACT_NO.equals(name) || StringUtils.isNumeric(params[name]))) {
                // The pair moves into removeParams, overwriting any earlier value under that name;
                // params is changed in place.
                removeParams.put(name, params[name]!!)
                params.remove(name)
            }
        }

    }

    fun removePrivacyBodyParams(
        builder: FormBody.Builder,
        removedParams: HashMap<String, String>?
    ): FormBody.Builder {
        val newBuilder = FormBody.Builder()
        // The passed builder is only read; a new one holds the kept fields, and removed duplicates
        // keep only their last value.
        val formBody = builder.build()
        (0 until formBody.size).forEach { i ->
            val name = formBody.name(i)
            val value = formBody.value(i)
            if (REMOVE_PRIVACY_PARAM_NAMES.contains(name) && (!CONTACT_NO.equals(name) || StringUtils.isNumeric(
                    value
                ))
            ) {
                removedParams?.put(name, value)
            } else {
                newBuilder.add(name, value)
            }
        }
        return newBuilder

    }

    fun removePrivacyParams(
        builder: HttpUrl.Builder,
        removeParams: HashMap<String, String>
    ): HttpUrl.Builder {
        if (ABConstant.REMOVE_PRIVACY_PARAMS_VALUE) {
            // queryParameter reads only the first value, but every occurrence is removed:
            // phone=1&phone=2 records "1" and drops both.
            val url = builder.build()
            REMOVE_PRIVACY_PARAM_NAMES.forEach { name ->
                if (url.queryParameter(name) != null && (!CONTACT_NO.equals(name) || StringUtils.isNumeric(
                        url.queryParameter(name)
                    ))
                ) {
                    url.queryParameter(name)?.let { removeParams.put(name, it) }
                    builder.removeAllQueryParameters(name)
                }
            }
        }
        return builder
    }
}
