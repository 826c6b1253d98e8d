/*
 * Debounces actions by checking whether fewer than threshold milliseconds have passed since the
 * last recorded click.
 */
package com.quavalio.company.lib.utils

class AntiShakeUtil(private val threshold: Long) {
  var lastClickTime:Long = 0

  fun onClick(){
    lastClickTime=System.currentTimeMillis()
  }
  fun inThreshold(): Boolean {
    return System.currentTimeMillis()-lastClickTime<threshold
  }
}
