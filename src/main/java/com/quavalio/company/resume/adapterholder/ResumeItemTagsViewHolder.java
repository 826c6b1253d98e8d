/*
 * Holder that inflates the tag layout and shows one tag string in its text view.
 */
package com.quavalio.company.resume.adapterholder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.resume.R;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 简历列表 v2 一行里横排的候选人标签
 */
public class ResumeItemTagsViewHolder extends DataEngineSimpleHolder<String> {

    public ResumeItemTagsViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.resume_item_tag);
    }

    @Override
    public void onBindViewHolder(@NonNull String data, int position) {
        // getView looks up the view by id inside this holder's item layout; the text is set as
        // given, with no formatting.
        TextView tag = getView(R.id.tv_tag);
        tag.setText(data);
    }
}
