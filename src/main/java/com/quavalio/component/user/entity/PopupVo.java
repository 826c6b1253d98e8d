/*
 * Describes a membership popup: a template id, an opened flag, and three nested blocks for common
 * text, an activity picture with link, and a discounted trial offer. The nested classes hold
 * public fields only, with no null handling, so any block missing from the data stays null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class PopupVo implements Serializable {

    /**
     * templateId : 2
     * memberOpened : 0
     * memberCommon : {"bodyTitle":"恭喜您，获得14天会员抽红包机会。","bottomButton":"立刻去抽红包"}
     * memberActivity : {"pic":"","url":""}
     * memberExperience : {"title":"A-会员体验4","originalPrice":"¥40","priceStr":"次会员体验","discountPrice":"3.4","countDown":1459298364221,"discountPriceStr":"专享价","bottomStr":"原价用于：限时开放"}
     */

    public static final int MEMBER_TRY_EXPIRE_SOON = 10;
    /**
     * The constants come in pairs with the second one above the first (10 and 11, 20 and 21), plus
     * a single 30. None of them is read inside this class.
     */
    public static final int MEMBER_TRY_EXPIRED = 11;
    public static final int MEMBER_EXPIRE_SOON = 20;
    public static final int MEMBER_EXPIRED = 21;
    public static final int MEMBER_EXPIRE_EXCLUSIVE = 30;

    /**
     * Both are plain ints, so a missing value reads as 0.
     */
    public int templateId;
    public int memberOpened;
    public MemberCommon memberCommon;
    public MemberActivity memberActivity;
    public MemberExperience memberExperience;

    public static class MemberCommon {
        /**
         * bodyTitle : 恭喜您，获得14天会员抽红包机会。
         * bottomButton : 立刻去抽红包
         */
        public String bodyTitle;
        public String bottomButton;
    }

    public static class MemberActivity {
        public String pic;
        public String url;
    }

    public static class MemberExperience {
        /**
         * title : A-会员体验4
         * originalPrice : ¥40
         * priceStr : 次会员体验
         * discountPrice : 3.4
         * countDown : 1459298364221
         * discountPriceStr : 专享价
         * bottomStr : 原价用于：限时开放
         */
        public String title;
        public String originalPrice;
        public String priceStr;
        public String discountPrice;
        /**
         * Held as long because the sample value 1459298364221 is far above Integer.MAX_VALUE
         * (2147483647), so an int field could not hold it.
         */
        public long countDown;
        public String discountPriceStr;
        public String bottomStr;

    }
}
