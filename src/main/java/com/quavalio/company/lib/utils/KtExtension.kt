/*
 * Ternary-style helper: true.conditional(a, b) returns a, and both arguments are always evaluated.
 */
package com.quavalio.company.lib.utils

object KtExtension {
    fun <T> Boolean.conditional(trueC:T,falseC:T):T{
        return if (this)
            trueC
        else falseC
    }
}
