/*
 * Builds a FlutterBoost fragment of type WrapExceptionFlutterFragment for a Flutter route URL and
 * its parameters, first initializing Boost with the application if needed.
 */
package com.quavalio.company.lib.arouter

import android.app.Application
import androidx.fragment.app.Fragment
import com.idlefish.flutterboost.FlutterBoost
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.quavalio.company.lib.utils.BoostInit

/**
 * 负责打开flutter fragment
 *
 */
class FragmentInterceptor() {

    fun open(flutterUrl:String,
             params: Map<String, Any>,
             application: Application):Fragment{
        // BoostInit runs only when FlutterBoost has no engine yet, so the cached-engine builder
        // below has one to use.
        if (FlutterBoost.instance().engine==null){
            BoostInit.boostInit(application)
        }
        return FlutterBoostFragment.CachedEngineFragmentBuilder(WrapExceptionFlutterFragment::class.java)
            .url(flutterUrl)
            .urlParams(params)
            .build<WrapExceptionFlutterFragment>()
    }
}
