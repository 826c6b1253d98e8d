/*
 * Turns each history keyword into a tag view for the flow layout. Each getView call inflates one
 * TextView from jobs_item_search_history_tag without attaching it to the parent, then sets the
 * keyword as its text.
 */
package com.quavalio.company.jobs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Tags of the category search history.
 */
public class SearchHistoryTagAdapter extends TagAdapter<String> {

    public SearchHistoryTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_search_history_tag, parent, false);
        tv.setText(s);
        return tv;
    }
}
