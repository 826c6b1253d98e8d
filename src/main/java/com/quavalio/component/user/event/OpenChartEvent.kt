package com.quavalio.component.user.event

/**
 * Posted by the daily chart when a day's bar is chosen while the hourly view is open: the day as a
 * yyyyMMdd number.
 */
class OpenChartEvent(val isOpen: Boolean, val date: Long)
