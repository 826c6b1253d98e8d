/*
 * Builds and shows the home-screen dialogs: an expired-membership offer with prices, a membership
 * expiry reminder and a gift-publishing prompt, each as a non-cancelable QtsNormalNewDialog on a
 * live FragmentActivity. The two membership dialogs share one cached flag,
 * KEY_MEMBER_ALREADY_EXPIRED. Templates 11, 21 and 30 show only while the flag is false and set it
 * to true once shown, so together they appear once until the flag is cleared. Each membership
 * dialog that shows also stores today's date through saveToday and returns true; false means
 * nothing was shown.
 */
package com.quavalio.component.user.util;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.PopupVo;
import com.obdatix.common.util.QTDateUtils;

import app.cache.CacheManager;

import java.util.Calendar;
import java.util.Date;

public class HomeDialogUtils {

    /**
     * 会员过期弹窗
     */
    public static boolean remindExpMemeberExpire(final FragmentActivity mActivity, long audienceBrandId, PopupVo popupVo, QtsNormalNewDialog.OnViewClickListener listener) {
        // A null or finishing activity cannot host a dialog, so nothing is shown and false is
        // returned.
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        View inflate;
        if (popupVo != null && popupVo.memberExperience != null) {
            PopupVo.MemberExperience memberExperience = popupVo.memberExperience;
            //只有模板11需要去过期才显示
            if (popupVo.templateId == 11 && CacheManager.INSTANCE.getBoolean("KEY_MEMBER_ALREADY_EXPIRED")) {
                return false;
            }
            final QtsNormalNewDialog mDialog = new QtsNormalNewDialog(mActivity);
            mDialog.setTitle(memberExperience.title);
            // Inflated with a null parent, so the root's layout params are dropped; the view is
            // swapped in as the dialog body below.
            inflate = LayoutInflater.from(mActivity).inflate(R.layout.user_member_expire, null);
            //会员价格
            TextView tvCardType = inflate.findViewById(R.id.tvCardType);
            tvCardType.setText(memberExperience.priceStr);
            //限时优惠价格
            TextView tvCardSpecialMoney = inflate.findViewById(R.id.tvCardSpecialMoney);
            // The yuan sign and size 13 are passed as the keyword and size to
            // StringUtils.changeKeywordSize; e.g. discountPrice 68 gives the text ¥68.
            tvCardSpecialMoney.setText(StringUtils.changeKeywordSize("¥" + memberExperience.discountPrice, "¥", 13));
            //原价
            TextView tvCardOriginalPrice = inflate.findViewById(R.id.tvCardOriginalPrice);
            tvCardOriginalPrice.setText("原价 ¥" + memberExperience.originalPrice);
            // setFlags replaces the paint flags entirely, leaving only anti-aliasing and the
            // strike-through that marks the original price.
            tvCardOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            //充值优惠
            TextView tvRechargeTips = inflate.findViewById(R.id.tv_recharge_tips);
            // The recharge tip row takes space only when it has text; a null or empty string hides
            // it with GONE.
            if (!TextUtils.isEmpty(memberExperience.discountPriceStr)) {
                tvRechargeTips.setVisibility(View.VISIBLE);
                tvRechargeTips.setText(memberExperience.discountPriceStr);
            } else {
                tvRechargeTips.setVisibility(View.GONE);
            }
            mDialog.replaceContentView(inflate);

            long bottomCountDown = popupVo.memberExperience.countDown;

            // A zero or negative countdown leaves the dialog without a bottom countdown.
            if (bottomCountDown > 0) {
                mDialog.setBottomCountDown(bottomCountDown);
            }
            mDialog.setPositive(memberExperience.bottomStr, listener);
            // Back presses and outside touches do not cancel it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.showClose();
            mDialog.show();
            // The flag is written after show(), so the template 11 check above blocks the next
            // call.
            if (popupVo.templateId == 11) {
                CacheManager.INSTANCE.putBoolean("KEY_MEMBER_ALREADY_EXPIRED", true);
            }
            // Recorded for every template that reaches here, not only template 11.
            saveToday();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 会员到期提醒
     */
    public static boolean remindMemeberExpire(final FragmentActivity mActivity, long audienceBrandId, PopupVo popupVo, QtsNormalNewDialog.OnViewClickListener listener) {
        if (mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        if (popupVo != null && popupVo.memberCommon != null) {
            //只有模板21,30需要去过期才显示
            PopupVo.MemberCommon memberCommon = popupVo.memberCommon;
            // need marks templates 21 and 30, the only ones here limited by the shared flag; any
            // other template shows on every call.
            boolean need = popupVo.templateId == 21 || popupVo.templateId == 30;
            if (need && CacheManager.INSTANCE.getBoolean("KEY_MEMBER_ALREADY_EXPIRED")) {
                return false;
            }
            final QtsNormalNewDialog mDialog = new QtsNormalNewDialog(mActivity);
            mDialog.setTitle("会员到期提醒");
            mDialog.setContentStr(memberCommon.bodyTitle);
            // Template 30 hides the positive button, so listener is never attached for it.
            if (popupVo.templateId == 30) {  //模板30隐藏底部按钮
                mDialog.hidePositive();
            } else {
                mDialog.setPositive(memberCommon.bottomButton, listener);
            }
            mDialog.showTopImage(R.drawable.img_remind);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.showClose();
            mDialog.show();
            if (need) {
                CacheManager.INSTANCE.putBoolean("KEY_MEMBER_ALREADY_EXPIRED", true);
            }
            saveToday();
            return true;
        } else {
            return false;
        }
    }

    //发布礼物提醒弹窗
    public static void remindPublishGift(final FragmentActivity mActivity, long audienceBrandId, String title, String content,
                                         String buttonStr, QtsNormalNewDialog.OnViewClickListener listener) {
        // Unlike the membership dialogs, this one neither checks nor sets the cached flag and does
        // not record the date.
        if ((mActivity == null || mActivity.isFinishing())) {
            return;
        }
        final QtsNormalNewDialog mDialog = new QtsNormalNewDialog(mActivity);
        mDialog.setTitle(title);
        mDialog.setContentStr(content);
        mDialog.setPositive(buttonStr, listener);
        mDialog.showTopImage(R.drawable.ic_publish_gift);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.showClose();
        mDialog.show();
    }

    /**
     * 记录为当天提醒过
     */
    public static void saveToday() {
        // Formats the current time with QTDateUtils.DATE_FORMAT_yMd_3 and overwrites
        // KEY_LAST_SHOW_DIALOG_DATE, so only the latest showing day is kept.
        String today = QTDateUtils.DATE_FORMAT_yMd_3.format(new Date(Calendar.getInstance().getTimeInMillis()));
        CacheManager.INSTANCE.putString("KEY_LAST_SHOW_DIALOG_DATE", today);
    }
}
