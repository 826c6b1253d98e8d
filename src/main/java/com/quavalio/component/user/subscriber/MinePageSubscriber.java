/*
 * Dispatches "mine_page_action" bridge calls by targetName. The actions open the invoice list,
 * save the personal-center entity, compute red dots, show a share dialog, open the auth page or
 * open the member page. Only showExposureDot answers through the callback, and it answers
 * asynchronously once the last speed-success time comes back from the server. The red-dot flag and
 * the saved entity live in fields, so their values persist across calls on the same instance. An
 * unknown targetName does nothing.
 */
package com.quavalio.component.user.subscriber;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.event.MineTabDotEvent;
import com.quavalio.company.lib.event.SpeedRecordRefreshEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quavalio.company.lib.utils.MemberUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalColumnDialog;
import com.quavalio.component.user.R;
import com.quavalio.component.user.service.UserService;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import bridge.core.BridgeBinding;
import com.quavalio.company.lib.base.ViewManager;
import bridge.core.route.MapMessageHandler;
import tracking.click.ClickTracker;
import flutter.bridge.gson.GsonUtils;
import bridge.core.BridgeResult;
import com.quavalio.company.lib.utils.RxBus;

@BridgeBinding(targetName = "mine_page_action")
public class MinePageSubscriber extends MapMessageHandler implements UMShareListener {

    /**
     * Holds the entity parsed by the most recent saveEntity call, after it has been saved through
     * LoginUtils.
     */
    public UserPersonalCenterEntity mCenterEntity;
    /**
     * Set from the most recent non-null showExposureDot params. When params is null it keeps its
     * previous value.
     */
    public boolean hasRedDotMine = false;


    @Override
    public void onCall(final String targetName, Object params, final BridgeResult callBackFunction) {
        // Captured once for the HTTP transformer, the observer and the auth jump. Other branches
        // look up the current activity again.
        Activity activity = ViewManager.getInstance().currentActivity();
        if (targetName.equals("goToInvoicePage")) {
            ARouter.getInstance().build("/company/invoice_list").navigation(ViewManager.getInstance().currentActivity());
        } else if (targetName.equals("saveEntity")) {
            mCenterEntity = GsonUtil.GsonToBean(params.toString(), UserPersonalCenterEntity.class);
            LoginUtils.saveUserInfo(ViewManager.getInstance().currentActivity(), mCenterEntity);
        } else if (targetName.equals("showExposureDot")) {
            String paramsLog = "params:" + params;
            if (null != params) {
                // params is expected to be a Map whose "hasRedDotMine" entry holds a Boolean,
                // which is unboxed into the field.
                Map<String, Boolean> hasRedDotMineMap = (Map<String, Boolean>) params;
                hasRedDotMine = hasRedDotMineMap.get("hasRedDotMine");
            }

            // The request runs asynchronously, and the bridge reply is sent only from onNext. If
            // the response data is null, no event is posted and the caller gets no reply.
            DiscipleHttp.create(UserService.class).lastSpeedSuccessTime()
                    .compose(new DefaultTransformer<>(activity))
                    .subscribe(new BaseObserver<BaseResponse<Long>>(activity) {
                        @Override
                        public void onNext(BaseResponse<Long> longBaseResponse) {
                            if (longBaseResponse.getData() != null) {
                                SpeedRecordRefreshEvent speedRecordRefreshEvent = new SpeedRecordRefreshEvent();
                                //服务器时间
                                long serviceTime = longBaseResponse.getData();

                                //本地红点开启时间
                                long localRedTime = SPUtil.getRedTimeValue(getContext(), 0L);
                                //服务器开启时间>本地记录开启时间，开启红点消失为false
                                boolean speedExposureDot = serviceTime > localRedTime;
                                speedRecordRefreshEvent.setShowRed(speedExposureDot);
                                RxBus.getInstance().post(speedRecordRefreshEvent);

                                // params is the value captured from onCall. The tab event is
                                // posted only when params was given, so a null params call updates
                                // just the speed-record dot.
                                if (null != params) {
                                    //“我的”tab上的红点
                                    MineTabDotEvent mineTabDotEvent = new MineTabDotEvent();
                                    // Example: if hasRedDotMine is false and speedExposureDot is
                                    // true, the tab dot is still shown.
                                    mineTabDotEvent.setShowRed(hasRedDotMine || speedExposureDot);
                                    RxBus.getInstance().post(mineTabDotEvent);
                                }

                                // The reply carries only the speed-record dot flag, not the
                                // combined tab flag.
                                ResponseMessage<Boolean> responseMessage = new ResponseMessage();
                                responseMessage.setData(speedExposureDot);
                                callBackFunction.success(GsonUtils.Gson2Map(responseMessage));

                            }
                        }

                        // Nothing needs doing when the stream completes, because the reply has
                        // already been sent from onNext.
                        @Override
                        public void onComplete() {
                        }
                    });

        } else if (targetName.equals("showShareDialog")) {
            // The dialog and its button callback both work with the current activity at click
            // time.
            final Activity currentActivity = ViewManager.getInstance().currentActivity();
            final QtsNormalColumnDialog qtsNormalColumnDialog = new QtsNormalColumnDialog(currentActivity);
            qtsNormalColumnDialog.setTitle("分享有礼");
            qtsNormalColumnDialog.setContentStr("邀请新商家注册后，联系客服领取价值30元的点卡道具，提高招人速度");
            qtsNormalColumnDialog.setPositive("确认分享", R.drawable.wecht_icon, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    boolean productEnv = QUtils.isProductEnv();
                    //生产环境
                    String hrefUrl;
                    // The share link host depends on whether the app runs in the production
                    // environment.
                    if (productEnv) {
                        hrefUrl = "https://m.company.example/business/shareLogin";
                    } else {
                        hrefUrl = "https://test-m.company.example/business/shareLogin";
                    }
                    // The cached account id is appended as the shareAccountId query parameter so
                    // the shared link carries the sharer's account.
                    String url = hrefUrl + "?shareAccountId=" + UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).getAccountId();
                    // This subscriber is passed as the UMShareListener. Its callbacks below are
                    // empty, so the share outcome is not acted on.
                    ShareUtils.shareByShareUrl(ViewManager.getInstance().currentActivity(), MinePageSubscriber.this,
                            SHARE_MEDIA.WEIXIN, "给你送个红包", url,
                            "注册即可领取", "https://images.company.example/108.png");
                    qtsNormalColumnDialog.dismiss();
                    // The click trace shares its first two ids with the exposure trace logged when
                    // the dialog is shown.
                    TraceDataUtil.traceClickEvent(new TraceData(8176L, 1551L, 1313L, true));
                }
            });
            // Only the positive share button is visible, and the inside close icon is cleared.
            qtsNormalColumnDialog.setNegativeVisible(false);
            qtsNormalColumnDialog.setIvInsideClose(null);
            qtsNormalColumnDialog.show();
            // Exposure is traced right after the dialog is shown.
            TraceDataUtil.traceExposureEvent(new TraceData(8176L, 1551L, 0L, true));
        } else if(targetName.equals("enterPersonalAuth")) {
            JumpUtil.jumpPage(activity,"AUTH_VERIFIED_PAGE",null);
        } else if (targetName.equals("jumpMemberPage")) {
            MemberUtils.Companion.jumpMemberPage();
        }
    }

    /**
     * The four share callbacks below are intentionally empty.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
