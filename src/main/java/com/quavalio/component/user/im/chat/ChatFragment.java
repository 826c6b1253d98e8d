/*
 * Runs the chat screen where the signed-in account talks to one candidate through the IM chat
 * layout, and adds the screen's business features around it. These include custom message cards, a
 * top bar for phone and wechat requests with a job/candidate entry, common-phrase management, and
 * sending a picked location. onCreate registers two broadcast receivers. onCreateView inflates the
 * view once, reads the conversation and job ids from the arguments, and creates the HTTP services
 * and the layout helper. onActivityCreated then runs initView, which wires the layout, title, top
 * bar and phrases in that order. The top bar's look comes from shared state: mPagerState,
 * mMobileClickEnable and mWechatClickEnable, which the server-status calls and the chat layout's
 * status listener update and which showTopState applies. onDestroy marks messages read and
 * releases dialogs, receivers, subscriptions and the chat session.
 */
package com.quavalio.component.user.im.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.delegate.IViewDelegate;
import com.quavalio.company.lib.delegate.QBaseViewDlegate;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.company.lib.widget.ageementView.AgreementView;
import com.quavalio.company.lib.widget.dialog.QtsImageSimpleDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.RecentThirtyDaysBean;
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl;
import com.quavalio.component.user.im.chat.viewholder.ContactExchangeSelectVH;
import com.quavalio.component.user.im.chat.viewholder.ContactExchangeTipsViewHolder;
import com.quavalio.component.user.im.chat.viewholder.ContactInfoViewHolder;
import com.quavalio.component.user.im.chat.viewholder.ContactSuccessViewHolder;
import com.quavalio.component.user.im.chat.viewholder.ContactExchangeViewHolder;
import com.quavalio.component.user.im.chat.viewholder.LocationViewHolder;
import com.quavalio.component.user.im.chat.viewholder.StudentInfoViewHolder;
import com.quavalio.component.user.im.entity.ContactExchangeMessage;
import com.quavalio.component.user.im.entity.ContactsStatus;
import com.quavalio.component.user.im.entity.IMBusinessEntity;
import com.quavalio.component.user.im.entity.LocationMessage;
import com.quavalio.component.user.im.service.MessageService;
import com.quavalio.component.user.phrase.PhraseService;
import com.quavalio.component.user.phrase.PhraseWindow;
import com.quavalio.component.user.ui.MessageMoreActivity;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

import shared.sdk.module.im.ImLoginManager;
import app.shared.core.im.callback.ChatLayoutCallback;
import app.shared.core.im.callback.JobViewHolderClickListener;
import app.shared.core.im.helper.ChatLayoutHelper;
import app.shared.core.im.receiver.ImReceiverUtils;
import tracking.click.ClickTracker;
import ui.loading.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ChatFragment extends BaseFragment {

    public static final String TAG = ChatFragment.class.getSimpleName();
    public View mBaseView;
    public QChatLayout mChatLayout;
    public ChatInfo mChatInfo;
    public TitleBarLayout mTitleBar;
    public Toast mToast;
    public LoadingDialog mLoadingDialog;
    public PhraseWindow mPhraseWindow;
    public PhraseService mService;

    /**
     * mPartJobApplyId, mPartJobId and mRecommendUserId count as present only when above zero.
     * Bundle.getLong returns 0 for a missing key, so zero means unknown here. getLatestPartJob can
     * fill them later from the server. Which of them are set decides whether the job-info entry
     * shows, which page jumpToUserInfo opens and which keys go into the swap and send requests.
     */
    public long mPartJobApplyId;
    public long mPartJobId;
    public String mPartJobTitle;
    public long mRecommendUserId;
    public int mRecommendType;
    public MessageService mIMService;
    /**
     * Stays null until addTopAction inflates it, so getLatestPartJob checks it before showing or
     * hiding the bar.
     */
    public View mTopActionView;

    /**
     * <p>标准状态</p>
     */
    public static final int NORMAL = 0;

    /**
     * <p>拉黑状态</p>
     */
    public static final int BLACK = 1;

    /**
     * <p>过期状态</p>
     */
    public static final int OUT_TIME = 2;

    /**
     * <p>当前是什么模式:正常模式,已拉黑，过期</p>
     */
    public int mPagerState = NORMAL;

    /**
     * <p>电话是否可点击</p>
     */
    public boolean mMobileClickEnable;

    /**
     * <p>微信是否可点击</p>
     */
    public boolean mWechatClickEnable;
    /**
     * These views are assigned only in addTopAction. setTopActionEnableSimple and
     * setTopActionEanbleWithText dereference them, so every status update assumes addTopAction has
     * already run.
     */
    public TextView tvPhone;
    public TextView tvWechat;
    public LinearLayout llPhone;
    public LinearLayout llWechat;
    public LinearLayout llJobInfo;
    /**
     * One-shot guards for isFilterContactExchange, one per contact card type 1 to 4. Nothing in
     * this class clears them, so within one fragment instance each guarded type is acted on at
     * most once.
     */
    public boolean apply_contact_type_phone = false;
    public boolean apply_contact_type_wechat = false;
    public boolean apply_contact_type_phone_refused = false;
    public boolean apply_contact_type_wechat_refused = false;

    /**
     * Replaced with a new helper on each location or camera request, so onRequestPermissionsResult
     * forwards results only to the most recent request's helper.
     */
    public PermissionHelper mPermissionHelper;
    public String[] permissions;
    public IViewDelegate tempUtile;
    public LoadingProgress progressDialog;

    public BroadcastReceiver mBlackReceiver;

    /**
     * The thirty-day status, phrase-list and add-phrase subscriptions are added here so onDestroy
     * can cancel them together.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ChatLayoutHelper mChatLayoutHelper;
    public BroadcastReceiver mReceiver;

    /**
     * Maps the type of a custom message to its view holder and decides whether the row shows an
     * avatar (setWithHead). It returns null when the parent, the message or the activity is
     * missing, and for any type not listed below.
     */
    public ChatLayoutHelper.CustomViewDrawer mCustomViewDrawer = new ChatLayoutHelper.CustomViewDrawer() {
        @Override
        public BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage message) {
            if (parent != null && message != null && getActivity() != null) {
                BaseChatViewHolder baseChatViewHolder = null;
                // Type 103 is always drawn as the contact-exchange card with an avatar, and button
                // taps on it go to mOnCardBtnClickListener.
                if (message.getType() == 103) {
                    message.setWithHead(true);
                    baseChatViewHolder = new ContactExchangeViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.chat_custom_msg_contact_exchange, parent, false), mOnCardBtnClickListener);
                } else if (message.getType() == 104) {
                    // Type 104 depends on the sender. When the current user sent it, it is a
                    // headless tips row. When the peer sent it, it uses the same exchange card as
                    // 103. For example, a 104 whose rootMessageInfo.isSelf() is true gets
                    // ContactExchangeTipsViewHolder.
                    if (message.rootMessageInfo != null && message.rootMessageInfo.isSelf()) {
                        message.setWithHead(false);
                        baseChatViewHolder = new ContactExchangeTipsViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.message_adapter_content_tips, parent, false), message.getType());
                    } else {
                        message.setWithHead(true);
                        baseChatViewHolder = new ContactExchangeViewHolder(LayoutInflater.from(getActivity())
                                .inflate(R.layout.chat_custom_msg_contact_exchange, parent, false), mOnCardBtnClickListener);
                    }
                } else if (message.getType() == 101) {
                    message.setWithHead(true);
                    baseChatViewHolder = new LocationViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.location_show_view, parent, false), message.getType(), getActivity());
                } else if (message.getType() == 106) {
                    message.setWithHead(false);
                    baseChatViewHolder = new StudentInfoViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.user_student_info_item, parent, false));
                } else if (message.getType() == 117) {
                    // Type 117 cards send their taps to mExchangeSelectListener, which routes them
                    // into the same swap request as the top bar buttons.
                    message.setWithHead(true);
                    baseChatViewHolder = new ContactExchangeSelectVH(LayoutInflater.from(getActivity())
                            .inflate(R.layout.user_item_contact_select, parent, false), mExchangeSelectListener);
                } else if (message.getType() == 120) {
                    message.setWithHead(true);
                    baseChatViewHolder = new ContactInfoViewHolder(LayoutInflater.from(getActivity())
                            .inflate(R.layout.user_item_contact_info, parent, false));
                } else if (message.getType() == 119) {
                    // the card asking whether the candidate was reached, marked through the candidate mark
                    message.setWithHead(false);
                    // This holder is built from the parent rather than from a view inflated here,
                    // and it gets a DefCandidateMarkImpl bound to the current activity.
                    baseChatViewHolder = new ContactSuccessViewHolder(parent, new DefCandidateMarkImpl(getActivity()));
                }
                return baseChatViewHolder;
            }

            return null;
        }
    };

    /**
     * The contact-select card (117): swap phones (5) or WeChat (2) asks the candidate as the top bar's buttons do.
     */
    public ContactExchangeSelectVH.ExchangeSelectListener mExchangeSelectListener = new ContactExchangeSelectVH.ExchangeSelectListener() {
        @Override
        public void exchangeContact(int interactType, String toUserId, long partJobId) {
            // interactType 5 maps to applyType 1 and every other value maps to 2. For example,
            // interactType 2 gives applyPhoneOrWechat(2). The toUserId and partJobId arguments are
            // not read; the request uses the fragment's own ids.
            applyPhoneOrWechat(interactType == 5 ? 1 : 2);
        }

        @Override
        public void fetchContact(int interactType, String toUserId, long partJobId) {
            // Uses the same mapping and the same swap request as exchangeContact.
            applyPhoneOrWechat(interactType == 5 ? 1 : 2);
        }
    };

    public ContactExchangeViewHolder.OnContactExchangeCardBtnClick mOnCardBtnClickListener = new ContactExchangeViewHolder.OnContactExchangeCardBtnClick() {
        @Override
        public void onCardBtnClick(int businessType, String contacts, int showConfirmed) {
            String phoneNumber;
            // For types 3 and 4 the card's contacts are sent as given. isFilterContactExchange
            // lets only the first tap per type through, so a second tap on the same kind of card
            // is dropped.
            if (4 == businessType || 3 == businessType) {  //发送电话相关
                if (!isFilterContactExchange(businessType)) {
                    phoneNumber = contacts;
                    sendContacts(businessType, phoneNumber, showConfirmed);
                }
            } else if (1 == businessType || 2 == businessType) {   //弹窗输入填写
                // For types 1 and 2 with showConfirmed 1, the input dialog opens without
                // consulting the guard, so the dialog can open again and again. Any other
                // showConfirmed value sends the card's contacts once per type, like the branch
                // above.
                if (1 == showConfirmed) {
                    showFillContancts(businessType);
                } else {
                    if (!isFilterContactExchange(businessType)) {
                        phoneNumber = contacts;
                        sendContacts(businessType, phoneNumber, showConfirmed);
                    }
                }
            }
        }
    };

    /**
     * <p>同一类型的联系方式交换只处理一次</p>
     *
     * @return 是否需要拦截
     */
    private boolean isFilterContactExchange(int type) {
        // Works as a test-and-set on the guard for the type. For example, the first call with type
        // 2 sets apply_contact_type_wechat and returns false, so the caller proceeds. A second
        // call with 2 returns true, so the caller skips. Types outside 1 to 4 reach default and
        // always return false.
        switch (type) {
            case 1: {
                if (apply_contact_type_phone) {
                    return true;
                }
                apply_contact_type_phone = true;
            }
            break;
            case 2: {
                if (apply_contact_type_wechat) {
                    return true;
                }
                apply_contact_type_wechat = true;
            }
            break;
            case 3: {
                if (apply_contact_type_phone_refused) {
                    return true;
                }
                apply_contact_type_phone_refused = true;
            }
            break;
            case 4: {
                if (apply_contact_type_wechat_refused) {
                    return true;
                }
                apply_contact_type_wechat_refused = true;
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view and the custom success toast are built only once. If onCreateView runs again
        // for the same instance, the existing mBaseView is returned rather than a second one being
        // inflated. The toast built here is the one addPhrase shows after a phrase is saved.
        if (mBaseView == null) {
            mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
            mToast = new Toast(mBaseView.getContext());
            View view = inflater.inflate(R.layout.toast_add_success, null);
            mToast.setView(view);
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        // The arguments are read on every call. Any missing long or int key reads as 0, which
        // later code treats as absent.
        Bundle intent = getArguments();
        if (intent != null) {
            mChatInfo = (ChatInfo) intent.getSerializable("chatInfo");
            mPartJobApplyId = intent.getLong("partJobApplyId");
            mPartJobId = intent.getLong("partJobId");
            mPartJobTitle = intent.getString("partJobTitle");
            mRecommendUserId = intent.getLong("recommendUserId");
            mRecommendType = intent.getInt("recommendType");
            // Starts an asynchronous profile lookup. Its callback drops the result if mTitleBar is
            // still null, because the title bar is assigned later in initCustomTitle during
            // onActivityCreated.
            foreceLoadUserInfo();
        }

        // Each service and the helper is created only once. The helper receives the custom view
        // drawer here so it is in place before initView calls customizeChatLayout.
        if (mIMService == null) {
            mIMService = DiscipleHttp.create(MessageService.class);
        }
        if (mService == null) {
            mService = DiscipleHttp.create(PhraseService.class);
        }
        if (mChatLayoutHelper == null) {
            mChatLayoutHelper = new ChatLayoutHelper();
            mChatLayoutHelper.setCustomQtsViewDraw(mCustomViewDrawer);
        }

        return mBaseView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView depends on mBaseView and mChatLayoutHelper, which onCreateView has already set
        // by this point.
        initView();
        // The read mark is reported both when the screen opens and again in onDestroy.
        messageHaveRead();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a phrase is added elsewhere and this action is broadcast locally, initPhraseList
        // reloads the phrase panel.
        IntentFilter inf = new IntentFilter();
        inf.addAction("com.obdatix.phrase.refresh");  // 当添加常用语的时候，刷新加号弹框
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                initPhraseList();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, inf);
        // On a block-list broadcast, asks the chat layout to re-check the block state for this
        // conversation's peer id. This is skipped while mChatInfo is null.
        mBlackReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mChatInfo != null) {
                    mChatLayout.checkBlack(mChatInfo.getId());
                }
            }
        };
        ImReceiverUtils.registerReceiver(getActivity(), mBlackReceiver);
        // Any RuntimeException from initializing the HTTP client is printed and swallowed, so
        // fragment creation continues.
        try {
            DiscipleHttp.getInstance();
            DiscipleHttp.create(MessageService.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The read mark is sent before the rest of the teardown.
        messageHaveRead();
        super.onDestroy();
        if (mPhraseWindow != null) {
            mPhraseWindow.dismiss();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        //移除黑名单广播
        if (mBlackReceiver != null) {
            ImReceiverUtils.unregisterReceiver(getActivity(), mBlackReceiver);
        }
        // Checking isDisposed avoids disposing the container twice. Disposing cancels every
        // request that was added to it.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        if (mReceiver != null) {
            // Unregisters from the same LocalBroadcastManager used in onCreate.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        }
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message that is playing so it does not keep playing after the screen
        // leaves the foreground.
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    /**
     * Reports that messages from the peer (fromAccountId) to the logged-in account (toAccountId)
     * are read. It does nothing when the conversation or the service is missing, and both the
     * result and any error are ignored.
     */
    private void messageHaveRead() {
        if (mChatInfo == null || mIMService == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("fromAccountId", mChatInfo.getId());
        map.put("toAccountId", ImLoginManager.getLoginUser());

        mIMService.messageHaveRead(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse>>() {
                    @Override
                    public void accept(Response<BaseResponse> movieResponseR) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void initView() {
        // initDefault runs before the helper customizes the layout, which lets the customizations
        // apply on top of the default setup.
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        //初始化聊天面板
        mChatLayout.initDefault();
        if (getActivity() != null) {
            // When the helper's location action succeeds, fine location permission is checked. If
            // granted, the location picker opens with request code 11, and onActivityResult turns
            // its result into a location message.
            mChatLayoutHelper.customizeChatLayout(getActivity(), mChatLayout, new ChatLayoutCallback() {
                @Override
                public void onSuccess() {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                    mPermissionHelper = new PermissionHelper(permissions);

                    mPermissionHelper.startCheckPermission(getActivity(), new PermissionListener() {
                        @Override
                        public void onGranted() {
                            QtsRouter.newInstance("/user/message/location")
                                    .navigation(getActivity(), 11);

                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            PermissionToast.show(deniedPermissions);
                        }
                    });
                }

                @Override
                public void onError(int code, String desc) {

                }
            });

            // A new phrase is checked in this order: empty, already present in the input layout,
            // longer than PhraseWindow.MAX_COUNT. Only a phrase that passes all three reaches
            // addPhrase. The too-long dialog appears only while the fragment is attached.
            mChatLayoutHelper.setOnAddPhraseClick(new AbsChatLayout.AddPhraseAction() {
                @Override
                public void onAddPhraseClick(String phrase) {
                    if (TextUtils.isEmpty(phrase)) {
                        ToastUtils.showShortToastSafe("常用语不能为空");
                    } else if (mChatLayout.getInputLayout().containPhrase(phrase)) {
                        ToastUtils.showShortToastSafe("常用语已存在");
                    } else if (phrase.length() > PhraseWindow.MAX_COUNT) {
                        if (isAddAndAttachSafe()) {
                            new QtsDialog.Builder(getActivity())
                                    .withTitle("添加失败")
                                    .withContent("常用语不能超过 200 字")
                                    .withSinglePositive(true)
                                    .withPositive("确定")
                                    .show();
                        }
                    } else {
                        addPhrase(phrase);
                    }
                }
            }, mChatLayout);

            // In the phrase panel, the add button opens PhraseWindow and the settings button opens
            // the phrase management page.
            mChatLayoutHelper.setPhraseBottomClick(new PhraseFragment.PhraseListener() {
                @Override
                public void onAddClick() {
                    showAddWindow();
                }

                @Override
                public void onSetClick() {
                    QtsRouter.newInstance("/message/phrase").navigation();
                }
            }, mChatLayout);

            // Tapping a job card opens the job detail page with that card's job id.
            mChatLayoutHelper.setJobViewHodlerClick(new JobViewHolderClickListener() {
                @Override
                public void onClick(long jobId) {
                    ARouter.getInstance()
                            .build("/jobs/detail")
                            .withLong("partJobId", jobId)
                            .navigation();
                }

                @Override
                public void onShow(long jobId) {

                }
            });
        }


        if (mChatInfo != null) {
            //设置聊天会话配置
            mChatLayout.setChatInfo(mChatInfo);
            // The block-state update entry opens the same more-options page as the title bar's
            // right button, keyed by the peer id.
            mChatLayout.setBlackUpdateClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    QtsRouter.newInstance("/message/more")
                            .withString(MessageMoreActivity.TAG, mChatInfo.getId())
                            .navigation();
                }
            });
        }
        // Runs even without mChatInfo, but getRecentThirtyDay returns at once in that case.
        getRecentThirtyDay();
        mChatLayout.setQtsMessageListener(new AbsChatLayout.MessageListener() {
            @Override
            public void onBeforeSendMessage(MessageInfo message) {

            }

            @Override
            public void onSendMessage(MessageInfo message) {
                // Records that this account has sent a message, but only while the fragment is
                // still attached.
                if (isAddAndAttachSafe()) {
                    UserCacheUtils.getInstance(getActivity()).setHistorySend(true);
                }
            }

            @Override
            public void onSendSuccess(MessageInfo message) {


            }
        });

        // These three steps run after mChatLayout is bound. addTopAction needs the layout to host
        // the bar, and initCustomTitle needs its title bar.
        initCustomTitle();
        addTopAction();
        initPhraseList();

        if (mChatLayout != null && mChatLayout.getInputLayout() != null) {
            // Custom capture asks for camera and storage permission only when the host activity is
            // a BaseActivity. With any other host the tap does nothing.
            mChatLayout.getInputLayout().setStartCaptureListener(new InputLayoutUI.StartCaptureListener() {
                @Override
                public void startCaptureCustom() {
                    if (getActivity() != null && getActivity() instanceof BaseActivity) {
                        permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        mPermissionHelper = new PermissionHelper(permissions);

                        mPermissionHelper.startCheckPermission(getActivity(), new PermissionListener() {
                            @Override
                            public void onGranted() {
                                mChatLayout.getInputLayout().startCapture();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                PermissionToast.show(deniedPermissions);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Asks whether the candidate has had a job application in the last thirty days, sending both
     * IM ids. A successful body with data passes isJobApplyStatus to updateTimeState. Any other
     * HTTP or business response passes true. A network error leaves the layout unchanged.
     */
    private void getRecentThirtyDay() {
        if (mChatInfo != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("companyTxImId", ImLoginManager.getLoginUser());
            map.put("studentTxImId", mChatInfo.getId());
            mCompositeDisposable.add(
                    mService.getRecentThirtyDaysJobApplyStatus(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Response<BaseResponse<RecentThirtyDaysBean>>>() {
                                           @Override
                                           public void accept(Response<BaseResponse<RecentThirtyDaysBean>> baseResponseR) throws Exception {
                                               if (baseResponseR.isSuccessful() && baseResponseR.body() != null
                                                       && baseResponseR.body().getSuccess() && baseResponseR.body().getData() != null) {
                                                   //正确的
                                                   if (mChatLayout != null) {
                                                       mChatLayout.updateTimeState(baseResponseR.body().getData().isJobApplyStatus());
                                                   }

                                               } else {
                                                   if (mChatLayout != null) {
                                                       mChatLayout.updateTimeState(true);
                                                   }
                                               }
                                           }
                                       }

                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {

                                        }
                                    }
                            )
            );
        }
    }


    private void addTopAction() {
        // If this returns early, the top-bar fields stay null and later status updates must not
        // run.
        if (!isAddAndAttachSafe() || mChatLayout == null || mChatLayout.getContext() == null) {
            return;
        }
        mTopActionView = View.inflate(mChatLayout.getContext(), R.layout.chat_top_action, null);
        if (mTopActionView == null) {
            return;
        }
        llPhone = mTopActionView.findViewById(R.id.ll_phone);
        tvPhone = mTopActionView.findViewById(R.id.tv_phone);
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Before requesting the phone number, the last peer message is checked with
                // contact type 5. If it matches, the screen only scrolls to the end. Otherwise a
                // phone swap request (type 1) is sent. This button is not disabled while the check
                // runs.
                checkLastSameMsgPhone(new CheckListener() {
                    @Override
                    public void checkResult(boolean isSame) {
                        if (isSame) {
                            ToastUtils.showShortToastSafe("学生已回复");

                            //已经有一条几乎完全一样的消息,去滚动就好了
                            mChatLayout.scrollToEnd();
                        } else {
                            ToastUtils.showShortToastSafe("请求已经发送");
                            applyPhoneOrWechat(1);
                        }
                    }
                });
            }
        });

        llWechat = mTopActionView.findViewById(R.id.ll_wechat);
        tvWechat = mTopActionView.findViewById(R.id.tv_wechat);
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                // The wechat button is disabled before the asynchronous check to stop repeated
                // taps. It is re-enabled here only when the check matches. Otherwise it stays
                // disabled until getTopActionStatus sets it, or applyPhoneOrWechat's error handler
                // disables it again.
                setTopActionEnableSimple(tvWechat, false);
                checkLastSameMsgWechat(new CheckListener() {
                    @Override
                    public void checkResult(boolean isSame) {
                        if (isSame) {
                            ToastUtils.showShortToastSafe("学生已回复");

                            //已经有一条几乎完全一样的消息,去滚动就好了
                            mChatLayout.scrollToEnd();

                            setTopActionEnableSimple(tvWechat, true);
                        } else {
                            ToastUtils.showShortToastSafe("请求已经发送");
                            applyPhoneOrWechat(2);

                        }
                    }
                });
            }
        });

        llJobInfo = mTopActionView.findViewById(R.id.ll_job_info);
        llJobInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                jumpToUserInfo();
            }
        });

        // The job-info entry starts visible only when an application id is known. getLatestPartJob
        // can show it later.
        if (mPartJobApplyId > 0) {
            llJobInfo.setVisibility(View.VISIBLE);
        } else {
            llJobInfo.setVisibility(View.GONE);
        }

        // Status callbacks from the chat layout store the page state and redraw the buttons
        // through showTopState. onBroken changes nothing.
        mChatLayout.addTopActionLayout(mTopActionView, new QChatLayout.ChatLayoutStatusListener() {
            @Override
            public void onBroken() {

            }

            @Override
            public void onBlack() {
                mPagerState = BLACK;
                showTopState();
            }

            @Override
            public void onNormal() {
                mPagerState = NORMAL;
                showTopState();
            }

            @Override
            public void onOutTime() {
                mPagerState = OUT_TIME;
                showTopState();
            }
        });

        // If either the application id or the job id is missing, the server lookup in
        // getLatestPartJob fills what it can. When both are present, the ids are attached to
        // outgoing messages and the button status is loaded right away.
        if (mPartJobApplyId < 1 || mPartJobId < 1) {  //获取一条对方最近的职位id
            getLatestPartJob();

        } else { //加载数据没有问题，这个时候就需要显示了
            setMessageExtra();
            getTopActionStatus();
        }
    }

    /**
     * Prefers the application id over the recommended user id. For example, with mPartJobApplyId 0
     * and mRecommendUserId 88, the candidate page opens with accountId 88 and the current job id,
     * type and title. With neither id, only a toast is shown.
     */
    private void jumpToUserInfo() {
        BaseTraceJumpEntity trackEntity = new ResourceEntity();
        if (mPartJobApplyId > 0) { //跳转到报名界面
            QtsRouter.newInstance("/resume/center/detail")
                    .withLong("partJobApplyId", mPartJobApplyId)
                    .navigation();
            trackEntity.businessType = 6;
            trackEntity.businessId = mPartJobApplyId;
        } else if (mRecommendUserId > 0) { //跳转到应聘者详情
            QtsRouter.newInstance("/resume/center/candidate")
                    .withLong("accountId", mRecommendUserId)
                    .withLong("partjobId", mPartJobId)
                    .withInt("recommendType", mRecommendType)
                    .withString("partJobTitle", mPartJobTitle)
                    .navigation();
            trackEntity.businessType = 16;
            trackEntity.businessId = mRecommendUserId;
        } else {
            ToastUtils.showShortToastSafe("无法获取个人信息，请稍后重试");
        }
    }

    /**
     * 上传顶部自定义位置
     */
    private void uploadTopActionPosition() {
        BaseTraceJumpEntity trackEntity = new ResourceEntity();

        if (mPartJobApplyId > 0) {
            trackEntity.businessType = 6;
            trackEntity.businessId = mPartJobApplyId;
        } else if (mRecommendUserId > 0) {
            trackEntity.businessType = 16;
            trackEntity.businessId = mRecommendUserId;
        }
    }

    /**
     * Sets the label and icon for a pending or available request, then calls showTopState, which
     * has the final word on whether the button is enabled. For example, a wechat status of true
     * for todayWechatClick gives the label 微信申请中 with no icon. Then, with mWechatClickEnable
     * false, the button ends up disabled in the hint color.
     */
    public void setTopActionEanbleWithText(TextView textView, boolean enable) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (textView.getId() == R.id.tv_wechat) {
            textView.setText(enable ? "微信" : "微信申请中");
            textView.setCompoundDrawablesWithIntrinsicBounds(enable ? R.drawable.chat_top_act_wechat : 0, 0, 0, 0);
        } else if (textView.getId() == R.id.tv_phone) {
            textView.setText(enable ? "电话" : "电话申请中");
            textView.setCompoundDrawablesWithIntrinsicBounds(enable ? R.drawable.chat_top_act_phone : 0, 0, 0, 0);
        }
        showTopState();
    }

    /**
     * Requires at least one positive job id and a peer IM id, showing a toast and returning
     * otherwise. Ids of zero are left out of the request map. The type key carries 1 for phone or
     * 2 for wechat.
     */
    private void applyPhoneOrWechat(final int applyType) {
        if (!isAddAndAttachSafe() || mIMService == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (mPartJobApplyId > 0) {
            map.put("partJobApplyId", mPartJobApplyId);
        }
        if (mPartJobId > 0) {
            map.put("partJobId", mPartJobId);
        }
        if (mPartJobId <= 0 && mPartJobApplyId <= 0) {
            ToastUtils.showShortToastSafe("无法获取职位信息，请稍后重试");
            return;
        }

        if (mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            ToastUtils.showShortToastSafe("无法获取IM账号信息，请稍后重试");
            return;
        }

        map.put("totenxunId", mChatInfo.getId());
        map.put("type", applyType); //电话=》1 微信=》2
        mIMService.swapNumer(map)
                .compose(new DefaultTransformer<>(getActivity()))

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        TipsMessage tipsMessage = new TipsMessage();
                        if (applyType == 1) {
                            tipsMessage.setTips("已向对方申请电话");
                        } else if (applyType == 2) {
                            tipsMessage.setTips("已向对方申请微信");
                        }
                        // The local tip is handed to the chat manager as soon as the request is
                        // subscribed, before any reply, so it is issued even when the request
                        // later fails.
                        mChatLayout.getChatManager().sendLocalMessage(MessageInfoUtil.buildQtsCustomMessage(1005, tipsMessage));

                    }
                })

                .subscribe(new ToastObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        //申请成功
                        getTopActionStatus();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed wechat request the button stays disabled. On a failed phone
                        // request the state is fetched again from the server.
                        if (applyType == 2) {
                            setTopActionEnableSimple(tvWechat, false);
                        } else {
                            getTopActionStatus();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Closes progressDialog from showLoading, not the phrase loading dialog.
                        dismissLoading();
                    }
                });
    }


    /**
     * Each flag returned here is true once today's request of that kind has been used, so the
     * click-enable flags are its negation. A response without data, or an error, redraws the
     * buttons from the flags already stored.
     */
    private void getTopActionStatus() {
        if (!isAddAndAttachSafe() || mIMService == null || mChatInfo == null) {
            return;
        }

        mIMService.getContactsStatus(mChatInfo.getId())
                .compose(new DefaultTransformer<>(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<ContactsStatus>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<ContactsStatus> response) {
                        if (response != null && response.getData() != null) {
                            ContactsStatus contactsStatus = response.getData();
                            mMobileClickEnable = !contactsStatus.todayMobileClick;
                            mWechatClickEnable = !contactsStatus.todayWechatClick;
                            // Whenever a job or candidate id is known, the labels also switch
                            // between the plain and the pending text. Otherwise only the enabled
                            // state and the icon change.
                            if (mPartJobApplyId > 0 || mPartJobId > 0 || mRecommendUserId > 0) {
                                setTopActionEanbleWithText(tvPhone, !contactsStatus.todayMobileClick);
                                setTopActionEanbleWithText(tvWechat, !contactsStatus.todayWechatClick);
                            } else {
                                setTopActionEnableSimple(tvPhone, !contactsStatus.todayMobileClick);
                                setTopActionEnableSimple(tvWechat, !contactsStatus.todayWechatClick);
                            }
                        } else {
                            showTopState();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showTopState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Looks up the latest business ids for this peer. Only positive values overwrite the fields,
     * so ids already known from the arguments survive a zero in the response.
     */
    public void getLatestPartJob() {
        if (!isAddAndAttachSafe() || mIMService == null || mChatInfo == null) {
            return;
        }
        mIMService.getBizIdByIMAccountId(mChatInfo.getId())
                .compose(new DefaultTransformer<>(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<IMBusinessEntity>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<IMBusinessEntity> response) {
                        if (response.getData() != null) {
                            IMBusinessEntity imBusinessEntity = response.getData();
                            if (imBusinessEntity.partJobApplyId > 0) {
                                mPartJobApplyId = imBusinessEntity.partJobApplyId;
                            }
                            if (imBusinessEntity.stuAccountId > 0) {
                                mRecommendUserId = imBusinessEntity.stuAccountId;
                            }
                            if (imBusinessEntity.partJobId > 0) {
                                mPartJobId = imBusinessEntity.partJobId;
                            }
                            setMessageExtra();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mPartJobApplyId > 0 || mPartJobId > 0 || mRecommendUserId > 0) { //加载数据没有问题，这个时候就需要显示了
                            if (mTopActionView != null) {
                                mTopActionView.setVisibility(View.VISIBLE);
                                // The entry is shown whenever any id is known, even if only the
                                // job id is. In that case jumpToUserInfo can only show its toast.
                                llJobInfo.setVisibility(View.VISIBLE);
                            }
                            getTopActionStatus(); //刷新顶部电话、微信状态
                            uploadTopActionPosition();
                        } else {
                            //禁用掉电话，微信直接
                            if (mTopActionView != null) {
                                // Both buttons are disabled before the bar is hidden, so they also
                                // stay inert if something later makes the bar visible again.
                                setTopActionEnableSimple(tvPhone, false);
                                setTopActionEnableSimple(tvWechat, false);
                                llJobInfo.setVisibility(View.GONE);
                                mTopActionView.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * In NORMAL both buttons follow the server flags. In BLACK both are disabled. In OUT_TIME the
     * phone button follows its flag and wechat is disabled. For example, OUT_TIME with
     * mMobileClickEnable true leaves phone enabled and wechat disabled. Both flags start false, so
     * NORMAL disables both until getTopActionStatus succeeds.
     */
    private void showTopState() {
        if (mPagerState == NORMAL) {
            setTopActionEnableSimple(tvPhone, mMobileClickEnable);
            setTopActionEnableSimple(tvWechat, mWechatClickEnable);
        } else if (mPagerState == BLACK) {
            setTopActionEnableSimple(tvPhone, false);
            setTopActionEnableSimple(tvWechat, false);
        } else if (mPagerState == OUT_TIME) {
            setTopActionEnableSimple(tvPhone, mMobileClickEnable);
            setTopActionEnableSimple(tvWechat, false);
        }
    }

    /**
     * Besides the text enable state and color, the row layout around the text has its clickability
     * set to match, since the click listeners are on llPhone and llWechat. This requires
     * addTopAction to have assigned those rows.
     */
    private void setTopActionEnableSimple(TextView textView, boolean enable) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        textView.setEnabled(enable);
        if (enable) {
            textView.setTextColor(getResources().getColor(R.color.qts_ui_text_color));
        } else {
            textView.setTextColor(getResources().getColor(R.color.qts_ui_text_hint_color));
        }
        if (textView.getId() == R.id.tv_wechat) {
            llWechat.setClickable(enable);
            // A disabled button gets the gray icon only while it shows the plain label. Any other
            // label, such as the pending text, gets no icon at all. An enabled button always gets
            // the normal icon.
            if (!enable && textView.getText() != null && "微信".equals(textView.getText().toString())) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_top_act_wechat_gray, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(enable ? R.drawable.chat_top_act_wechat : 0, 0, 0, 0);
            }
        } else if (textView.getId() == R.id.tv_phone) {
            llPhone.setClickable(enable);
            if (!enable && textView.getText() != null && "电话".equals(textView.getText().toString())) {
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_top_act_phone_gray, 0, 0, 0);
            } else {
                textView.setCompoundDrawablesWithIntrinsicBounds(enable ? R.drawable.chat_top_act_phone : 0, 0, 0, 0);
            }
        }
    }


    /**
     * checkLastSameMsgType calls checkResult exactly once on every path, including the early
     * returns and the SDK error callback.
     */
    public interface CheckListener {
        void checkResult(boolean isSame);
    }

    /**
     * <p>查看最后一条消息是否和当前要发送的消息一样</p>
     * <p>要区分不同类型消息,不同消息验证不同属性</p>
     */
    private void checkLastSameMsgType(final int type, final CheckListener checkListener) {
        if (mChatInfo == null || V2TIMManager.getInstance() == null) {
            //当前是空的
            checkListener.checkResult(false);
            return;
        }

        V2TIMManager.getConversationManager().getConversation(mChatInfo.getId(), new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation lastConversation) {
                if (lastConversation == null) {
                    checkListener.checkResult(false);
                    return;
                }
                V2TIMMessage lastMessage = lastConversation.getLastMessage();
                if (lastMessage != null && !lastMessage.isSelf() && lastMessage.getMessage() != null
                        && lastMessage.getMessage().getMessageBaseElements() != null
                        && lastMessage.getMessage().getMessageBaseElements().size() != 0) {
                    V2TIMCustomElem v2TIMCustomElem = lastMessage.getCustomElem();
                    if (v2TIMCustomElem != null && v2TIMCustomElem.getData() != null) {
                        // The custom payload bytes are turned into a string with the platform's
                        // default charset before the JSON is parsed.
                        String originData = new String(v2TIMCustomElem.getData());
                        if (TextUtils.isEmpty(originData)) {
                            //当前没有找到可用的
                            checkListener.checkResult(false);
                            return;
                        }
                        CustomBaseMessage customBaseMessage = null;
                        try {
                            // A parse failure leaves customBaseMessage null, and the method then
                            // falls through to the final false.
                            customBaseMessage = JSON.parseObject(originData, CustomBaseMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A parsed type below 1 is treated as no usable message.
                        if (customBaseMessage != null && customBaseMessage.getType() >= 1) {
                            CustomCommonMessage message = new CustomCommonMessage();
                            if (1005 == customBaseMessage.getType()) {
                                message.setOriginData(originData);
                                TipsMessage tipsMessage = null;
                                try {
                                    tipsMessage = message.getRealMessage(TipsMessage.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                boolean hasSendWechat = false;
                                boolean hasSendPhone = false;
                                if (tipsMessage != null && "已经向对方申请微信".equals(tipsMessage.getTips()) && type == 2) {
                                    hasSendWechat = true;
                                }

                                if (tipsMessage != null && "已经向对方申请电话".equals(tipsMessage.getTips()) && type == 5) {
                                    hasSendPhone = true;
                                }

                                checkListener.checkResult(hasSendWechat || hasSendPhone);
                                return;
                            }

                            if (103 != customBaseMessage.getType()) {
                                checkListener.checkResult(false);
                                return;
                            }

                            message.setOriginData(originData);
                            ContactExchangeMessage contactExchangeMessage = null;
                            try {
                                contactExchangeMessage = message.getRealMessage(ContactExchangeMessage.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (contactExchangeMessage != null && type == contactExchangeMessage.contactWay) {
                                checkListener.checkResult(true);
                            } else {
                                //说明当前类型和上一条消息是不一样的
                                checkListener.checkResult(false);
                            }
                            return;
                        }
                    }
                }
                //当前没有找到可用的
                checkListener.checkResult(false);
            }

            @Override
            public void onError(int code, String desc) {
                //当前异常没有去找到可用的
                checkListener.checkResult(false);
            }
        });
    }

    /**
     * <p>检查电话请求对方是否已经验证过了</p>
     */
    private void checkLastSameMsgPhone(final CheckListener checkListener) {
        // The phone check uses contact type 5, matching the interactType that the contact-select
        // card maps to a phone request.
        checkLastSameMsgType(5, checkListener);
    }

    /**
     * <p>查看微信请求对方是否已经回复过了</p>
     */
    private void checkLastSameMsgWechat(final CheckListener checkListener) {
        checkLastSameMsgType(2, checkListener);
    }

    /**
     * <p>设置聊天面板头部</p>
     */
    private void initCustomTitle() {
        // The title falls back to the chat name, then to 候选人, and this fallback is used only when
        // the friend profile has an empty nickname.
        if (!isAddAndAttachSafe() || mChatLayout == null || mChatInfo == null || mChatLayout.getTitleBar() == null) {
            return;
        }
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setLeftIcon(R.drawable.ic_arrow_back);
        String defaultTitle = !TextUtils.isEmpty(mChatInfo.getChatName()) ? mChatInfo.getChatName()
                : "候选人";

        if (mChatLayout.getChatManager() != null && mChatLayout.getChatManager().getCurrentChatInfo() != null) {

            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(mChatLayout.getChatManager().getCurrentChatInfo().getId())) {
                list.add(mChatLayout.getChatManager().getCurrentChatInfo().getId());
            }
            // The friend lookup is asynchronous. When the id is empty, the list sent is empty, and
            // only the first result is read.
            V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                    if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0) {
                        V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile();
                        if (v2TIMUserFullInfo != null) {
                            if (!TextUtils.isEmpty(v2TIMUserFullInfo.getNickName())) {
                                String orgName = "";
                                String nickName = v2TIMUserFullInfo.getNickName();
                                // Custom profile values are byte arrays, so orgName is converted
                                // to a String before it is shown as the subtitle.
                                if (v2TIMUserFullInfo.getCustomInfo() != null && v2TIMUserFullInfo.getCustomInfo().containsKey("orgName")) {
                                    orgName = new String(v2TIMUserFullInfo.getCustomInfo().get("orgName"));
                                }
                                mTitleBar.setTitle(nickName, TitleBarLayout.POSITION.MIDDLE);
                                if (!TextUtils.isEmpty(orgName)) {
                                    mTitleBar.setSubTitle(orgName);
                                }

                            } else { //昵称为空时显示机构名
                                // With no nickname, orgName replaces the title if present, and
                                // otherwise defaultTitle is used.
                                String title = defaultTitle;
                                if (v2TIMUserFullInfo.getCustomInfo() != null && v2TIMUserFullInfo.getCustomInfo().containsKey("orgName")) {
                                    title = new String(v2TIMUserFullInfo.getCustomInfo().get("orgName"));
                                }
                                mTitleBar.setTitle(title, TitleBarLayout.POSITION.MIDDLE);
                                if (!TextUtils.isEmpty("")) {
                                    mTitleBar.setSubTitle("");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
        // The right icon is set here synchronously. If the callback in foreceLoadUserInfo runs
        // after this, it replaces the icon with toolbar_more.
        mTitleBar.setRightIcon(R.drawable.toolbar_more_black);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        // The right button opens the more-options page only for conversation type 1. For other
        // types no right-click handler is set here.
        if (mChatInfo.getType() == 1) { //单聊
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);

                    if (mChatInfo != null && !TextUtils.isEmpty(mChatInfo.getId())) {
                        QtsRouter.newInstance("/message/more")
                                .withString(MessageMoreActivity.TAG, mChatInfo.getId())
                                .navigation();
                    } else {
                        ToastUtils.showShortToast("跳转失败");
                    }

                }
            });

        }

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup index is one less than the adapter position, and positions below 1 are
                // ignored. For example, a long press at position 3 opens the menu for index 2.
                if (messageInfo == null || position < 1) {
                    return;
                }
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                // Tapping the peer's avatar opens the same page as the job-info entry, and tapping
                // one's own avatar does nothing.
                if (!messageInfo.isSelf()) {
                    jumpToUserInfo();
                }
            }

            @Override
            public void onImageClick(View view, int position, MessageInfo messageInfo, List<V2TIMImageElem.V2TIMImage> imageInfoList) {
                // The first original-size image is stored in PhotoViewActivity's static field,
                // which is how the viewer receives the full image.
                for (int i = 0; i < imageInfoList.size(); i++) {
                    V2TIMImageElem.V2TIMImage im = imageInfoList.get(i);
                    if (im.getType() == V2TIMImageElem.V2TIMImage.V2TIM_IMAGE_TYPE_ORIGIN) {
                        PhotoViewActivity.mCurrentOriginalImage = im;
                        break;
                    }
                }
                Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", messageInfo.getDataPath());
                intent.putExtra("self_message", messageInfo.isSelf());
                TUIKit.getAppContext().startActivity(intent);
            }

            @Override
            public void onRetryClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo != null) {
                    // Passes true to the layout's sendMessage for a failed message that is being
                    // retried.
                    mChatLayout.sendMessage(messageInfo, true);
                }
            }

        });
    }

    /**
     * <p>初始化常用语</p>
     */
    private void initPhraseList() {
        // Requests the whole phrase list with no parameters. The panel is updated only when the
        // response is successful and has data, and errors are ignored.
        if (!isAddAndAttachSafe()) {
            return;
        }
        mCompositeDisposable.add(
                mService.fetchPhraseList(new HashMap<>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Response<BaseResponse<List<PhraseBean>>>>() {
                                       @Override
                                       public void accept(Response<BaseResponse<List<PhraseBean>>> baseResponseR) {
                                           if (baseResponseR.isSuccessful() && baseResponseR.body() != null && baseResponseR.body().getSuccess()) {
                                               if (baseResponseR.body().getData() != null) {
                                                   //正确的
                                                   mChatLayoutHelper.updatePhrase(baseResponseR.body().getData(), mChatLayout);
                                               }
                                           }
                                       }
                                   }

                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                    }
                                }
                        )
        );
    }

    private void addPhrase(final String contentStr) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // This second duplicate check covers the PhraseWindow path, which calls addPhrase without
        // the checks done in onAddPhraseClick.
        if (mChatLayout.getInputLayout() != null && mChatLayout.getInputLayout().containPhrase(contentStr)) {
            ToastUtils.showShortToastSafe("常用语已存在");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("commonTerm", contentStr);
        mCompositeDisposable.add(
                mService.addPhrase(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // The loading dialog appears when the request is subscribed. Both
                                // the error handler and the completion action close it, so it does
                                // not stay open whichever way the request ends.
                                showLoadingDialog();
                            }
                        })
                        .subscribe(new Consumer<Response<BaseResponse<PhraseBean>>>() {
                                       @Override
                                       public void accept(Response<BaseResponse<PhraseBean>> baseResponseR) {
                                           if (baseResponseR.isSuccessful() && baseResponseR.body() != null && baseResponseR.body().getSuccess()) {
                                               if (baseResponseR.body().getData() != null) {
                                                   //正确的
                                                   baseResponseR.body().getData().setCommonTerm(contentStr);
                                                   mChatLayoutHelper.addPhrase(baseResponseR.body().getData(), mChatLayout);
                                                   mToast.show();
                                               }
                                           }
                                       }
                                   }

                                , new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        throwable.printStackTrace();
                                        dismissLoadingDialog();
                                        dismissWindow();
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() {
                                        // The loading dialog and the phrase window are closed from
                                        // this completion action and from the error handler.
                                        dismissLoadingDialog();
                                        dismissWindow();
                                    }
                                }
                        )

        );
    }

    /**
     * Builds a dialog that cannot be dismissed by touch and lets the user type a phone number
     * (type 1, digits only, at most 12 characters) or a wechat id (type 2). The tracking position
     * id is chosen per type.
     */
    private void showFillContancts(final int contacType) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        long positionId = 1000L;
        final QtsImageSimpleDialog dialog = new QtsImageSimpleDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTopImgVisiable(false);
        View view = View.inflate(getActivity(), R.layout.chat_input_contacts, null);
        final EditText edtContacts = view.findViewById(R.id.edt_contact);
        final AgreementView agrvSetDefault = view.findViewById(R.id.agrv_set_default);
        if (contacType == 1) {
            dialog.setTvTitle("发送手机/座机");
            edtContacts.setHint("请输入手机/座机号");
            agrvSetDefault.setNormalText("下次默认同意，可在设置里修改", R.color.qts_ui_text_sub_color, "", 0);
            edtContacts.setInputType(InputType.TYPE_CLASS_NUMBER);
            edtContacts.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            positionId = 1004L;
        } else if (contacType == 2) {
            dialog.setTvTitle("发送微信");
            edtContacts.setHint("请输入微信号");
            agrvSetDefault.setNormalText("下次默认同意，可在设置里修改", R.color.qts_ui_text_sub_color, "", 0);
            positionId = 1005L;
        }
        final TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1202L, positionId);
        dialog.setTvConfirm("确认");
        dialog.setCloseShow(true);
        dialog.setLlContentView(view);
        dialog.setConfirmListener(new QtsImageDialog.OnImgDialogClickListener() {
            @Override
            public void onClick(View v, QtsImageDialog qtsImageDialog) {
                // Sends only non-blank trimmed text, and the dialog closes only after a send. The
                // confirm tracking event fires on every tap, even when the input is empty.
                if (edtContacts.getText() != null && edtContacts.getText().toString() != null && !TextUtils.isEmpty(edtContacts.getText().toString().trim())) {
                    // Ticking the agreement box sends showConfirmed 0, and leaving it unticked
                    // sends 1. Going by onCardBtnClick, a later card with 1 opens this dialog
                    // again.
                    sendContacts(contacType, edtContacts.getText().toString().trim(), agrvSetDefault.isAgree() ? 0 : 1);
                    dialog.dismiss();
                } else {
                    ToastUtils.showShortToastSafe("没有内容可以发送");
                }
                TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 1L, new ResourceEntity());
            }
        });

        dialog.setCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
                dialog.dismiss();
            }
        });

        dialog.setTrackPositionIdEntity(trackPositionIdEntity);
        dialog.show();
    }

    /**
     * The number key is omitted for empty contacts, and ids are included only when positive.
     * showConfirmed and type are always sent. Without a peer IM id, only a toast is shown.
     */
    private void sendContacts(int type, final String contacts, int showConfirmed) {
        if (!isAddAndAttachSafe() || mIMService == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(contacts)) {
            map.put("number", contacts);
        }
        if (mPartJobApplyId > 0) {
            map.put("partJobApplyId", mPartJobApplyId);
        }
        if (mPartJobId > 0) {
            map.put("partJobId", mPartJobId);
        }

        map.put("showConfirmed",showConfirmed);

        if (mChatInfo == null || TextUtils.isEmpty(mChatInfo.getId())) {
            ToastUtils.showShortToastSafe("无法获取IM账号信息，请稍后重试");
            return;
        }

        map.put("totenxunId", mChatInfo.getId());
        map.put("type", type);
        mIMService.sendNumer(map)
                .compose(new DefaultTransformer<>(getActivity()))

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        // This toast appears when the request is subscribed. Success bodies are
                        // ignored, and failures go to ToastObserver's handling.
                        ToastUtils.showShortToastSafe("发送中…");

                    }
                })

                .subscribe(new ToastObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void login() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Logs in again only when no IM user is logged in. Since onResume calls this, every return
        // to the screen checks it.
        if (TextUtils.isEmpty(ImLoginManager.getLoginUser()) && getActivity() != null) {
            getActivity().getApplicationContext();
            ImLoginManager.login();
        }
    }

    private void showAddWindow() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Any open phrase window is closed before a new one is shown, so mPhraseWindow only ever
        // refers to the visible window. Save sends the text to addPhrase, and edit does nothing
        // here.
        dismissWindow();
        mPhraseWindow = new PhraseWindow(getActivity(), 1, false);
        mPhraseWindow.showAtLocation(mBaseView, Gravity.TOP, 0, 0);
        mPhraseWindow.setSaveListener(new PhraseWindow.SaveListener() {

            @Override
            public void onAddClick(String content) {
                addPhrase(content);
            }

            @Override
            public void onUpdateClick(String removePhrase, String addContent) {
            }
        });
    }

    private void showLoadingDialog() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // The dialog is created once and reused. The isShowing check avoids showing it twice when
        // requests overlap.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder()
                    .build(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (isAddAndAttachSafe() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void dismissWindow() {
        if (isAddAndAttachSafe() && mPhraseWindow != null) {
            mPhraseWindow.dismiss();
        }
    }

    /**
     * Fetches the peer's profile when the arguments arrive. The title is changed only when the
     * nickname is not empty. The subtitle is set only when orgName is not empty and differs from
     * the nickname, so a nickname and orgName that are both 张三 give no subtitle.
     */
    private void foreceLoadUserInfo() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mChatInfo.getId())) {
            list.add(mChatInfo.getId());
        }
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (mTitleBar == null) {
                    //当前已经被释放
                    return;
                }
                if (v2TIMFriendInfoResults.size() > 0) {
                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile();
                    if (v2TIMUserFullInfo != null) {
                        if (!TextUtils.isEmpty(v2TIMUserFullInfo.getNickName())) {
                            String nickName = v2TIMUserFullInfo.getNickName();
                            mTitleBar.setTitle(nickName, TitleBarLayout.POSITION.MIDDLE);
                            if (v2TIMUserFullInfo.getCustomInfo() != null && v2TIMUserFullInfo.getCustomInfo().containsKey("orgName")) {
                                String subTitle = new String(v2TIMUserFullInfo.getCustomInfo().get("orgName"));
                                if (!TextUtils.isEmpty(subTitle) && !subTitle.equals(v2TIMUserFullInfo.getNickName())) {
                                    mTitleBar.setSubTitle(new String(v2TIMUserFullInfo.getCustomInfo().get("orgName")));
                                }
                            }
                            mTitleBar.getRightIcon().setVisibility(View.VISIBLE);
                            mTitleBar.setRightIcon(R.drawable.toolbar_more);
                        }

                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                String TAG = ChatFragment.TAG;
                String err = "加载双方信息失败 " + desc + ":" + code;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // The latest PermissionHelper sees every result first. Request codes 1 and 2 are also
        // handled below, and any other code goes to the superclass.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case 1:
                // A first grant result of 0 is PackageManager.PERMISSION_GRANTED. Both actions use
                // tempPhone.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    QUtils.callOk(getActivity(), tempPhone);
                } else {
                    ToastUtils.showShortToast("未授权，无法拨打电话");
                }
                break;

            case 2:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    QUtils.sendSMSOk(getActivity(), tempPhone);
                } else {
                    ToastUtils.showShortToast("未授权，无法拨打电话");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Holds the last virtual phone number returned by requestVirtualPhone. It stays empty until
     * one is fetched.
     */
    public String tempPhone = "";

    private void requestVirtualPhone(long partjobapplyid) {
        if (getActivity() == null) {
            return;
        }
        if (tempUtile == null) {
            tempUtile = QBaseViewDlegate.create(getActivity());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("partJobApplyId", partjobapplyid);
        map.put("userId", "");

        DiscipleHttp.create(CommonApiService.class).getVirtualPhoneNum(map)
                .compose(new DefaultTransformer<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        if (tempUtile != null) {
                            tempUtile.showLoading();
                        }
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<VirtualPhoneEntity>>(getActivity()) {
                    @Override
                    public void onComplete() {
                        if (tempUtile != null) {
                            tempUtile.dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<VirtualPhoneEntity> response) {
                        if (response.getData() != null) {
                            tempPhone = response.getData().virtualPhone;
                            QUtils.callOk(getActivity(), response.getData().virtualPhone);
                        }
                    }
                });
    }

    /**
     * A single LoadingProgress is reused, and its message is updated on every call. dismissLoading
     * closes it.
     */
    public void showLoading(String msg) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(getActivity(), msg);
        }
        progressDialog.setMessage(msg);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public boolean isAddAndAttachSafe() {
        // Used throughout as the guard before touching views, dialogs or resources. It is false
        // when there is no activity, when the fragment is not added or is detached, or when the
        // activity is destroyed or finishing.
        if (getActivity() == null || !isAdded() || isDetached() || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return false;
        }
        return true;
    }

    public void dismissLoading() {
        if (isAddAndAttachSafe() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the one the location picker was opened with in initView. The idle
        // handler sends the message on the next idle pass of the main queue, and returning false
        // removes it after that single run.
        if (requestCode == 11 && data != null) {
            Looper.myQueue().addIdleHandler(() -> {
                //延迟到下一次主线程轮询中去执行发送消息
                double latitude = data.getDoubleExtra("latitude", 0);
                double longitude = data.getDoubleExtra("longitude", 0);
                String titleStr = data.getStringExtra("title");
                String subStr = data.getStringExtra("subtitle");
                // A zero latitude or longitude counts as no location picked, so nothing is sent.
                // The message goes out as custom type 101, which the view drawer renders with
                // LocationViewHolder.
                if (latitude != 0 && longitude != 0) {
                    //发送一条定位消息
                    LocationMessage locationMessage = new LocationMessage();
                    locationMessage.title = titleStr;
                    locationMessage.subtitle = subStr;
                    locationMessage.latitude = latitude;
                    locationMessage.longitude = longitude;
                    mChatLayout.sendMessage(MessageInfoUtil.buildQtsCustomMessage(101, locationMessage), false);
                }
                return false;
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        login();
        if(mPartJobApplyId > 0 || mPartJobId > 0 || mRecommendUserId > 0){
            uploadTopActionPosition();
        }

        // Redraws all message rows on resume so each view holder binds its rows again.
        if (mChatLayout != null && mChatLayout.getMessageLayout() != null && mChatLayout.getMessageLayout().getAdapter() != null) {
            mChatLayout.getMessageLayout().getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Gives the chat layout the current application and job ids with the app key. It is called
     * once the ids are settled, either directly from addTopAction or after getLatestPartJob merges
     * the server's ids.
     */
    public void setMessageExtra() {
        if (mChatLayout != null) {
            InfoBaseMessage message = new InfoBaseMessage();
            message.partJobApplyId = mPartJobApplyId;
            message.partJobId = mPartJobId;
            message.appKey = BaseParamsConstants.APP_KEY;
            message.versionName = "6.11.1";
            mChatLayout.setupInfoBaseMessage(message);
        }
    }
}
