/*
 * Keeps the offline debug log lines in memory and shows each one as a text row with the tag before
 * the content, red for errors and dark gray otherwise.
 */
package com.obdatix.offline.widget

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.offline.log.OffLogLevel

/**
 * The lines of the offline debug log, newest last; errors in red.
 */
class OffLogAdapter : RecyclerView.Adapter<OffLogAdapter.LogHolder>() {
    private val logs = ArrayList<OfflineLog>()

    fun addData(log: OfflineLog) {
        logs.add(log)
        // Only the new last row is announced, so existing rows aren't rebound; like every adapter
        // change, this must happen on the main thread.
        notifyItemInserted(logs.size - 1)
    }

    fun removeAll() {
        logs.clear()
        // Clearing changes every row, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LogHolder {
        return LogHolder(TextView(parent.context))
    }

    override fun onBindViewHolder(holder: LogHolder, position: Int) {
        val log = logs[position]
        holder.textView.text = "${log.tag}: ${log.content}"
        holder.textView.setTextColor(if (log.level == OffLogLevel.ERROR) Color.RED else Color.DKGRAY)
    }

    override fun getItemCount(): Int = logs.size

    class LogHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
