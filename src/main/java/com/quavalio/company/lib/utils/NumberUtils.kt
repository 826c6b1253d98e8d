/*
 * Formats counts above 10000 in units of 万 with up to two truncated decimals.
 */
package com.quavalio.company.lib.utils

object NumberUtils {

    fun getNumb10Thousand(number: Long): String {
        if (number > 10000) {
            // Both the thousands and hundreds digits zero drops the decimals: 120000 gives 12万,
            // 123456 gives 12.34万, 105000 gives 10.50万; exactly 10000 uses the plain branch.
            if (number / 1000 % 10 == 0L && (number / 100) % 10 == 0L) {
                return QTStringUtils.formatNumber(number / 10000) + "万"
            } else {
                return QTStringUtils.formatNumber(number / 10000) + "." + number / 1000 % 10 + number / 100 % 10 + "万"
            }
        } else {
            return QTStringUtils.formatNumber(number).toString()
        }
    }
}
