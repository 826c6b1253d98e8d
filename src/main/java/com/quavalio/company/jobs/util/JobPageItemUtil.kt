/*
 * Turns a job item's numeric button type and raw counts into display choices: formatted counts and
 * durations, drawable and color resources, tip text and visibility flags. Each function lives in
 * the companion object and is called directly without an instance. Several predicates test the
 * same code group of 403, 500 and 501. showMinorButton builds on isShowModify and
 * showRefreshLottieAnim builds on showRefreshCode, so changing one code set also changes the
 * functions built on it.
 */
package com.quavalio.company.jobs.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import com.quavalio.company.jobs.R
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.SPUtil
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

class JobPageItemUtil {
    companion object {
        /**
         * Mutable and shared by every caller through the companion; it starts at -1 and no
         * function in this object reads or writes it.
         */
        var guideTipsPos = -1
        // 1. 格式化浏览量、申请量，如果小于1万直接显示，大于等于1万就显示万，大于等于1亿显示亿

        // 2. 格式化时间格式，格式化“毫秒”格式化，输出格式为MM:ss

        // 3. 如果值为数字后面才需要要加单位，比如：10000、无数据时，就没有单位字段
        fun formatString(number: Int): String {
            val df = DecimalFormat("#.00")
            // FLOOR truncates instead of rounding and stays in effect after applyPattern below, so
            // 19999 gives 1.99万, not 2.00万.
            df.roundingMode = RoundingMode.FLOOR
            return when {
                number < 10000 -> {
                    // Below ten thousand the value uses the default locale's grouping, so 9999
                    // becomes 9,999 in an English locale.
                    DecimalFormat.getNumberInstance().format(number.toLong())
                }
                number in 10000..99999999 -> {
                    val result1 = df.format(number.toDouble() / 10000)
                    // Formatting and then parsing fixes the value at two truncated decimals before
                    // the grouped pattern is applied; 123456 gives 12.3456, then 12.34, then
                    // "12.34万".
                    val resultStr1: Double = df.parse(result1)!!.toDouble()
                    df.applyPattern("#,###.00")
                    val result = df.format(resultStr1)
                    "${result}万"
                }
                else -> {
                    // Reached for values of 100000000 and above; 150000000 gives 1.5 and then
                    // "1.50亿", because .00 always prints two decimals.
                    val result2 = df.format(number.toDouble() / 100000000)
                    val resultStr2: Double = df.parse(result2)!!.toDouble()
                    df.applyPattern("#,###,###.00")
                    val result = df.format(resultStr2)
                    "${result}亿"
                }
            }
        }

        /**
         * Minutes are not wrapped into hours, so 125000 gives "02:05" and 3725000 gives "62:05".
         */
        fun formatTimeMS(ms: Long): String {
            val minute = ms / (60 * 1000)
            val second = (ms - minute * 60 * 1000) / 1000
            val buffer = StringBuffer()
            if (minute >= 0) {
                if (minute < 10) {
                    buffer.append("0$minute" + ":")
                } else {
                    buffer.append(minute.toString() + ":")
                }
            }
            if (second >= 0) {
                if (second < 10) {
                    buffer.append("0$second")
                } else {
                    buffer.append(second)
                }
            }
            return buffer.toString()
        }

        /**
         * Codes 300 and 301 get the same drawable as any unlisted code, so only 200, the
         * 403/500/501 group and 600 look different.
         */
        fun getMajorTvBg(buttonType: Int, resources: Resources): Drawable {
            return when (buttonType) {
                200 -> {
                    resources.getDrawable(R.drawable.jobs_item_page_v2_major_gradient_tv_bg)
                }
                403, 500, 501 -> {
                    resources.getDrawable(R.drawable.jobs_item_page_v2_major_gradient_tv_speed_bg)
                }
                300, 301 -> {
                    resources.getDrawable(R.drawable.jobs_1ecdb9_round_8_shape_bg)
                }
                600 -> {
                    resources.getDrawable(R.drawable.jobs_f6f7fb_round_8_shape_bg)
                }
                else -> {
                    resources.getDrawable(R.drawable.jobs_1ecdb9_round_8_shape_bg)
                }
            }

        }

        /**
         * Returns a color resource id rather than a resolved color, so callers must resolve it
         * through Resources; 300 and 301 fall through to white along with every other unlisted
         * code.
         */
        fun majorTextColor(buttonType: Int): Int {
            return if (buttonType == 200) {
                R.color.c_8b4a00
            } else if (buttonType == 403 || buttonType == 500 || buttonType == 501) {
                R.color.qts_orange_FF8000
            } else if (buttonType == 600) {
                R.color.c_172238
            } else {
                R.color.white
            }
        }

        /**
         * Returns text only for 100 and 401, which are exactly the codes where showTips is true;
         * every other code gets an empty string.
         */
        fun getTips(buttonType: Int): String {
            return when (buttonType) {
                100 -> "完成实名认证才能开始招聘"
                401 -> "过审后，展示职位招聘数据"
                else -> ""
            }
        }

        fun showTips(buttonType: Int): Boolean {
            return when (buttonType) {
                100, 401 -> true
                else -> false
            }
        }

        fun showMajorButton(buttonType: Int): Boolean {
            return when (buttonType) {
                401 -> false
                else -> true
            }
        }

        fun showRefreshInfo(refreshExposureText: String?): Boolean {
            return !QTStringUtils.isEmpty(refreshExposureText)
        }

        /**
         * Code 402 always shows the minor button whatever verified holds; other codes need
         * verified equal to "2" and a code of 510, 511 or 301.
         */
        fun showMinorButton(buttonType: Int, verified: String): Boolean {
            return when (buttonType) {
                402 -> true
                else -> this.isShowModify(buttonType, verified)
            }
        }

        fun isRefreshTipsShow(context: Context): Boolean {
            val guidePageContent: String =
                SPUtil.getFlutterString(context, "KEY_JOBS_GUIDE_REFRESH_TIMES", "")
            // Uses the default time zone, so the stored value matches only if it was written in
            // the same yyyy-MM-dd form on the same local day; an empty stored value always shows
            // the tips.
            val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
            return today != guidePageContent
        }

        /**
         * True only for code 403, 500 or 501 together with buttonStatus 1 and refreshCode 2.
         */
        fun showRefreshLottieAnim(buttonType: Int, buttonStatus: Int, refreshCode: Int): Boolean {
            return showRefreshCode(buttonType, buttonStatus) && refreshCode == 2
        }

        fun showBottomTips(buttonType: Int): Boolean {
            return when (buttonType) {
                301, 511 -> true
                else -> false
            }
        }

        fun showMoreFunction(buttonType: Int): Boolean {
            return buttonType != 100 && buttonType != 401 && buttonType != 600
        }

        fun isRecruitment(buttonType: Int): Boolean {
            return buttonType == 500 || buttonType == 501 || buttonType == 403
        }

        fun showRefreshCode(buttonType: Int, buttonStatus: Int): Boolean {
            // Checks the same code set as isRecruitment and majorTextColor's orange branch, so
            // these must change together.
            return (buttonType == 500 || buttonType == 501 || buttonType == 403) && (buttonStatus == 1)
        }

        fun isShowModify(buttonType: Int, verified: String): Boolean {
            return verified == "2" && (buttonType == 510 || buttonType == 511 || buttonType == 301)
        }

        // 数值以万或亿结尾时缩小单位字号
        fun getUnitFormatNum(s: String?): SpannableString {
            // Null and empty input both yield "0", so the s?.last() calls below only run on a
            // non-empty string.
            return if (TextUtils.isEmpty(s)) {
                SpannableString("0")
            } else {
                // Matches the unit characters that formatString appends to counts of ten thousand
                // and above.
                if (s?.last().toString() == "万" || s?.last().toString() == "亿") {
                    //单位调整小点
                    QTStringUtils.changeKeywordSize(s, s?.last().toString(), 10)
                } else {
                    SpannableString(s)
                }
            }
        }

        fun isPointCardGiftShowButton(buttonType: Int): Boolean {
            // Checks a narrower set than isRecruitment because it leaves out 403.
            return buttonType == 500 || buttonType == 501
        }
    }
}
