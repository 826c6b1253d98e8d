/*
 * Requests runtime permissions and reports the outcome through an Observable that emits once and
 * then completes. Permissions already granted are filtered out; if none remain, it returns true at
 * once. Otherwise it adds a fragment without a view, which requests the rest when it is created,
 * emits whether all were granted and removes itself.
 */
package com.obdatix.biz.jsbridge.media

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions and emits once whether all were granted.
 */
object PermissionHelper {
    private const val REQUEST_CODE = 0x6d65

    @JvmStatic
    fun requestSystemPermission(activity: FragmentActivity, vararg permissions: String): Observable<Boolean> {
        // Only missing permissions are requested, so a repeated call asks only for what is still
        // denied.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            return Observable.just(true)
        }
        val fragment = PermissionRequestFragment()
        fragment.permissions = missing.toTypedArray()
        activity.supportFragmentManager.beginTransaction()
            .add(fragment, PermissionRequestFragment::class.java.simpleName)
            .commitAllowingStateLoss()
        // result is a PublishSubject, which replays nothing. A subscriber sees the outcome only if
        // it subscribes before the permission dialog returns.
        return fragment.result
    }

    /**
     * A request made for a web page; sectionId names the page part that asks.
     */
    @JvmStatic
    fun requestWebPermission(activity: FragmentActivity, sectionId: Long, vararg permissions: String): Observable<Boolean> {
        return requestSystemPermission(activity, *permissions)
    }

    class PermissionRequestFragment : Fragment() {
        /**
         * Must be set before the fragment is added, since onCreate reads it straight away.
         */
        var permissions: Array<String> = emptyArray()
        val result: PublishSubject<Boolean> = PublishSubject.create()

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            requestPermissions(permissions, REQUEST_CODE)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            @Suppress("DEPRECATION")
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            if (requestCode == REQUEST_CODE) {
                // An empty result, as when the request is interrupted, counts as denied.
                val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                result.onNext(granted)
                result.onComplete()
                // The fragment removes itself once it has answered, so no fragment stays behind
                // after a request.
                activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
            }
        }
    }
}
