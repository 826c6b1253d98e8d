/*
 * Holds one labelled tree node with an optional, mutable child list.
 */
package com.quanovan.mobile.monitor.chain

data class BusinessMonitorNode(var element: String = "", var children: MutableList<BusinessMonitorNode>? = null)
