/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.quavalio.company.jobs.ui

internal object ChargeRecruitCountCallback : (() -> Unit) {
    override fun invoke() {
    }

}
