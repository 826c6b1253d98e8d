/*
 * Sorts membership type codes into categories and opens membership and purchase web pages by
 * routing to /lib/webview with a built targetUrl. Member codes come either as the Int cached in
 * UserCacheUtils, which isVip reads and updateVip writes, or as strings on a CheckMemberCityBean,
 * which the private predicates parse. The query builders use those predicates to choose a subType
 * and add city, category, job and source fields. Four jump methods call updateTime first, and they
 * and jumpToBuyRefresh put the shared currentTime, in seconds, into a t parameter.
 */
package com.quavalio.company.lib.utils

import android.text.TextUtils
import com.quavalio.company.lib.bean.CheckMemberCityBean
import com.quavalio.company.lib.retrofitmanager.QuanovanHost
import com.quavalio.company.lib.utils.KtExtension.conditional
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import java.util.Calendar

class MemberUtils {
    companion object {
        /**
         * Millisecond timestamp shared by every jump method; -1 until the first updateTime call.
         */
        private var currentTime = -1L


        /**
         * True only for codes 1 to 3; null or empty gives false, and a non-numeric string makes
         * toInt throw.
         */
        private fun isNormalVip(memberType: String?): Boolean {
            return if (!TextUtils.isEmpty(memberType)) {
                var memberTypeInt = memberType?.toInt()
                return memberTypeInt in 1..3
            } else {
                false
            }
        }

        /**
         * True only for code 0; null or empty gives false.
         */
        private fun isTemporaryVip(memberType: String?): Boolean {
            return if (!TextUtils.isEmpty(memberType)) {
                memberType?.toInt() == 0
            } else {
                false
            }
        }

        /**
         * Plain string comparison, so it never parses and does not throw; " -1" or "-01" do not
         * match.
         */
        private fun isNoVip(memberType: String?): Boolean {
            return "-1" == memberType
        }

        /**
         * Works on the cached Int code, unlike the string predicates: -1, 0, 5 and 6 are non-VIP
         * and every other value, including 4 and unlisted codes, counts as VIP.
         */
        fun isVip(): Boolean {
            var memberType = UserCacheUtils.getInstance(QUtils.getContext()).memberType
            return !(memberType == -1 || memberType == 0 || memberType == 5 || memberType == 6)
        }

        fun isSupVip(memberType: String?): Boolean {
            return if (!TextUtils.isEmpty(memberType)) {
                return memberType?.toInt() == 4
            } else {
                false
            }
        }

        /**
         * Null or empty input makes all three checks false, so it counts as unknown; code 4 is
         * also unknown here.
         */
        fun isUnKnowVip(memberType: String?): Boolean {
            return !(isNoVip(memberType) || isNormalVip(memberType) || isTemporaryVip(memberType))
        }

        /**
         * time is an epoch value in milliseconds; the difference is turned into seconds and must
         * fall strictly between 0 and 432000 (five days), e.g. two days ahead gives 172800, so
         * true, while a past time gives a negative value, so false.
         */
        fun is5Day(time: Long): Boolean {
            var endTime = (time - Calendar.getInstance().time.time) / 1000
            return endTime < 3600 * 24 * 5 && endTime > 0
        }

        fun updateVip(memberType: Int) {
            UserCacheUtils.getInstance(QUtils.getContext()).memberType = memberType
        }

        /**
         * The first call seeds currentTime; afterwards it moves only when more than 600000 ms (ten
         * minutes) have passed, so opens within that window send the same t value.
         */
        private fun updateTime() {
            if (currentTime == -1L) {
                currentTime = System.currentTimeMillis()
            }
            val instantTime = System.currentTimeMillis()
            if (instantTime - currentTime > 10 * 60 * 1000) {
                currentTime = instantTime
            }
        }

        /**
         * Uses the cached member type to pick between the member center and the open page.
         */
        fun jumpMemberPage() {
            jumpMemberPage(isVip())
        }

        fun jumpMemberPage(isVip: Boolean) {
            updateTime()
            if (isVip) {
                QtsRouter.newInstance("/lib/webview")
                        .withString("targetUrl", QuanovanHost.MEMBER_CENTER + "?displayAppHead=0&statusBarColor=1&startLoading=1&t=" + (currentTime / 1000))
                        .withString("title", "会员中心")
                        .navigation()
            } else {
                QtsRouter.newInstance("/lib/webview")
                        .withString("targetUrl", QuanovanHost.MEMBER_CENTER_OPEN + "?subType=1&displayAppHead=0&statusBarColor=1&startLoading=1&t=" + (currentTime / 1000))
                        .withString("title", "会员中心")
                        .navigation()
            }
        }

        /**
         * Both branches go to MEMBER_CENTER_OPEN; a VIP gets subType=3 plus needChatNum=true,
         * others get subType=1.
         */
        fun jumpUpdateMemberPage(isVip: Boolean) {
            updateTime()
            if (isVip) {
                QtsRouter.newInstance("/lib/webview")
                        .withString("targetUrl", QuanovanHost.MEMBER_CENTER_OPEN + "?subType=3&displayAppHead=0&statusBarColor=1&startLoading=1&needChatNum=true" + "&t=" + (currentTime / 1000))
                        .withString("title", "会员中心")
                        .navigation()
            } else {
                QtsRouter.newInstance("/lib/webview")
                        .withString("targetUrl", QuanovanHost.MEMBER_CENTER_OPEN + "?subType=1&displayAppHead=0&statusBarColor=1&startLoading=1" + "&t=" + (currentTime / 1000))
                        .withString("title", "会员中心")
                        .navigation()
            }
        }

        /**
         * No updateTime call and no t parameter; the query comes entirely from getAppendStrByP,
         * with buySource defaulting to 5.
         */
        fun jumpMemberPageInPublish(checkTownCat: CheckMemberCityBean?, partJobId: String?,buySource: Int = 5) {
            QtsRouter.newInstance("/lib/webview")
                .withString("targetUrl", QuanovanHost.M_HOST+ QuanovanHost.MEMBER_CENTER_PATH_NEW + getAppendStrByP(checkTownCat, partJobId,buySource.toString()))
                .navigation()
        }


        /**
         * Passing null for the bean makes getAppendStrByP skip c1, townId, subType and c2, leaving
         * only jobId, buySource and the display flags.
         */
        fun jumpBuyApplyForms(partJobId: String?,buySource: Int = 5) {
            QtsRouter.newInstance("/lib/webview")
                .withString("targetUrl", QuanovanHost.M_HOST + QuanovanHost.MEMBER_CENTER_PATH_NEW + getAppendStrByP(null, partJobId,buySource.toString()))
                .navigation()
        }

        /**
         * Code 0 opens MEMBER_CENTER without a subType; any other value is passed through as
         * subType on MEMBER_CENTER_OPEN, e.g. 3 gives ?subType=3&...&t=<seconds>.
         */
        fun jumpMemberPage(memberOpenType: Int) {
            updateTime()
            val redirectUrl = if (memberOpenType == 0) {
                QuanovanHost.MEMBER_CENTER + "?t=" + currentTime / 1000 +"&displayAppHead=0&statusBarColor=1&startLoading=1"
            } else {
                QuanovanHost.MEMBER_CENTER_OPEN + "?subType=" + memberOpenType +"&displayAppHead=0&statusBarColor=1&startLoading=1"+ "&t=" + currentTime / 1000
            }
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", redirectUrl)
                    .withString("title", "会员中心")
                    .navigation()

        }

        /**
         * getAppendStr already begins with "?" when non-empty; a null bean, or one yielding no
         * fields, opens MEMBER_CENTER_OPEN with no query at all.
         */
        fun jumpMemberPageOverTime(checkTownCat: CheckMemberCityBean?) {
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", QuanovanHost.MEMBER_CENTER_OPEN + getAppendStr(checkTownCat))
                    .withString("title", "会员中心")
                    .navigation()
        }

        /**
         * Each field is added only when set (c1 and townId non-zero, c2 non-empty), and an
         * ampersand goes before a field only if something is already in the buffer. Example: c1=5,
         * townId=0, memberType "2", empty c2 gives
         * ?c1=5&subType=2&displayAppHead=0&statusBarColor=1&startLoading=1.
         */
        private fun getAppendStr(checkTownCat: CheckMemberCityBean?): String {
            if (checkTownCat == null) {
                return ""
            }
            var buffer = StringBuffer()
            if (checkTownCat.c1 != 0L) {
                buffer.append("c1=" + checkTownCat.c1)
            }
            if (checkTownCat.townId != 0) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("townId=" + checkTownCat.townId)
            }
            // Code 0 maps to subType=1, codes 1 to 3 to subType=2, and any other code adds no
            // subType.
            if (isTemporaryVip(checkTownCat.memberType)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("subType=1")
            } else if (isNormalVip(checkTownCat.memberType)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("subType=2")
            }
            if (!TextUtils.isEmpty(checkTownCat.c2)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("c2=" + checkTownCat.c2)
            }
            var s = buffer.toString()
            // The display flags are appended only when at least one field was written.
            if (!TextUtils.isEmpty(s)) {
                s = "?" + s + "&displayAppHead=0&statusBarColor=1&startLoading=1"
            }
            return s
        }

        fun jumpToBuyRefresh(showToast: Boolean) {
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", "${QuanovanHost.BUY_CENTER_REFRESH}?showToast=${showToast.conditional(1, 0)}" + "&t=" + currentTime / 1000 + "&displayAppHead=0&statusBarColor=1&startLoading=1")
                    .withString("title", "刷新道具")
                    .navigation()
        }

        /**
         * townId and c1 are sent under the names townIds and category, and neither branch adds the
         * display flags.
         */
        fun jumpMemberPage(memberOpenType: Int, townId: String, c1: String) {
            updateTime()
            val redirectUrl = if (memberOpenType == 0) {
                QuanovanHost.MEMBER_CENTER + "?t=" + currentTime / 1000
            } else {
                QuanovanHost.MEMBER_CENTER_OPEN + "?subType=" + memberOpenType + "&t=" + currentTime / 1000 + "&townIds=" + townId + "&category=" + c1
            }
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl", redirectUrl)
                    .withString("title", "会员中心")
                    .navigation()
        }

        /**
         * Unlike getAppendStr, this always returns a query starting with "?" and always includes
         * the display flags.
         */
        private fun getAppendStrByP(checkCat: CheckMemberCityBean?, partJobId: String?, buySource: String?): String {
            var buffer = StringBuffer()
            checkCat?.let {
                if (it.c1 != 0L) {
                    buffer.append("c1=" + it.c1)
                }
                if (it.townId != 0) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append("&")
                    }
                    buffer.append("townId=" + it.townId)
                }

                // Only "-1" and "0" give subType=1; any other code, including null and 4, gives
                // subType=3.
                if (!isNoVip(checkCat.memberType) && !isTemporaryVip(checkCat.memberType)) {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append("&")
                    }
                    buffer.append("subType=3")
                } else {
                    if (!TextUtils.isEmpty(buffer)) {
                        buffer.append("&")
                    }
                    buffer.append("subType=1")
                }
            }
            if (!TextUtils.isEmpty(partJobId)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("jobId=" + partJobId)
            }
            if (!TextUtils.isEmpty(buySource)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("buySource=" + buySource)
            }

            if (!TextUtils.isEmpty(checkCat?.c2)) {
                if (!TextUtils.isEmpty(buffer)) {
                    buffer.append("&")
                }
                buffer.append("c2=" + checkCat?.c2)
            }
            var s = buffer.toString()
            if (!TextUtils.isEmpty(s)) {
                // replaceFirst applies only to the literal, since a method call binds tighter than
                // +, turning its leading "?" into "&": for c1=5 the result is
                // ?c1=5&buySource=5&displayAppHead=0&statusBarColor=1&startLoading=1.
                s = "?" + s + "?displayAppHead=0&statusBarColor=1&startLoading=1".replaceFirst("?", "&")
            } else {
                s = "?displayAppHead=0&statusBarColor=1&startLoading=1"
            }
            return s
        }


    }

}
