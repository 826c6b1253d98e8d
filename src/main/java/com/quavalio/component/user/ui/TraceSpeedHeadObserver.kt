package com.quavalio.component.user.ui

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.Observer
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.TraceSpeedHeadResp

/** Puts the configured head text on the speed-up list; without one the layout's title stays. */
class TraceSpeedHeadObserver(private val activity: TraceSpeedListActivity) : Observer<TraceSpeedHeadResp?> {
    override fun onChanged(value: TraceSpeedHeadResp?) {
        if (value != null && !TextUtils.isEmpty(value.title)) {
            activity.findViewById<TextView>(R.id.user_head_title).text = value.title
        }
    }
}
