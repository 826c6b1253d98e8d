package com.quavalio.company.lib.arouter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * A Flutter page fragment whose failure to build its view does not take the app down: the page is
 * left empty instead.
 */
class WrapExceptionFlutterFragment : FlutterBoostFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            super.onCreateView(inflater, container, savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            View(inflater.context)
        }
    }
}
