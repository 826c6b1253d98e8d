/*
 * Observers that take a permission result and start the next step. On a grant they add a picker
 * fragment for one picture or for up to maxSelectNum pictures, or start a camera capture. On a
 * denial they cancel the callback with a fixed message. Errors pass the throwable's message, or an
 * empty string, to the callback. A null callback receives no denial and no error.
 */
package com.obdatix.biz.jsbridge.media

import androidx.fragment.app.FragmentActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Picks one picture through the system picker once the permission is granted.
 */
class PicturePermissionObserver(
    private val callback: SelectMediaResultCallback?,
    private val activity: FragmentActivity,
    private val requestCode: Int
) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(granted: Boolean) {
        if (granted) {
            // Picking a single picture uses the same fragment as the multi-picture pick, with a
            // limit of 1.
            addPickFragment(activity, callback, 1, requestCode)
        } else {
            callback?.cancel("权限被拒绝")
        }
    }

    override fun onError(e: Throwable) {
        callback?.error(e.message ?: "")
    }

    override fun onComplete() {}
}

/**
 * Picks up to maxSelectNum pictures through the system picker once the permission is granted.
 */
class MultiPicturePermissionObserver(
    private val callback: SelectMediaResultCallback?,
    private val activity: FragmentActivity,
    private val maxSelectNum: Int,
    private val requestCode: Int
) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(granted: Boolean) {
        if (granted) {
            // maxSelectNum is passed through as it is and becomes the picker's limit.
            addPickFragment(activity, callback, maxSelectNum, requestCode)
        } else {
            callback?.cancel("权限被拒绝")
        }
    }

    override fun onError(e: Throwable) {
        callback?.error(e.message ?: "")
    }

    override fun onComplete() {}
}

/**
 * Takes a photo once the camera permission is granted.
 */
class CameraPermissionObserver(
    private val callback: SelectMediaResultCallback?,
    private val activity: FragmentActivity
) : Observer<Boolean> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(granted: Boolean) {
        if (granted) {
            // Unlike the pickers, the camera path goes through MediaSelectUtil instead of a
            // fragment added here.
            MediaSelectUtil.performCameraPicture(activity, callback)
        } else {
            callback?.cancel("权限被拒绝")
        }
    }

    override fun onError(e: Throwable) {
        callback?.error(e.message ?: "")
    }

    override fun onComplete() {}
}

/**
 * Adds a fragment without a view that runs the picker with the given limit and request code and
 * reports to the callback. The settings are applied before the add, so the fragment already has
 * them when it starts.
 */
private fun addPickFragment(activity: FragmentActivity, callback: SelectMediaResultCallback?, maxSelectNum: Int, requestCode: Int) {
    val fragment = SelectImageAdapterCallbackFragment().apply {
        setCallback(callback)
        setMaxSelectNum(maxSelectNum)
        setRequestCode(requestCode)
    }
    activity.supportFragmentManager.beginTransaction()
        .add(fragment, SelectImageAdapterCallbackFragment::class.java.simpleName)
        .commitAllowingStateLoss()
}
