/*
 * Carries a flag for closing a page, false by default.
 */
package com.quavalio.company.lib.base

data class CloseWebBean(
  val closePage: Boolean = false
)
