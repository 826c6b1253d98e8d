/*
 * Function object whose every invocation builds a new AntiShakeUtil from 500L.
 */
package com.quavalio.component.user.login.fragment

import com.quavalio.company.lib.utils.AntiShakeUtil

object AliLoginAntiInitializer : () -> AntiShakeUtil {
    override fun invoke(): AntiShakeUtil {
        return AntiShakeUtil(500L)
    }
}
