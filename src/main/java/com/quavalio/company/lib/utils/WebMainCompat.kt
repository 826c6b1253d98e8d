package com.quavalio.company.lib.utils

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * Helpers shared by the native and the web main page: opening the publish page, and the jump
 * params the web side exchanges as JSON text.
 */
object WebMainCompat {

    /**
     * Opens the job publish page, with extras such as auth_verify.
     */
    @JvmOverloads
    fun jumpToPublish(context: Context, bundle: Bundle? = null) {
        val router = QtsRouter.newInstance("/jobs/publish_job")
        if (bundle != null) {
            router.withBundle(bundle)
        }
        router.navigation(context)
    }

    /**
     * A JSON object as a map; empty for blank or invalid text.
     */
    fun jsonToMap(json: String?): MutableMap<String, Any> {
        if (json.isNullOrBlank()) {
            return HashMap()
        }
        return try {
            Gson().fromJson<MutableMap<String, Any>>(json, object : TypeToken<HashMap<String, Any>>() {}.type) ?: HashMap()
        } catch (e: Exception) {
            HashMap()
        }
    }

    fun parseMapParamsToJsonString(params: Map<String, *>?): String {
        return Gson().toJson(params ?: HashMap<String, Any>())
    }
}
