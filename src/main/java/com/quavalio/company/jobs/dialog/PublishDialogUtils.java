/*
 * Static helpers build and show the publish and membership popups, mostly on QtsNormalNewDialog.
 * Each builder returns without showing anything when the activity is null or finishing. showDialog
 * reads CheckMemberRightResult.type and picks a builder. It fills a blank title or subtitle with a
 * default string and tags the dialog with a TrackPositionIdEntity built from the page id and a
 * fixed position id. Overloads without a tracking entity pass null. Button callbacks route to
 * another screen, open online customer service through QUtils.contactToQiYuOnline, or just
 * dismiss.
 */
package com.quavalio.company.jobs.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.lib.utils.AuthVerifyRouterManager;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class PublishDialogUtils {

    public static void showContactMsg(FragmentActivity activity, String title, String content, String msg) {
        // A finishing activity is skipped so that no dialog window is attached to an activity that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(title);
        normalDialog.setContentStr(content);
        // This single button only dismisses. Outside touches and the close icon keep the dialog's
        // default behaviour.
        normalDialog.setPositive(msg, new QtsNormalNewDialog.OnViewClickListener() {
            @Override
            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                dialog.dismiss();
            }
        });
        normalDialog.show();
    }

    /**
     * 咨询客服弹窗
     *
     * @param titleStr
     * @param msgStr
     */
    public static void showContactSales(FragmentActivity activity, TrackPositionIdEntity trackPositionIdEntity, String titleStr, String msgStr) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(titleStr);
        normalDialog.setContentStr(msgStr);
        normalDialog.setPositive("咨询客服", new QtsNormalNewDialog.OnViewClickListener() {
            @Override
            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                // Customer service opens first, then the dialog is dismissed if it is still
                // showing.
                QUtils.contactToQiYuOnline(activity);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Touching outside does not close the dialog. setCancelable is not called, so the back key
        // keeps the dialog's default.
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setTrackPositionIdEntity(trackPositionIdEntity);
        normalDialog.showClose();
        normalDialog.show();
    }

    public static void showContactSales(FragmentActivity activity, String title, String content) {
        // There is no tracking entity, so setTrackPositionIdEntity receives null.
        showContactSales(activity,null, title, content);
    }

    /**
     * 会员开通、升级
     */
    public static void showLevelUpMember(FragmentActivity activity, TrackPositionIdEntity trackPositionIdEntity, String title, String content, String leftBtn, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(title);
        normalDialog.setContentStr(content);
        // The caller's callback owns the right button. The callbacks built in showDialog dismiss
        // the dialog themselves.
        normalDialog.setPositive(rightBtn, rightBtnCall);
        normalDialog.setTvBottomNegative(leftBtn, new QtsNormalNewDialog.OnViewClickListener() {
            @Override
            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The close icon is hidden, so only the two bottom buttons end the dialog.
        normalDialog.hideClose();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setTrackPositionIdEntity(trackPositionIdEntity);
        normalDialog.show();
    }

    public static void showLevelUpMember(FragmentActivity activity, String title, String content, String leftBtn, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        showLevelUpMember(activity,null,title,content,leftBtn,rightBtn,rightBtnCall);
    }


    public static void showLevelUpMemberV2(FragmentActivity activity, TrackPositionIdEntity trackPositionIdEntity, String title, String content, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(title);
        normalDialog.setContentStr(content);
        // Unlike showLevelUpMember, the left button opens customer service instead of declining,
        // and the close icon stays visible.
        normalDialog.setNegative("咨询客服", new QtsNormalNewDialog.OnViewClickListener() {
            @Override
            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                QUtils.contactToQiYuOnline(activity);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        normalDialog.setPositive(rightBtn, rightBtnCall);
        normalDialog.showClose();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setTrackPositionIdEntity(trackPositionIdEntity);
        normalDialog.show();
    }

    public static void showPublishGift(FragmentActivity activity, long pageId, int type, String title, String content, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(title);
        normalDialog.setContentStr(content);
        normalDialog.setPositive(rightBtn, rightBtnCall);
        normalDialog.showTopImage();
        // setCancelable(false) also blocks the back key, so only the positive button or a visible
        // close icon can end this dialog.
        normalDialog.setCancelable(false);
        normalDialog.setCanceledOnTouchOutside(false);
        TrackPositionIdEntity trackPositionIdEntity = null ;
        // The type picks the close icon and the position id. Type 1 hides the icon and uses 1004,
        // and type 2 shows it and uses 1005. Any other type leaves the icon at its default and the
        // entity null.
        if (type == 1) {
            normalDialog.hideClose();
            trackPositionIdEntity = new TrackPositionIdEntity(pageId, 1004L) ;
        } else if (type == 2) {
            normalDialog.showClose();
            trackPositionIdEntity = new TrackPositionIdEntity(pageId, 1005L) ;
        }
        normalDialog.setTrackPositionIdEntity(trackPositionIdEntity);
        normalDialog.show();
    }

    public static void showPublishGift(FragmentActivity activity, int type, String title, String content, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        // The page id defaults to 1011.
        showPublishGift(activity,1011L,type, title, content, rightBtn, rightBtnCall);
    }

    public static void showPublishNotEnough(FragmentActivity activity, TrackPositionIdEntity trackPositionIdEntity, String title, String content, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        QtsNormalNewDialog normalDialog = new QtsNormalNewDialog(activity);
        normalDialog.setTitle(title);
        normalDialog.setContentStr(content);
        // The left button is always the customer-service button. The right button runs the
        // caller's callback, and no close icon is shown.
        normalDialog.setNegative("咨询客服", new QtsNormalNewDialog.OnViewClickListener() {
            @Override
            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                QUtils.contactToQiYuOnline(activity);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        normalDialog.hideClose();
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog.setPositive(rightBtn, rightBtnCall);
        normalDialog.setTrackPositionIdEntity(trackPositionIdEntity);
        normalDialog.show();
    }

    public static void showPublishNotEnough(FragmentActivity activity,String title, String content, String rightBtn, QtsNormalNewDialog.OnViewClickListener rightBtnCall) {
        showPublishNotEnough(activity,null,title,content,rightBtn, rightBtnCall);
    }


    /**
     * 发布引导弹窗
     */
    public static void showJobClassesGuide(FragmentActivity activity, String title, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is the older QtsNormalDialog, so its buttons take plain View.OnClickListener
        // and not the OnViewClickListener used above.
        final QtsNormalDialog publishTipsDialog = new QtsNormalDialog(activity);
        // An empty or null argument is replaced with a fixed default text. Callers such as
        // showDialog pass blank values through unchanged and rely on this.
        if (TextUtils.isEmpty(content)) {
            content = "仅限购买报名单满1888元客户发布，请咨询客服了解详情，或购买报名单";
        }
        publishTipsDialog.setContentStr(content);
        // The content is left-aligned instead of using the dialog's default gravity.
        publishTipsDialog.setContentGravity(Gravity.LEFT);
        if (TextUtils.isEmpty(title)) {
            title = "发布引导";
        }
        publishTipsDialog.setTitle(title);
        publishTipsDialog.setNegative("购买报名单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to SensorsData and ClickTracker before the action runs.
                // These manual reports appear only in this dialog's listeners.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The dialog navigates to the "/user/center/sign" route and then dismisses itself.
                ARouter.getInstance().build("/user/center/sign").navigation();
                publishTipsDialog.dismiss();
            }
        });
        publishTipsDialog.setPositive("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Here the dialog is dismissed before customer service opens.
                publishTipsDialog.dismiss();
                QUtils.contactToQiYuOnline(activity);
            }
        });
        publishTipsDialog.setIvInsideClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The close icon dismisses the dialog only while it is showing.
                if (publishTipsDialog.isShowing()) {
                    publishTipsDialog.dismiss();
                }
            }
        });
        publishTipsDialog.show();
    }

    /**
     * 权益不足弹窗
     *
     * @param checkMemberRightResult
     */
    public static void showDialog(FragmentActivity activity, CheckMemberRightResult checkMemberRightResult) {
        // The page id comes from pagePositionId, so a null result shows nothing and is never
        // dereferenced.
        if (checkMemberRightResult == null) {
            return;
        }
        showDialog(activity,checkMemberRightResult.pagePositionId,checkMemberRightResult);
    }

    /**
     * 根据type展示对应的权益不足弹窗
     * @param checkMemberRightResult
     */
    public static void showDialog(FragmentActivity activity, long pageId, CheckMemberRightResult checkMemberRightResult) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (checkMemberRightResult == null) {
            return;
        }
        String title = checkMemberRightResult.title;
        String content = checkMemberRightResult.subTitle;
        int type = checkMemberRightResult.type;
        // The type is mapped to a dialog. Types 1 and 5 give the open-membership dialog with
        // position 1001, type 2 the upgrade dialog with 1002, and types 3 and 4 the contact-sales
        // dialog with 1003 and 1004. Types 6 and 7 give the untracked guide, type 8 the V2 dialog
        // with 1001, and any other type an untracked contact-sales dialog. For example, type 2
        // with an empty title shows "职位权益不足" and the upgrade subtitle.
        if (1 == type) {
            showLevelUpMember(activity,new TrackPositionIdEntity(pageId, 1001L), !TextUtils.isEmpty(title) ? title : "职位权益不足",
                    TextUtils.isEmpty(content) ? "您当前可招聘职位数量有限，\n如需更多请开通会员。" : content, "暂不开通", "开通会员",
                    new QtsNormalNewDialog.OnViewClickListener() {
                        @Override
                        public void onBtnClickListener(QtsNormalNewDialog dialog) {
                            // The member center opens with MEMBER_RIGHT_NOT_ENOUGH set to true,
                            // and the dialog then dismisses itself.
                            QtsRouter.newInstance("/user/member/center/index").withBoolean("MEMBER_RIGHT_NOT_ENOUGH",true).navigation();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else if (2 == type) {
            showLevelUpMember(activity,new TrackPositionIdEntity(pageId, 1002L), !TextUtils.isEmpty(title) ? title : "职位权益不足",
                    TextUtils.isEmpty(content) ? "您当前可招聘职位数量有限，\n如需更多请升级会员。" : content, "暂不升级", "升级会员",
                    new QtsNormalNewDialog.OnViewClickListener() {
                        @Override
                        public void onBtnClickListener(QtsNormalNewDialog dialog) {
                            QtsRouter.newInstance("/user/member/center/index").withBoolean("MEMBER_RIGHT_NOT_ENOUGH",true).navigation();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else if (3 == type) {
            // Type 3 has no decline button. Only the customer-service button or the close icon
            // ends the dialog.
            showContactSales(activity,new TrackPositionIdEntity(pageId, 1003L), TextUtils.isEmpty(title) ? "职位权益不足" : title,
                    TextUtils.isEmpty(content) ? "您当前可招聘职位数量有限，\n如需更多请咨询客服升级会员。" : content);
        } else if (4 == type) {
            // Type 4 shares the layout of type 3 but uses its own default subtitle and position id
            // 1004.
            showContactSales(activity,new TrackPositionIdEntity(pageId, 1004L), TextUtils.isEmpty(title) ? "职位权益不足" : title,
                    TextUtils.isEmpty(content) ? "请联系管理员账号扩大在线职位额度，\n如有疑问可咨询在线客服" : content);
        } else if (5 == type) {
            showLevelUpMember(activity,new TrackPositionIdEntity(pageId, 1001L), !TextUtils.isEmpty(title) ? title : "职位权益不足",
                    TextUtils.isEmpty(content) ? "您当前可招聘职位数量有限，\n如需更多请开通会员。" : content, "暂不开通", "开通会员",
                    new QtsNormalNewDialog.OnViewClickListener() {
                        @Override
                        public void onBtnClickListener(QtsNormalNewDialog dialog) {
                            QtsRouter.newInstance("/user/member/center/index").withBoolean("MEMBER_RIGHT_NOT_ENOUGH",true).navigation();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else if (6 == type || 7 == type) {
            // Blank values pass through here, and showJobClassesGuide supplies its own defaults.
            // No tracking entity is attached.
            showJobClassesGuide(activity, title, content);
        } else if (8 == type) {
            showLevelUpMemberV2(activity,new TrackPositionIdEntity(pageId, 1001L), !TextUtils.isEmpty(title) ? title : "职位权益不足",
                    TextUtils.isEmpty(content) ? "您当前可招聘职位数量有限，\n如需更多请开通会员。" : content, "开通会员",
                    new QtsNormalNewDialog.OnViewClickListener() {
                        @Override
                        public void onBtnClickListener(QtsNormalNewDialog dialog) {
                            QtsRouter.newInstance("/user/member/center/index").withBoolean("MEMBER_RIGHT_NOT_ENOUGH",true).navigation();
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
        } else {
            // There is no tracking entity for unknown types, so the two-argument overload passes
            // null.
            showContactSales(activity,TextUtils.isEmpty(title) ? "职位权益不足" : title,
                    TextUtils.isEmpty(content) ? "如有疑问可咨询在线客服" : content);
        }


    }

    /**
     * The rights dialog asked for by Flutter's publish pages ("showCheckMember"): the same dialog as
     * showDialog, for any publish type, from the publish page or not.
     */
    public static void showDialogForFlutter(FragmentActivity activity, CheckMemberRightResult checkMemberRightResult, int publishType, boolean fromPublish) {
        // The call delegates to the one-argument showDialog, so the page id comes from
        // checkMemberRightResult.pagePositionId, and a null result shows nothing.
        showDialog(activity, checkMemberRightResult);
    }

    /**
     * Back to the main screen on its job tab.
     */
    public static void toMainJob() {
        // The main screen route opens first. The tab switch follows it, using the MAIN_JOB_SECOND
        // value from AuthVerifyRouterManager.
        QtsRouter.newInstance("/main/index").navigation();
        AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.getMAIN_JOB_SECOND());
    }
}
