package com.quavalio.component.user.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh of the speed-up list: reloads the list and the red point. */
class RefreshListener(private val activity: TraceSpeedListActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        activity.viewModel.getList()
        activity.viewModel.getRedPointStatus()
    }
}
