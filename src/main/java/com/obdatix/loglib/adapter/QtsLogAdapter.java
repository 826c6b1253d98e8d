/*
 * Logger LogAdapter that accepts every priority and tag. Its log method returns early on an empty
 * message and has no other statements.
 */
package com.obdatix.loglib.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.orhanobut.logger.LogAdapter;

public class QtsLogAdapter implements LogAdapter {
    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        if(TextUtils.isEmpty(message)){
            return;
        }
    }
}
