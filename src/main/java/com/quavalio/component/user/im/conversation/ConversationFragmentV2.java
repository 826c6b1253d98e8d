/*
 * Shows the signed-in user's private-message list: an instant-messaging conversation list with a
 * custom header row for a connection status bar, the latest system notice, push/WeChat switch tips
 * and an empty view. onCreate registers the IM connection listener and creates ConversationVM, and
 * onActivityCreated then binds views, subscribes to RxBus events and LiveData, and starts the IM
 * login check. Each time the fragment is shown again it re-checks app and IM login, reloads
 * conversations and re-queries the latest notice. Loaded conversations are enriched with cached or
 * requested user info, and a job-refresh guide dialog may pop up at most once a day. The flags
 * isErrorOrEmpty, isForceOffline and needShowRefreshGuideDialog carry state between these
 * callbacks.
 */
package com.quavalio.component.user.im.conversation;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.LastMsgResp;
import com.quavalio.company.lib.bean.TipsStateBean;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.event.ConversationChangedEvent;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.PushSwitchEvent;
import com.quavalio.company.lib.event.WeChatSwitchEvent;
import com.quavalio.company.lib.statistics.NotificationUtil;
import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.IMUserInfo;
import com.quavalio.company.lib.utils.IMUserInfoParams;
import com.quavalio.company.lib.utils.IMUserInfoUtil;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.WechatSwitchManager;
import com.quavalio.company.lib.vm.CommonMainVM;
import com.quavalio.company.lib.widget.MultiTipsView;
import com.quavalio.company.lib.widget.QtsBadgeView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.MessageEditBean;
import com.quavalio.component.user.im.chat.MerchantsP2PMessageActivity;
import com.quavalio.component.user.im.service.MessageService;
import com.quavalio.component.user.model.RefreshInfoCountEntity;
import com.quavalio.component.user.popup.FreeRefreshJobGuideDialog;
import com.quavalio.component.user.vm.ConversationVM;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.QTListUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.SDKBean;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quanovan.mobile.qtstim.modules.message.ContactSelectMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tracker.event.core.TrackerCore;
import shared.sdk.module.im.LoginWaitChecker;
import io.reactivex.functions.Consumer;
import com.quavalio.company.lib.utils.RxBus;
import shared.sdk.module.im.ImLoginManager;
import io.reactivex.disposables.CompositeDisposable;
import shared.sdk.module.im.callback.ImLoginCallback;
import shared.sdk.module.im.callback.ImLogoutCallback;
import shared.sdk.module.im.callback.ImConnectionListener;
import tracking.click.ClickTracker;
import com.quanovan.mobile.qpm.TrackerEventIds;

/**
 * user首页 私信页面 消息列表
 */
public class ConversationFragmentV2 extends BaseSimpleFragment implements View.OnClickListener {

    public static final String TAG = ConversationFragmentV2.class.getSimpleName();

    public Context mContext;
    public View mBaseView;

    //消息相关
    public MessageService mMsgService;

    public int unreadMsgCount;//未读消息数量
    public boolean isErrorOrEmpty;

    //topView相关
    public LinearLayout llStatusNotifyBar;
    public TextView tvStatusTips;
    public ImageView ivSystemIcon;
    public TextView tvLastSystemPushDesc;
    public TextView tvLastSystemPushTime;
    public View vSystem;
    public QtsBadgeView vUnreadMsgCountDot;
    public CommonMainVM commonMainVM;
    public View pushRedPont;

    //redDot
    public MultiTipsView mMultiSwitchLayout;
    public TipsStateBean mTipsStateBean;

    //TopView
    public View vTopItemView;
    //Empty
    public LinearLayout emptyLl;

    //会话布局
    public ConversationLayout mConversationLayout;
    public View vGm;

    //会话列表点击弹出框菜单
    public PopupWindow mConversationPopWindow;
    public PopDialogAdapter mConversationPopAdapter;
    public ListView mConversationPopList;
    public List<PopMenuAction> mConversationPopActions = new ArrayList<>();

    public boolean isForceOffline = false;//被下线
    public boolean needShowRefreshGuideDialog;//待显示职位刷新引导弹窗

    public FreeRefreshJobGuideDialog refreshJobGuideDialog;
    public ConversationVM conversationVM;//刷新数据

    public IQUIKitCallBack conversationLoadListener;//更新会话通知
    public ImConnectionListener mQtsTIMEventListener;//im事件

    public ArrayList<String> hasRequestedUserInfo;
    public IMUserInfoUtil.IMUserInfoCallback imUserInfoCallback;
    private List<ConversationInfo> mUserInfoList;

    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Creates the tips state up front so the RxBus switch handlers and initCustomTopView update
     * one shared bean, even if an event arrives before the views exist.
     */
    public ConversationFragmentV2() {
        mTipsStateBean = new TipsStateBean();
    }

    /**
     * Runs after onCreate, so conversationVM and the IM listener already exist. Binds views before
     * the login check, because tryImLogin and the status-bar helpers write into views created by
     * initCustomTopView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mContext = getActivity();
        if (getActivity() != null) {
            commonMainVM = ViewModelProviders.of(getActivity()).get(CommonMainVM.class);
        }
        // Pads the root layout by the status-bar height, so content starts below the system bar.
        ImmersedHelper.setPadding(mBaseView.findViewById(R.id.ll_root), 0, ImmersedHelper.getStatusBarHeight(mContext), 0, 0);
        // Subscribes to the RxBus events before the views are built; the handlers null-check
        // mMultiSwitchLayout for that reason.
        accept();

        initView();
        initData();

        tryImLogin();

        // When a conversation's user info changes, applies the cached info only to the first list
        // item with that id and refreshes that single adapter position. It does nothing if the id
        // is null, the list is empty or nothing is cached for the id.
        RxBus.getInstance().toObservable(this, ConversationChangedEvent.class).subscribe(event -> {
            String uid = event.getConversationId();
            if (uid == null) return;

            List<ConversationInfo> oldInfos = mConversationLayout.getAdapter().getDataSet();
            if (oldInfos == null || oldInfos.size() <= 0) return;

            // Only info already in IMUserInfoUtil's cache is applied; this handler starts no
            // request of its own.
            IMUserInfo imUserInfo = IMUserInfoUtil.INSTANCE.getHasRequestUserInfos().get(uid);
            if (imUserInfo == null) return;

            for (int i = 0; i < oldInfos.size(); i++) {
                ConversationInfo info = oldInfos.get(i);
                if (uid.equals(info.getId())) {
                    IMUserInfoUtil.INSTANCE.buildUserInfo(imUserInfo, info);
                    mConversationLayout.getAdapter().notifyItemChanged(i);
                    return;
                }
            }
        });

        // Any new refresh-count value re-runs the guide check; that method itself decides whether
        // the dialog may show.
        conversationVM.getRefreshInfoCountLD().observe(getViewLifecycleOwner(), refreshInfoCountEntity -> {
            tryShowJobRefreshGuideDialog();
        });

        if (commonMainVM != null) {
            // Fills the header's system-notice row. A logged-out user gets the fixed logged-out
            // text and an empty time; otherwise the first entry of getAllMsg supplies content and
            // time, and a null or empty list gets the fixed no-notice text.
            commonMainVM.getUnReadMsgLD().observe(getViewLifecycleOwner(), new Observer<LastMsgResp>() {
                @Override
                public void onChanged(LastMsgResp lastMsgResp) {
                    // Skips updates once the fragment is no longer safely added, so no view is
                    // touched after detach.
                    if (!isAddAndAttachSafe()) {
                        return;
                    }
                    try {
                        if (tvLastSystemPushDesc != null && tvLastSystemPushTime != null) {
                            if (LoginUtils.isLogout()) {
                                tvLastSystemPushDesc.setText("\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u767b\u5f55\u540e\u67e5\u770b\u901a\u77e5");
                                tvLastSystemPushTime.setText("");
                            } else if (lastMsgResp != null && !QTListUtils.isEmpty(lastMsgResp.getAllMsg())) {
                                tvLastSystemPushDesc.setText(lastMsgResp.getAllMsg().get(0).getContent());
                                tvLastSystemPushTime.setText(lastMsgResp.getAllMsg().get(0).getCreateTime());
                            } else {
                                tvLastSystemPushDesc.setText("\u6682\u65e0\u7cfb\u7edf\u901a\u77e5");
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
            // Drives the dot on the push row from the unread system-message count. The badge is
            // created once and bound to pushRedPont only if that view was found.
            commonMainVM.getUnReadSysMsgCount().observe(getViewLifecycleOwner(), new Observer<Integer>() {
                @Override
                public void onChanged(Integer integer) {
                    try {
                        if (vUnreadMsgCountDot == null) {
                            vUnreadMsgCountDot = new QtsBadgeView(QUtils.getContext());
                            if (null != pushRedPont) {
                                vUnreadMsgCountDot.bindTarget(pushRedPont)
                                        .setShowShadow(false)
                                        .setBadgeGravity(Gravity.CENTER)
                                        .setBadgeTextSize(2, true)
                                        .setBadgeBackgroundColor(Color.parseColor("#FA5555"))
                                        .setBadgeTextColor(Color.parseColor("#FA5555"));
                            }
                        }
                        // A positive count shows the badge with fixed text; zero or null hides it
                        // without animation.
                        if (integer != null && integer > 0) {
                            vUnreadMsgCountDot.setBadgeText("0");
                        } else {
                            vUnreadMsgCountDot.hide(false);
                        }
                    } catch (Exception err) {
                    }
                }
            });
        }
    }


    /***
     * 网络请求
     */
    public void getLastPushMsg() {
        // With no context yet (before onActivityCreated) no query is made. Otherwise the shared
        // CommonMainVM is asked to query.
        if (mContext == null) {
            return;
        }

        if (commonMainVM != null) {
            commonMainVM.queryUpdate();
        }
    }

    /**
     * Called on show and hide. Showing reports exposure and resumes the guide dialog; hiding
     * dismisses an open guide dialog and marks it pending so it comes back on the next show.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            TrackerCore.getTraceIdHelper().onFragmentResume(this);
            refreshGuide();
            QTraceDataUtil.INSTANCE.traceExposureEvent(5000, 1002, 4);
        } else {
            if (refreshJobGuideDialog != null && refreshJobGuideDialog.isShowing()) {
                refreshJobGuideDialog.dismiss();
                needShowRefreshGuideDialog = true;
            }
        }
    }

    /**
     * A pending dialog is shown first and its flag cleared. Otherwise, if the guide has not shown
     * today and both the app and the IM client are logged in, a cached count with
     * todayUsedRefreshNumber other than zero is checked right away. A missing count, or a count of
     * zero, triggers a fresh fetch whose LiveData update reaches tryShowJobRefreshGuideDialog
     * through the observer in onActivityCreated.
     */
    private void refreshGuide() {
        if (needShowRefreshGuideDialog) {
            if (getContext() != null) {
                needShowRefreshGuideDialog = false;
                if (refreshJobGuideDialog == null) {
                    refreshJobGuideDialog = new FreeRefreshJobGuideDialog(getContext());
                }
                refreshJobGuideDialog.show();
            }
        } else if (conversationVM != null && !conversationVM.isTodayShowRefreshGuide() && !LoginUtils.isLogout() && !ImLoginManager.isLogout()) {
            RefreshInfoCountEntity entity = conversationVM.getRefreshInfoCountLD().getValue();
            if (entity != null && entity.todayUsedRefreshNumber != 0) {
                tryShowJobRefreshGuideDialog();
            } else {
                conversationVM.getRefreshInfoCount();
            }
        }
    }

    /**
     * Both this hint and onResume lead to onFragReshow; each one checks visibility first, so a
     * hidden page does no reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onFragReshow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Asks the IM SDK for the first page of up to 10 conversations, starting at offset 0. Only
        // a non-empty result leads to the notification-setting prompt, so users with no chats are
        // not asked. Errors are ignored.
        if (V2TIMManager.getConversationManager() != null) {
            V2TIMManager.getConversationManager().getConversationList(0, 10, new V2TIMValueCallback<V2TIMConversationResult>() {
                @Override
                public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                    if (v2TIMConversationResult != null
                            && v2TIMConversationResult.getConversationList() != null
                            && v2TIMConversationResult.getConversationList().size() > 0){
                        checkNotifySetting();
                    }
                }

                @Override
                public void onError(int i, String s) {

                }
            });
        }

        if (getUserVisibleHint()) {
            onFragReshow();
        }
    }

    /**
     * Reruns the login-dependent state each time the page becomes visible. A kicked-out session
     * shows its banner first. A logged-out app user gets the logged-out notice text, an IM logout
     * and a list reload. A logged-in user goes through tryImLogin. The notice query runs in every
     * case that passes the attach check.
     */
    private void onFragReshow() {
        if (!isAddAndAttachSafe()) return;

        if (isForceOffline) {//被踢
            showForceOffline();
        }

        if (mContext != null) {
            if (LoginUtils.isLogout()) {
                tvLastSystemPushDesc.setText("\u60a8\u8fd8\u672a\u767b\u5f55\uff0c\u8bf7\u767b\u5f55\u540e\u67e5\u770b\u901a\u77e5");
                tvLastSystemPushTime.setText("");
                // A failed IM logout is only reported to the QPM SDK probe with the code, the
                // description and fixed tags; the list is reloaded regardless.
                ImLoginManager.logout(new ImLogoutCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        QPM.getSDKProbe().probe(new SDKBean(String.valueOf(code), desc, "IM", "IM_LOGOUT_FAIL"));
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
                clearConverationList();
            } else {
                tryImLogin();
            }
        }

        getLastPushMsg();
    }


    /**
     * The connection listener is created here and removed in onDestroy, so it lives for the whole
     * fragment, not just its view. Connected hides the status bar, disconnected shows the retry
     * banner, and force-offline sets isForceOffline before showing its banner.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQtsTIMEventListener = new ImConnectionListener() {
            @Override
            public void onConnected() {
                super.onConnected();
                showLoginSuccess();
            }

            @Override
            public void onDisconnected(int code, String error) {
                super.onDisconnected(code, error);
                showLoginFail();

            }

            @Override
            public void onForceOffline() {
                super.onForceOffline();
                isForceOffline = true;
                showForceOffline();

            }

        };
        ImLoginManager.addQtsTIMEvent(mQtsTIMEventListener);
        // The view-model is scoped to this fragment, so it survives view recreation;
        // onActivityCreated relies on it being set here first.
        conversationVM = ViewModelProviders.of(this).get(ConversationVM.class);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.conversation_fragment_v2, container, false);
        return mBaseView;
    }

    /**
     * Undoes the registrations from onCreate and accept, and tells the conversation kit to destroy
     * its conversation state.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mQtsTIMEventListener != null) {
            ImLoginManager.removeQtsTIMEvent(mQtsTIMEventListener);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        ConversationManagerKit.getInstance().destroyConversation();
    }

    /**
     * Opens the notification-settings prompt only if more than 3 days have passed since the stored
     * last show time (3 × 24 × 60 × 60 × 1000 = 259,200,000 ms) and the cached history-send flag
     * is true. For example, a last show 4 days ago gives about 345,600,000 ms, which passes.
     */
    private void checkNotifySetting() {
        if (!isAddAndAttachSafe()) return;
        if (mContext == null) return;

        long notifyOpenDialogShowTime = UserCacheUtils.getInstance(mContext).getNotifyOpenDialogShowTime(mContext);
        if (System.currentTimeMillis() - notifyOpenDialogShowTime > 3 * 24 * 60 * 60 * 1000L
                && isHistorySend(mContext)) {
            NotificationUtil.openNotificationSetting(mContext, new NotificationUtil.OnNextLitener() {
                @Override
                public void onNext() {
                }
            });
        }
    }

    private boolean isHistorySend(Context context) {
        return UserCacheUtils.getInstance(context).getHistorySend();
    }

    /**
     * Subscribes to three bus events and keeps each Disposable in mCompositeDisposable so
     * onDestroy can end them. The unread event recreates the service if needed and re-queries the
     * notice. The push and WeChat events update one field of the shared tips bean and redraw the
     * tips.
     */
    public void accept() {
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, LoadUnreadMsgEvent.class)
                .subscribe(new Consumer<LoadUnreadMsgEvent>() {
                    @Override
                    public void accept(LoadUnreadMsgEvent event) throws Exception {
                        initData();
                        getLastPushMsg();
                    }
                }));

        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, PushSwitchEvent.class)
                .subscribe(new Consumer<PushSwitchEvent>() {
                    @Override
                    public void accept(PushSwitchEvent event) throws Exception {
                        if (mMultiSwitchLayout != null) {
                            mTipsStateBean.setPushOn(event.isOn);
                            mMultiSwitchLayout.showTipsView(mTipsStateBean);
                        }
                    }
                }));

        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, WeChatSwitchEvent.class)
                .subscribe(new Consumer<WeChatSwitchEvent>() {
                    @Override
                    public void accept(WeChatSwitchEvent event) throws Exception {
                        if (mMultiSwitchLayout != null) {
                            mTipsStateBean.setWechatOn(event.isOn);
                            mMultiSwitchLayout.showTipsView(mTipsStateBean);
                        }
                    }
                }));
    }


    //**********************************************************************************
    //初始化

    private void initData() {
        // Creates the HTTP service lazily, at most once while the fragment stays attached; any
        // exception is swallowed and mMsgService stays null.
        if (!isAddAndAttachSafe()) return;

        try {
            if (mMsgService == null) {
                mMsgService = DiscipleHttp.create(MessageService.class);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The conversation layout must be initialised before the header and pop menu are set up.
     * isErrorOrEmpty starts as true, so the first tryImLogin reloads conversations.
     */
    private void initView() {
        if (!isAddAndAttachSafe() || mBaseView == null) return;

        mConversationLayout = mBaseView.findViewById(R.id.conversation_layout);
        // Hides the library's built-in title bar; the fragment's own layout supplies the title
        // area.
        mConversationLayout.getTitleBar().setVisibility(View.GONE);
        vGm = mBaseView.findViewById(R.id.tv_customer_service);
        vGm.setOnClickListener(this);

        initConversation();
        initPopMenuAction();
        initCustomTopView();
        isErrorOrEmpty = true;
        initDevTools();
    }

    /**
     * Inflates the header row only once and reuses it on later calls; the field lookups below then
     * rebind the same views. The status bar, system notice, switch tips, push dot and empty view
     * all live inside this header, not in the fragment layout.
     */
    private void initCustomTopView() {
        if (!isAddAndAttachSafe() || mBaseView == null || mBaseView.getContext() == null) return;

        if (vTopItemView == null) {
            vTopItemView = View.inflate(mBaseView.getContext(), R.layout.conversation_header_action, null);
        }
        llStatusNotifyBar = vTopItemView.findViewById(R.id.ll_status_notify_bar);
        tvStatusTips = vTopItemView.findViewById(R.id.tv_status_desc_label);

        ivSystemIcon = vTopItemView.findViewById(R.id.iv_system_icon);
        tvLastSystemPushDesc = vTopItemView.findViewById(R.id.tv_last_system_push);
        tvLastSystemPushTime = vTopItemView.findViewById(R.id.tv_last_system_push_time);
        vSystem = vTopItemView.findViewById(R.id.layout_system);
        vSystem.setOnClickListener(this);

        mMultiSwitchLayout = vTopItemView.findViewById(R.id.multi_switch_ll);
        pushRedPont = vTopItemView.findViewById(R.id.view_push_red_point);

        // Seeds the tips bean from the current push and WeChat switch managers, so the first
        // render matches the current settings before any switch event arrives.
        mTipsStateBean.setPushOn(AppSwitchManager.Companion.getInstance().isOn());
        mTipsStateBean.setWechatOn(WechatSwitchManager.Companion.getInstance().isOn());
        mMultiSwitchLayout.showTipsView(mTipsStateBean);

        emptyLl = vTopItemView.findViewById(R.id.ll_empty);

        // Tracking tags need vSystem and mMultiSwitchLayout, so they run after the lookups above.
        // The header is handed to the kit last.
        initTraceData();
        setupCustomTopView();
    }

    /**
     * Tags the customer-service entry, the system row and the three switch tips for tracking. The
     * tips share one event code and differ only in the typeName field added by
     * getSwitchLLBaseTrace.
     */
    private void initTraceData() {
        TraceTagHelper.INSTANCE.makeTag(vGm, "vGm", EventEntityCompat.buildEvent("", "QTS108515900000"), true);
        TraceTagHelper.INSTANCE.makeTag(vSystem, "vSystem", EventEntityCompat.buildEvent("", "QTS108515910000"), true);
        TrackerCompact.INSTANCE.trackerTag(mMultiSwitchLayout.getWechatTipsView(), EventEntityCompat.buildEvent("5518", "QTS108515890000", null, getSwitchLLBaseTrace("w")), false, false);
        TrackerCompact.INSTANCE.trackerTag(mMultiSwitchLayout.getTrackTipsView(), EventEntityCompat.buildEvent("6306", "QTS108515890000", null, getSwitchLLBaseTrace("t")), false, false);
        TrackerCompact.INSTANCE.trackerTag(mMultiSwitchLayout.getPushTipsView(), EventEntityCompat.buildEvent("", "QTS108515890000", null, getSwitchLLBaseTrace("p")), false, false);

    }

    /**
     * Builds a trace carrying only a distinct typeName field; the callers pass "w", "t" or "p".
     */
    private BaseTrace getSwitchLLBaseTrace(String typeName) {
        BaseTrace baseTrace = new BaseTrace();
        baseTrace.appendDistinctFields("typeName", typeName);
        return baseTrace;
    }

    /**
     * Only active when dev tools are enabled. Counts touch events on the title area; after four
     * events the fifth opens the dev page and resets the counter. Each tap usually delivers
     * several events, so fewer than five taps may be needed.
     */
    private void initDevTools() {
        if (!AppUtil.isDevToolsEnable) {
            return;
        }
        try {
            mBaseView.findViewById(R.id.cl_title).setOnTouchListener(new View.OnTouchListener() {
                public int clickCount;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (clickCount >= 4) {
                        clickCount = 0;
                        AppUtil.toDev(getActivity());
                    } else {
                        clickCount++;
                    }
                    // Returning false leaves the event unconsumed, so the title keeps its normal
                    // touch handling.
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * The empty view shows only when the last load was flagged error-or-empty, the adapter exists
     * and its data set is empty; every other case hides it.
     */
    private void setupEmpty() {
        if (isErrorOrEmpty && mConversationLayout.getAdapter() != null && QTListUtils.isEmpty(mConversationLayout.getAdapter().getDataSet())) {
            emptyLl.setVisibility(View.VISIBLE);
        } else {
            emptyLl.setVisibility(View.GONE);
        }
    }

    /**
     * Reports whether any of the first 21 items (indexes 0 to 20) has unread messages with a last
     * message inside the past 24 hours. Items further down are not checked.
     */
    private boolean hasUnReadMsg() {
        List<ConversationInfo> datas = mConversationLayout.getAdapter().getDataSet();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (i > 20) {
                    break;
                }
                ConversationInfo conversationInfo = datas.get(i);
                // The last message time is multiplied by 1000, so it is read as seconds and turned
                // into milliseconds for isAfterYesterday.
                if (conversationInfo.getUnRead() > 0 && isAfterYesterday(conversationInfo.getLastMessageTime() * 1000L)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates the load callback only once and reuses it on later calls; the list listeners are set
     * on every call.
     */
    private void initConversation() {
        if (!isAddAndAttachSafe() || mConversationLayout == null) return;

        if (conversationLoadListener == null) {
            conversationLoadListener = new IQUIKitCallBack() {

                @Override
                public void onSuccess(Object data) {
                    // A successful load records whether the list is empty, starts the user-info
                    // enrichment and updates the empty view. In every case the custom top row is
                    // re-added afterwards.
                    if (data instanceof ConversationProvider) {
                        List<ConversationInfo> ls = ((ConversationProvider) data).getDataSource();
                        isErrorOrEmpty = QTListUtils.isEmpty(ls);
                        getIMUserInfo(ls);
                        setupEmpty();
                    }

                    showCustomTopView();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    isErrorOrEmpty = true;
                    showCustomTopView();
                }

                @Override
                public void onLoadResult(boolean result) {
                }

                @Override
                public void afterConversationLoad(List<ConversationPartJobInfo> dataSource) {
                }

                @Override
                public void onConversationRefreshed(List<ConversationInfo> dataSource) {
                    showCustomTopView();
                    setupEmpty();
                }

                @Override
                public void onUnLogin() {
                    showCustomTopView();
                }

                // Called per item by the kit; fills the title and avatar fields from the cached
                // user info when there is any and returns the same object.
                @Override
                public ConversationInfo buildItemConversation(ConversationInfo info) {
                    IMUserInfo imUserInfo = IMUserInfoUtil.INSTANCE.getHasRequestUserInfos().get(info.getId());
                    if (imUserInfo == null) return info;

                    IMUserInfoUtil.INSTANCE.buildUserInfo(imUserInfo, info);
                    return info;
                }
            };
        }

        // Reaching the list bottom only logs a function event; no further page is loaded here.
        mConversationLayout.loadMoreListener = new ConversationListLayout.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                QPM.getEventLogProbe().probe(TrackerEventIds.Companion.getFUNCTION_EVENT(),"onReachBottom","");
            }
        };
        // Supplies preview text for custom messages: type 118 uses the edit bean's content, type
        // 117 the contact card's title. Any other type, or a payload that fails to parse, yields
        // null.
        mConversationLayout.initList(conversationLoadListener, new IConversationThumbnail() {
            @Override
            public String getThumbnail(CustomCommonMessage msg) {
                if (118 == msg.getType()) {
                    MessageEditBean bean = msg.getRealMessage(MessageEditBean.class);
                    return bean != null ? bean.content : null;
                } else if (117 == msg.getType()) {
                    ContactSelectMessage realMessage = msg.getRealMessage(ContactSelectMessage.class);
                    return realMessage != null ? realMessage.title : null;
                }
                return null;
            }
        });

        //单击事件
        mConversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            // A tap opens the chat and logs the click with the item position.
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                startChatActivity(conversationInfo);
                TrackerCompact.INSTANCE.trackerClickEvent(EventEntityCompat.buildEvent("4978", "QTS108515930000", position, new TraceData()));

            }
        });

        //长按出现删除操作框
        mConversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                startPopShow(view, position, conversationInfo);
            }
        });

        // Tags each bound row for exposure tracking, using its position both in the event and as
        // the tag key.
        mConversationLayout.getConversationList().setOnBindViewHolderListener(new ConversationListLayout.OnBindViewHolderListener() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                TrackerCompact.INSTANCE.trackerTag(viewHolder.itemView, EventEntityCompat.buildEvent("4978", "QTS108515930000", position, new TraceData()), false, false, position + "");

            }
        });
    }

    /**
     * Hands the header view to the conversation kit; the null check guards a missing kit instance.
     */
    private void setupCustomTopView() {
        if (ConversationManagerKit.getInstance() != null) {
            ConversationManagerKit.getInstance().setConversationTopView(vTopItemView);
        }
    }

    /**
     * Keeps one synthetic item of type 100 at the top of the list to host the header. An existing
     * type-100 item at position 0 is reused; otherwise a new non-group, pinned item is built with
     * the current millisecond time as its id.
     */
    private void showCustomTopView() {
        if (!isAddAndAttachSafe()) return;

        if (mConversationLayout != null
                && mConversationLayout.getConversationList() != null
                && mConversationLayout.getConversationList().getAdapter() != null) {
            ConversationInfo topConversation = null;
            if (mConversationLayout.getConversationList().getAdapter().getItemCount() > 0) {
                ConversationInfo info = mConversationLayout.getConversationList().getAdapter().getItem(0);
                if (info != null && info.getType() == 100) {
                    topConversation = mConversationLayout.getConversationList().getAdapter().getItem(0);
                }
            }
            if (topConversation == null) {
                topConversation = new ConversationInfo();
                topConversation.setType(100);
                topConversation.setGroup(false);
                topConversation.setTop(true);
                topConversation.setId(String.valueOf(System.currentTimeMillis()));
            }
            // Sets the time to twice the current time, a value later than any real message time,
            // on every call.
            topConversation.setLastMessageTime(System.currentTimeMillis() + System.currentTimeMillis());
            mConversationLayout.addCustomTopView(topConversation);

            setupCustomTopView();
        }
    }

    /**
     * Anchors the menu at the row's x position and half-way down its height, using integer
     * division: a row at y = 300 with height 121 gives 300 + 60 = 360.
     */
    private void startPopShow(View view, int position, ConversationInfo conversationInfo) {
        showItemPopMenu(position, conversationInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }

    /**
     * 长按后弹出删除菜单
     *
     * @param position          点击的位置
     * @param conversationLayout conversation
     * @param x                 x坐标
     * @param y                 y坐标
     */
    private void showItemPopMenu(final int position, final ConversationInfo conversationLayout, float x, float y) {
        // Does nothing without menu actions, so initPopMenuAction must have run. Each call
        // inflates a new list and adapter and replaces mConversationPopWindow.
        if (!isAddAndAttachSafe() || mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }

        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout_shadow, null);
        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
        // Runs the tapped action with the captured position and conversation, then closes the
        // menu.
        mConversationPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ClickTracker.onItemClick(this, adapterView, view, i, l);
                PopMenuAction action = mConversationPopActions.get(i);
                if (action.getActionClickListener() != null) {
                    action.getActionClickListener().onActionClick(position, conversationLayout);
                }
                mConversationPopWindow.dismiss();
            }
        });
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);

        mConversationPopAdapter.setDataSource(mConversationPopActions);

        // PopWindowUtil places the menu relative to mBaseView at the truncated int coordinates.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);

        // The popup auto-closes after 10,000 ms (10 s). The timer closes only the popup opened
        // here, not a newer one.
        final PopupWindow popWindow = mConversationPopWindow;
        mBaseView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.dismiss();
            }
        }, 10000);
    }

    /**
     * Builds the one-entry long-press menu, a delete action, and copies it into the shared list in
     * place with clear and addAll, so the list object stays the same.
     */
    private void initPopMenuAction() {

        if (!isAddAndAttachSafe()) return;

        List<PopMenuAction> conversationPopList = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, final Object data) {
                // Shows a confirm dialog. Confirming first marks the one-to-one conversation as
                // read on the server, and deletes the conversation only if that succeeds; a
                // failure shows a toast and keeps the conversation.
                new QtsDialog.Builder(mContext)
                        .withTitle("\u63d0\u793a")
                        .withContent("\u5220\u9664\u540e\uff0c\u5c06\u6e05\u7a7a\u8be5\u4f1a\u8bdd\u5185\u6d88\u606f\u7684\u672a\u8bfb\u72b6\u6001\u548c\u7ea2\u70b9\u63d0\u9192")
                        .withPositive("\u5220\u9664")
                        .withPositiveColorInt(ContextCompat.getColor(mContext,R.color.c_fa5555))
                        .withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                            @Override
                            public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                                V2TIMManager.getMessageManager().markC2CMessageAsRead(((ConversationInfo) data).getId(),
                                        new V2TIMCallback() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                ToastUtils.shortToast("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                            }

                                            @Override
                                            public void onSuccess() {
                                                deleteConversation(position, data);
                                            }
                                        });
                            }
                        })
                        .withNegativeColorInt(ContextCompat.getColor(mContext, R.color.c_172238))
                        .withNegative("\u53d6\u6d88")
                        .show();

                // The menu closes as soon as the dialog opens, whatever the user picks.
                mConversationPopWindow.dismiss();
            }
        });

        action.setActionName(getResources().getString(R.string.user_chat_delete));
        conversationPopList.add(action);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopList);
    }

    /**
     * Deletes through the layout. On success the empty view is shown when exactly one entry is
     * left in the adapter data, and hidden when the data is empty or holds two or more. A failure
     * shows a toast.
     */
    private void deleteConversation(int position, Object data) {
        mConversationLayout.deleteConversation(position, (ConversationInfo) data, new ConversationManagerKit.ConversationDeleteListener() {
            @Override
            public void success() {
                if (mConversationLayout.getAdapter() != null && !QTListUtils.isEmpty(mConversationLayout.getAdapter().getDataSet())
                        && mConversationLayout.getAdapter().getDataSet().size() == 1) {
                    emptyLl.setVisibility(View.VISIBLE);
                } else {
                    emptyLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(int code, String msg) {
                ToastUtils.shortToast("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }

    /**
     * Reloads the list through the layout when the kit instance exists; after an IM logout this
     * reload is what refreshes the list.
     */
    private void clearConverationList() {
        if (ConversationManagerKit.getInstance() != null) {
            mConversationLayout.loadConversations();
        }
    }

    /**
     * Maps the conversation to a ChatInfo (type 2 for a group, 1 otherwise) with the same id and
     * title, then opens the chat screen when an activity is attached.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        if (conversationInfo == null) {
            return;
        }

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(conversationInfo.isGroup() ? 2 : 1);

        chatInfo.setId(conversationInfo.getId());
        chatInfo.setChatName(conversationInfo.getTitle());

        if (getActivity() != null) {
            MerchantsP2PMessageActivity.start(getActivity(), chatInfo, 0);
        }
    }


    /**
     * Customer service opens the online contact screen. The system row sends logged-out users to
     * the login route and everyone else to the company message list page with an empty bundle.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (mContext == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_customer_service) {
            QUtils.contactToQiYuOnline(mContext);
        } else if (id == R.id.layout_system) {
            if (mContext == null) {
                return;
            }
            if (LoginUtils.isLogout()) {
                ARouter.getInstance().build("/user/center/login").navigation();
                return;
            }
            Bundle bundle = new Bundle();
            JumpUtil.jumpPage(mContext, "PUSH_COMPANY_MESSAGE_LIST_PAGE", bundle);
        }
    }

    /**
     * Decides which status to show and whether to log in. A logged-out app user has no IM session
     * to report, so the bar is hidden. An uninitialised IM client shows a fixed text and stops. A
     * non-empty login user clears the force-offline flag and hides the bar. Login is attempted
     * only when not force-offline; while force-offline only the banner's click restarts it.
     */
    private void tryImLogin() {
        if (!isAddAndAttachSafe() || mContext == null) return;

        if (LoginUtils.isLogout()) {
            showLoginSuccess();
            return;
        }

        if (!ImLoginManager.isInited()) {
            showStatusBar("\u6ca1\u6709\u521d\u59cb\u5316");
            return;
        }

        if (!TextUtils.isEmpty(ImLoginManager.getLoginUser())) {
            isForceOffline = false;
            showLoginSuccess();
        }
        if (!isForceOffline) {
            // Both outcomes reload the list, so it matches the new session state. Wait codes from
            // LoginWaitChecker leave the bar unchanged.
            if (ImLoginManager.isLogout()) {
                ImLoginManager.login(new ImLoginCallback() {
                    @Override
                    public void onSuccess(IMLoginInfoResp resp) {
                        showLoginSuccess();
                        //重载数据
                        mConversationLayout.loadConversations();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        mConversationLayout.loadConversations();
                        boolean isWait = LoginWaitChecker.isWaitLogin(code);
                        if (!isWait) {
                            //错误码 6208 按登录成功显示
                            if (code == 6208) {
                                showLoginSuccess();
                            } else {
                                showLoginFail();
                            }
                        }
                    }
                });
            } else {
                // When already logged in, the list is reloaded only if the last load was empty or
                // failed.
                if (isErrorOrEmpty) {
                    mConversationLayout.loadConversations();
                }
            }
        }
    }

    //---------------------------------------------------------------------------

    private void showForceOffline() {
        // Reloads the list and shows a clickable banner. The click clears isForceOffline before
        // tryImLogin, which would otherwise skip the login.
        if (mConversationLayout != null) {
            mConversationLayout.loadConversations();
        }
        showStatusBar("\u804a\u5929\u8d26\u53f7\u672a\u767b\u5f55\uff0c\u70b9\u8fd9\u91cc\u767b\u5f55", new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.onClick(v);
                isForceOffline = false;
                showLoginWait();
                tryImLogin();
            }
        });
    }

    /**
     * Shows a connecting text without a click action.
     */
    private void showLoginWait() {
        showStatusBar("\u6b63\u5728\u8fde\u63a5");
    }

    /**
     * Shows a clickable retry banner that switches to the connecting text and tries the login
     * again.
     */
    private void showLoginFail() {
        showStatusBar("\u8fde\u63a5\u65ad\u5f00\uff0c\u70b9\u51fb\u91cd\u8bd5", new View.OnClickListener() {
            public void onClick(View v) {
                ClickTracker.onClick(v);
                showLoginWait();
                tryImLogin();
            }
        });
    }

    /**
     * The empty string hides the bar, which this code uses as its success state.
     */
    private void showLoginSuccess() {
        showStatusBar("");
    }

    private void showStatusBar(String str) {
        showStatusBar(str, null);
    }

    /**
     * Returns silently until initCustomTopView has bound the bar views. A non-empty text shows the
     * bar and sets the click action; passing null replaces any earlier action, so a stale retry
     * does not remain attached. An empty or null text hides the bar.
     */
    private void showStatusBar(String str, @Nullable View.OnClickListener onClickListener) {
        if (llStatusNotifyBar == null || tvStatusTips == null)
            return;

        if (!TextUtils.isEmpty(str)) {
            llStatusNotifyBar.setVisibility(View.VISIBLE);
            tvStatusTips.setText(str);
            tvStatusTips.setOnClickListener(onClickListener);
        } else {
            llStatusNotifyBar.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog needs a loaded count, a refreshable job not yet refreshed, a context, no guide
     * shown today and no recent unread messages. Today's show is recorded before display, so it
     * counts even when the page is hidden; in that case only the pending flag is set, and
     * refreshGuide shows the dialog later.
     */
    private void tryShowJobRefreshGuideDialog() {
        if (conversationVM.getRefreshInfoCountLD().getValue() != null
                && conversationVM.unRefreshAndHasRefreshJob()
                && getContext() != null
                && !conversationVM.isTodayShowRefreshGuide()
                && !hasUnReadMsg()) {
            conversationVM.refreshGuideShowed();
            if (isFragmentVisible()) {
                refreshJobGuideDialog = new FreeRefreshJobGuideDialog(getContext());
                refreshJobGuideDialog.show();
            } else {
                needShowRefreshGuideDialog = true;
            }
        }
    }

    /**
     * Compares the given millisecond time with the moment exactly one day before now, not with
     * midnight. Example: at 10:00, a message from 11:00 the day before returns true, and one from
     * 09:00 the day before returns false.
     */
    public static boolean isAfterYesterday(long lastTime) {
        Calendar todayZero = Calendar.getInstance();
        todayZero.setTimeInMillis(lastTime);
        Calendar yesterdayZero = Calendar.getInstance();
        yesterdayZero.add(Calendar.DATE, -1);
        return todayZero.after(yesterdayZero);
    }


    /**
     * Keeps the latest list in mUserInfoList so the callback, created only once, always applies
     * results to the newest load. When conversion yields parameters to fetch, they are requested
     * and applied in the callback; otherwise the cached info is applied at once. Exceptions are
     * swallowed.
     */
    private void getIMUserInfo(List<ConversationInfo> ls) {
        if (ls == null || ls.isEmpty() || getContext() == null) return;

        mUserInfoList = ls;
        if (imUserInfoCallback == null) {
            imUserInfoCallback = new IMUserInfoUtil.IMUserInfoCallback() {
                @Override
                public void updateInfo(List<IMUserInfo> userInfos) {
                    if (userInfos != null && userInfos.size() > 0) {
                        buildUserInfo(mUserInfoList);
                    }
                }
            };
        }
        // The requested-id list is created once and passed to each conversion, so it persists
        // across loads.
        if (hasRequestedUserInfo == null) {
            hasRequestedUserInfo = new ArrayList<>();
        }
        try {
            List<IMUserInfoParams> converseList = IMUserInfoUtil.INSTANCE.covertConversationParams(ls, hasRequestedUserInfo);

            if (getContext() != null && converseList != null && converseList.size() > 0) {
                IMUserInfoUtil.INSTANCE.requestIMUserInfo(getContext(), converseList, imUserInfoCallback);
            } else {
                buildUserInfo(ls);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Applies cached user info to each item of ls that has an entry and refreshes adapter position
     * i. This uses the list index as the adapter position, so ls is expected to be in adapter
     * order. With an empty cache nothing changes.
     */
    private void buildUserInfo(List<ConversationInfo> ls) {
        try {
            if (ls != null && ls.size() > 0 && IMUserInfoUtil.INSTANCE.getHasRequestUserInfos().size() > 0) {
                for (int i = 0; i < ls.size(); i++) {
                    ConversationInfo info = ls.get(i);
                    IMUserInfo imUserInfo = IMUserInfoUtil.INSTANCE.getHasRequestUserInfos().get(info.getId());
                    if (imUserInfo != null) {
                        IMUserInfoUtil.INSTANCE.buildUserInfo(imUserInfo, info);
                        mConversationLayout.getAdapter().notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
