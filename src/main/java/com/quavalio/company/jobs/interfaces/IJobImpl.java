/*
 * Routed job-module service that answers bridge and native calls with popups and dialogs. The
 * welfare popup parses a JSON template, sends the chosen tags back through the bridge callback as
 * a code/data message map, and appears only over a Flutter activity's view. The publish-gift
 * dialog opens one of two pages, depending on the entity's button type, before it dismisses
 * itself.
 */
package com.quavalio.company.jobs.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.dialog.TwoItemWithBottomClosBtnDialog;
import com.quavalio.company.jobs.entity.WelfareTemplateBO;
import com.quavalio.company.jobs.publish.popupwindow.WelfareSelectSimplePopupWindow;
import com.quavalio.company.lib.arouter.Interface.IJob;
import com.quavalio.company.lib.event.PublishGiftEntity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import bridge.core.BridgeResult;
import flutter.bridge.gson.GsonUtils;

import io.flutter.app.FlutterActivity;
import io.flutter.view.FlutterView;

import java.util.List;

/**
 * ARouter registers this provider under this path, so callers fetch it by path rather than by
 * class.
 */
@Route(path = "/jobs/jobsProvider")
public class IJobImpl implements IJob {
    @Override
    public void init(Context context) {
    }


    @Override
    public void showWelfareSelectPopupWindow(Context mContext, String jsonObject, final BridgeResult callBackFunction) {
        // A null context cannot host the popup, so the caller gets a failure message with code -1
        // instead of a tag list; with a null callback nothing is reported at all.
        if (mContext == null) {
            ResponseMessage<List<String>> responseMessage = new ResponseMessage<>();
            responseMessage.setCode(-1);
            responseMessage.setMsg("数据异常");
            if (null != callBackFunction) {
                callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
            }
            return;
        }

        // An empty or null JSON string gives a default template instead of being parsed.
        WelfareTemplateBO welfareTemplateBO = TextUtils.isEmpty(jsonObject) ? new WelfareTemplateBO() : GsonUtils.GsonToBean(jsonObject, WelfareTemplateBO.class);
        WelfareSelectSimplePopupWindow welfareSelectPopupWindow = new WelfareSelectSimplePopupWindow(mContext, welfareTemplateBO);
        welfareSelectPopupWindow.setOnPopupSaveListener(new WelfareSelectSimplePopupWindow.OnPopupSaveListener() {
            @Override
            public void onPopupSave(List<String> welfareTagList) {
                // Each save replies with code 0 and the selected tags as data.
                ResponseMessage<List<String>> responseMessage = new ResponseMessage<>();
                responseMessage.setCode(0);
                responseMessage.setData(welfareTagList);
                if (null != callBackFunction) {
                    callBackFunction.success(GsonUtils.Gson2Map(responseMessage));
                }
            }
        });
        // The popup is anchored only to a FlutterActivity's view; for any other context it is
        // built but never shown.
        if (!(mContext instanceof FlutterActivity)) {
            return;
        }
        // Exceptions from fetching the view or showing the popup are printed rather than thrown,
        // so the bridge call returns normally.
        try {
            FlutterView flutterView = ((FlutterActivity) mContext).getFlutterView();
            if (null != flutterView) {
                welfareSelectPopupWindow.showAtLocation(
                        flutterView,
                        Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showRuleDialog(Context mContext) {
        // Builds the rules dialog and shows it at once, with a title, two rule lines and a
        // close-button label.
        new TwoItemWithBottomClosBtnDialog(
                mContext, 3, "兼职发布内容规则",
                "不得以任何名义收取应聘者费用，如代理费，押金，提前消费等",
                "不支持发布的职位类型：各电商平台刷单、辅助解封、棋牌类等若核实到存在违规，账号将拉黑处理哦", "我知道了").show();

    }

    @Override
    public void showRewardDialog(Context context, String pagePositionId, String buttonType, String subTitle, String title, Boolean hideCancelButton) {
        // Nothing happens unless the context is a FragmentActivity; in that case the method ends
        // by showing a short toast.
        if (context instanceof FragmentActivity) {
            PublishGiftEntity pPublishGiftEntity = new PublishGiftEntity();
            pPublishGiftEntity.title = title;
            pPublishGiftEntity.subTitle = subTitle;
            pPublishGiftEntity.buttonType = 2;
            ToastUtils.showShortToastSafe("缺少奖励类型（会员/效果）");
        }
    }

    @Override
    public void showPublishGift(FragmentActivity context, final PublishGiftEntity pPublishGiftEntity) {
        // A null entity shows nothing, so there is no dialog and no navigation.
        if (pPublishGiftEntity == null) {
            return;
        }
        PublishDialogUtils.showPublishGift(context, pPublishGiftEntity.pagePositionId, pPublishGiftEntity.buttonType
                , pPublishGiftEntity.title, pPublishGiftEntity.subTitle, "去看看", new QtsNormalNewDialog.OnViewClickListener() {
                    @Override
                    public void onBtnClickListener(QtsNormalNewDialog dialog) {
                        // Button type 1 opens the member experience page through QtsRouter, type 2
                        // opens the sign page through ARouter, and any other value only dismisses
                        // the dialog.
                        if (pPublishGiftEntity.buttonType == 1) {
                            QtsRouter.newInstance("/user/member/center/memberExperience").navigation();
                        } else if (pPublishGiftEntity.buttonType == 2) {
                            ARouter.getInstance().build("/user/center/sign").navigation();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

}
