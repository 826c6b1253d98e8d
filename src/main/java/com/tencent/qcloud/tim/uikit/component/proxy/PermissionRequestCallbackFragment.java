/*
 * Shows the system prompt for one runtime permission from a headless fragment, reports granted or
 * denied to a callback, then removes itself. Set the permission and callback before adding it,
 * since the request starts in onAttach.
 */
package com.tencent.qcloud.tim.uikit.component.proxy;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.uikit.base.PermissionResultCallback;

public class PermissionRequestCallbackFragment extends Fragment {
    public PermissionResultCallback callback;

    public String permission;

    private void close() {
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // With no permission or no live activity it removes itself and no callback fires.
        if (getActivity() == null || getActivity().isDestroyed() || TextUtils.isEmpty(permission)) {
            close();
        } else {
            requestPermissions(new String[]{permission}, 999);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty array, as when the request is interrupted,
        // counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.granted();
            }
        } else {
            if (callback != null) {
                callback.denied();
            }
        }
        // commitAllowingStateLoss lets removal proceed even after the activity saved its state.
        close();
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setCallback(PermissionResultCallback callback) {
        this.callback = callback;
    }
}
