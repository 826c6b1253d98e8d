/*
 * Reuses the recommended-job select row unchanged; the only difference is that getType returns 2
 * instead of 0.
 */
package com.quavalio.company.resume.adapterholder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeenResumeSelectItemViewHolder extends ResumeRecommandSelectItemViewHolder {

    public SeenResumeSelectItemViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getType() {
        return 2;
    }


}
