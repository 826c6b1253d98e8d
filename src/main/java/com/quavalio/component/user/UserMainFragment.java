/*
 * Drives a user's personal-center screen. On lazy load, on resume and on a login event,
 * requestData asks the presenter for the center data through a 1500 ms throttle, and
 * updateMainData stores the returned entity in mCenterEntity and redraws the header, the
 * certification rows, the wallet, the point card, the member card and the sign-up card from it.
 * Most click branches in onClick read mCenterEntity, so before the first update they return early
 * or fall back to defaults. Changing the avatar takes a fixed order: a bottom dialog, then a
 * runtime permission check, then the camera (request 255) or the gallery (request 254), then
 * onActivityResult, which hands the file to the presenter for upload. The name and position popups
 * report back through onSubmitClick.
 */
package com.quavalio.component.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.event.SpeedRecordRefreshEvent;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;
import com.quavalio.component.user.event.GetUserInfoEvent;
import com.quavalio.component.user.model.PromotionIconInfo;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.popup.ApplyEmptyPopupWindow;
import com.quavalio.component.user.popup.NotificationPopupWindow;
import com.quavalio.component.user.presenter.UserMainPresenter;
import com.quavalio.component.user.ui.UserVerifyResultActivity;
import com.quavalio.component.user.userinterface.UserMainView;
import com.quavalio.component.user.util.DialogUtils;
import com.quavalio.component.user.util.LoginUtils;
import com.quavalio.component.user.widget.popupwindow.EditUserNamePopupWindow;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.PhotoPathUtil;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.obdatix.mobile.qtsui.item.QtsItemButton;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UserMainFragment extends BaseFragment<UserMainPresenter> implements UserMainView, ApplyEmptyPopupWindow.OnApplyEmptyClickListener, EditUserNamePopupWindow.CallBack {


    public static final int VERIFY_REQUEST = 1;
    public boolean isShow = false;
    /**
     * Length of the request-time window. With 2 slots, index 0 always holds the time of the
     * previous requestData call.
     */
    public static final int COUNTS = 2;
    /**
     * Minimum gap in milliseconds between two requestData calls before a new fetch is allowed.
     */
    public static final long DURATION = 1500L;
    /**
     * Uptime stamps of recent requestData calls, oldest first, shifted left on every call, whether
     * or not that call fetched.
     */
    public long[] mRequestCount = new long[COUNTS];
    public ConstraintLayout rlTop;//顶部头像和名字容器
    public ImageView ivTopBg;
    public LinearLayout layRoot;
    public ImageView ivUserMainHead;//头像
    public ImageView ivEdit;//编辑头像
    public TextView tvUserName;//用户姓名
    public TextView tvAuthenticate;//未实名认证
    public TextView tvCity;//城市
    public TextView tvIndustry;//行业
    public TextView tv_speed_title;
    public TextView tvMinePoint;//加速记录红点提示

    public QtsItemButton btnPosition;//职位
    public RelativeLayout clUserMyMember;//我的会员容器
    public ImageView mIvMemberEntrance;//我的会员标签
    public TextView tvMemberTitle;
    public TextView tvMemberDescBelow;//底部描述
    public TextView mTvtvEntranceDesc;//我的会员标签底部
    public LinearLayout llMemberText;
    public ImageView ivMemberRightArrow;
    public ConstraintLayout clSpeedCard;//我的加速卡
    public ConstraintLayout clTraceSpeed;//我的足迹

    public RelativeLayout llUserMainQtbItem;//我的钱包
    public RelativeLayout rlPointItem;//我的点卡
    public TextView tvQtPay;//钱包余额
    public TextView tvPointCount;//点卡
    public LinearLayout llCompany;//企业认证线性布局
    public RelativeLayout rlUserMainListItem;//我的报名单
    public ImageView ivApplyFormsLeft;//报名单左面图标
    public ImageView ivApplyFormsRight;//报名单右面图标
    public TextView tvListCount;//报名单
    public TextView tvApplyFormsPromotion;//报名单首充
    public TextView tvApplyFormsDes;//报名单描述
    public TextView tvApplyFromsRightButton;//报名单购买按钮

    public View tvUserMainContract;//编辑合同
    public RelativeLayout rlUserMainSpeedJob;//极速找工作
    public View tvUserMainInvoice;//发票管理
    public RelativeLayout rlInvoice;//发票管理
    public View tvUserMainConsult;//意见反馈
    public RelativeLayout rlFeedBack;//意见反馈
    public View tvUserMainHelp;//帮助中心
    public RelativeLayout rlHelpCenter;//帮助中心
    public RelativeLayout rlStudent;//校园实习
    public View ivSetting;//系统设置图标
    public RelativeLayout rlSetting;//系统设置item
    public TextView tvCompanyName;//公司名字
    public TextView tvCompanyPosition;//公司职位
    public LinearLayout layCompany;//未添加的公司线性布局
    public RelativeLayout mWeChatNotify;//公众号提示
    public View mRedPoint;//公众号未关注红点
    public ImageView ivCompanyBind;
    public LinearLayout rootImStatus;

    public ImageView iv_status;
    public TextView tv_status;
    /**
     * Replaced on each avatar dialog choice, so onRequestPermissionsResult always forwards to the
     * helper of the latest choice.
     */
    public PermissionHelper mPermissionHelper;
    /**
     * Image file the upload uses. It starts as ImageUtils' default file and is replaced by
     * takePhoto, takePhotoByLocal or the gallery path from onActivityResult.
     */
    public File mFile;
    public String[] camera_permission = new String[]{Manifest.permission.CAMERA};
    public String[] write_permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Latest center data. It stays null until updateMainData runs, and updateMainData also stores
     * a null; many onClick branches and card builders bail out while it is null.
     */
    public UserPersonalCenterEntity mCenterEntity;
    public ApplyEmptyPopupWindow mApplyEmptyPopupWindow;
    /**
     * Popup built lazily for editing the name (type 0). It is reused on later clicks and only gets
     * its text and limit refreshed.
     */
    public EditUserNamePopupWindow mEditUserNamePopupWindow;
    /**
     * Second instance of the same popup class, used for the position (type 1). Both report to
     * onSubmitClick with their type.
     */
    public EditUserNamePopupWindow mEditPositivePopupWindow;
    public NotificationPopupWindow mNotificationPopupWindow;

    @Override
    public UserMainPresenter createPresenter() {
        return new UserMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_main_new;
    }

    @Override
    public void initView(View contentView) {

        // Binds every view once. initEvent and initTraceData both dereference these fields, so
        // they must run after this method.
        rlTop = contentView.findViewById(R.id.rlTop);
        clSpeedCard = contentView.findViewById(R.id.cl_speed_card);
        clTraceSpeed = contentView.findViewById(R.id.cl_trace_speed);
        tvMinePoint = contentView.findViewById(R.id.tv_mine_refresh_point);
        ivEdit = contentView.findViewById(R.id.iv_edit);
        ivUserMainHead = contentView.findViewById(R.id.iv_user_main_head);
        llUserMainQtbItem = contentView.findViewById(R.id.rl_user_main_qtb_item);//我的钱包
        rlPointItem = contentView.findViewById(R.id.rl_user_main_point_item);//我的点卡
        rlUserMainListItem = contentView.findViewById(R.id.rlApplyFroms);//我的报名单
        tvQtPay = contentView.findViewById(R.id.tv_qtpay);//钱包余额
        tvPointCount = contentView.findViewById(R.id.tv_point_count);//点卡
        tvListCount = contentView.findViewById(R.id.tv_list_count);//报名单
        tvApplyFormsPromotion = contentView.findViewById(R.id.tv_fist_recharge);//报名单首充
        rlUserMainSpeedJob = contentView.findViewById(R.id.rl_user_main_speed_job);//极速找工作
        tvUserMainContract = contentView.findViewById(R.id.tv_user_main_contract);//编辑合同
        tvUserMainInvoice = contentView.findViewById(R.id.tv_user_main_invoice);//发票管理
        rlInvoice = contentView.findViewById(R.id.rlInvoice);//发票管理
        tvUserMainConsult = contentView.findViewById(R.id.tv_user_main_consult);//意见反馈
        rlFeedBack = contentView.findViewById(R.id.rlFeedBack);//意见反馈
        tvUserMainHelp = contentView.findViewById(R.id.tv_user_main_help);//帮助中心
        rlHelpCenter = contentView.findViewById(R.id.rlHelpCenter);//帮助中心
        rlStudent = contentView.findViewById(R.id.rlStudent);//校园实习
        rlSetting = contentView.findViewById(R.id.rlSetting);//系统设置
        ivSetting = contentView.findViewById(R.id.ivSetting);//系统设置图标
        layRoot = contentView.findViewById(R.id.lay_user_main_root);
        llCompany = contentView.findViewById(R.id.llCompany);//企业认证布局
        tvCompanyName = contentView.findViewById(R.id.tvCompanyName);//公司名字
        tvCompanyPosition = contentView.findViewById(R.id.tvCompanyPosition);//公司职位
        tvUserName = contentView.findViewById(R.id.tvUserName);//用户姓名
        tvAuthenticate = contentView.findViewById(R.id.tvAuthenticate);//去实名认证
        ivCompanyBind = contentView.findViewById(R.id.ivCompanyBind);
        btnPosition = contentView.findViewById(R.id.btnPosition);//职位
        layCompany = contentView.findViewById(R.id.layCompany);//未认证公司
        mRedPoint = contentView.findViewById(R.id.red_point);
        clUserMyMember = contentView.findViewById(R.id.cl_my_member);//我的会员容器
        mIvMemberEntrance = contentView.findViewById(R.id.ivMemeberTag);//我的会员标签
        ivMemberRightArrow = contentView.findViewById(R.id.iv_member_arrow);
        mTvtvEntranceDesc = contentView.findViewById(R.id.tv_entrance_desc);//我的会员标签底部
        mWeChatNotify = contentView.findViewById(R.id.rl_user_main_wechat_notify);//公众号提示
        tvIndustry = contentView.findViewById(R.id.tvIndustry);
        tvCity = contentView.findViewById(R.id.tvCity);
        rootImStatus = contentView.findViewById(R.id.root_im_status);
        iv_status = contentView.findViewById(R.id.iv_status);
        tv_status = contentView.findViewById(R.id.tv_status);
        ivTopBg=contentView.findViewById(R.id.ivTopBg);
        ivApplyFormsLeft=contentView.findViewById(R.id.ivApplyFormsLeft);
        ivApplyFormsRight=contentView.findViewById(R.id.ivApplyFormsRight);
        tvApplyFromsRightButton=contentView.findViewById(R.id.tvApplyFromsRightButton);
        tvApplyFormsDes=contentView.findViewById(R.id.tvApplyFormsDes);
        tvMemberTitle=contentView.findViewById(R.id.tvMemberTitle);
        tvMemberDescBelow=contentView.findViewById(R.id.tvMemberDescBelow);
        llMemberText=contentView.findViewById(R.id.llMemberText);
        // The public-account notice row gets its listener here rather than in initEvent. Its id
        // has its own branch in onClick.
        mWeChatNotify.setOnClickListener(this);
        mApplyEmptyPopupWindow = new ApplyEmptyPopupWindow(getActivity());
        mApplyEmptyPopupWindow.setOnApplyEmptyClickListener(this);
        mNotificationPopupWindow = new NotificationPopupWindow(getActivity());
        tv_speed_title = contentView.findViewById(R.id.user_speed_card_title);
        mFile = ImageUtils.getImageFile(getContext());
        // Sets up trackerHelper on the root layout. initTraceData, called next, returns at once if
        // the helper is still null.
        initTrackerHelp(layRoot);

        initTraceData();
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }


    /**
     * Routes every tappable row to onClick, which dispatches on view id. Several ids share a
     * branch, such as tvUserMainInvoice and rlInvoice.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        ivEdit.setOnClickListener(this);
        llUserMainQtbItem.setOnClickListener(this);
        rlPointItem.setOnClickListener(this);
        rlUserMainListItem.setOnClickListener(this);
        rlUserMainSpeedJob.setOnClickListener(this);
        tvUserMainContract.setOnClickListener(this);
        tvUserMainInvoice.setOnClickListener(this);
        tvUserMainConsult.setOnClickListener(this);
        tvUserMainHelp.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        ivUserMainHead.setOnClickListener(this);
        tvUserName.setOnClickListener(this);
        tvAuthenticate.setOnClickListener(this);
        btnPosition.setOnClickListener(this);
        layCompany.setOnClickListener(this);
        clUserMyMember.setOnClickListener(this);
        rlInvoice.setOnClickListener(this);
        rlFeedBack.setOnClickListener(this);
        rlHelpCenter.setOnClickListener(this);
        rlStudent.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        tvCompanyName.setOnClickListener(this);
        tvCompanyPosition.setOnClickListener(this);
        clSpeedCard.setOnClickListener(this);
        clTraceSpeed.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Skips the group-id fetch when no token is stored, since there is no session to ask for.
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            getPresenter().getQiyuGroupId();
        }
    }

    /**
     * Reports the pending tracking data, then tags each entry view for exposure under position
     * 4001/1001 with element ids 1 to 13. The onClick trackers reuse the same ids, for example 5
     * for the wallet and 13 for the point card.
     */
    private void initTraceData() {
        if (trackerHelper == null) {
            return;
        }
        trackerHelper.pepareDataAndReport();

        TraceTagHelper.INSTANCE.makeTagExposure(tvAuthenticate, "tvAuthenticate", EventEntityCompat.getEventEntity(4001L, 1001L, 1L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(clUserMyMember, "clUserMyMember", EventEntityCompat.getEventEntity(4001L, 1001L, 2L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlUserMainListItem, "rlUserMainListItem", EventEntityCompat.getEventEntity(4001L, 1001L, 3L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlUserMainSpeedJob, "rlUserMainSpeedJob", EventEntityCompat.getEventEntity(4001L, 1001L, 4L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(llUserMainQtbItem, "llUserMainQtbItem", EventEntityCompat.getEventEntity(4001L, 1001L, 5L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlInvoice, "rlInvoice", EventEntityCompat.getEventEntity(4001L, 1001L, 6L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlFeedBack, "rlFeedBack", EventEntityCompat.getEventEntity(4001L, 1001L, 7L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlHelpCenter, "rlHelpCenter", EventEntityCompat.getEventEntity(4001L, 1001L, 8L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlSetting, "rlSetting", EventEntityCompat.getEventEntity(4001L, 1001L, 9L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(clSpeedCard, "rlSpeedCard", EventEntityCompat.getEventEntity(4001L, 1001L, 10L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rootImStatus, "rootImStatus", EventEntityCompat.getEventEntity(4001L, 1001L, 11L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(clTraceSpeed, "cl_trace_speed", EventEntityCompat.getEventEntity(4001L, 1001L, 12L), true);
        TraceTagHelper.INSTANCE.makeTagExposure(rlPointItem, "rl_user_main_point_item", EventEntityCompat.getEventEntity(4001L, 1001L, 13L), true);
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable disposable) {
        super.onRegisterDisposable(disposable);
        // A logout event resets the header to the default name, hides the balance, fills the
        // sign-up card from an empty ReportCenter and opens the guide screen. A login event goes
        // through the throttled requestData.
        disposable.add(RxBus.getInstance().toObservable(this, LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent event) throws Exception {
                if (!event.isLogin()) {//未登录
                    unAuthenticate();
                    tvUserName.setText("示例商家");
                    tvQtPay.setVisibility(View.GONE);
                    setApplyFormCount(new UserPersonalCenterEntity.ReportCenter());
                    GuideActivity.launch();
                } else {
                    requestData();
                }

            }

        }));
        // Shows or hides the red dot on the speed-record entry according to the event flag.
        disposable.add(RxBus.getInstance().toObservable(this, SpeedRecordRefreshEvent.class).subscribe(new Consumer<SpeedRecordRefreshEvent>() {
            @Override
            public void accept(SpeedRecordRefreshEvent speedRecordRefreshEvent) throws Exception {
                if (speedRecordRefreshEvent.isShowRed()) {
                    tvMinePoint.setVisibility(View.VISIBLE);
                } else {
                    tvMinePoint.setVisibility(View.GONE);
                }
            }

        }));
    }

    @Override
    public void lazyLoad() {
        requestData();
    }

    /**
     * Throttles fetches by comparing now with the previous call. With calls at 10000, 11000 and
     * 12000 ms the window becomes [10000,11000] and then [11000,12000], each gap is 1000 ≤ 1500,
     * and both later calls are skipped. Because skipped calls are still stamped, steady rapid
     * calls never fetch until a 1500 ms pause.
     */
    private void requestData() {
        // Shifts the window one slot left, dropping the oldest stamp before the new one is written
        // at the end.
        System.arraycopy(mRequestCount, 1, mRequestCount, 0, mRequestCount.length - 1);
        mRequestCount[mRequestCount.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mRequestCount[0] > DURATION) {
            // A fresh fetch asks for both the main data and the red-dot state together.
            getPresenter().getMainData();
            getPresenter().updateRed();
        } else {
            QLogUtils.ui("重复请求");
        }
    }

    /**
     * Returns true only when the entity and its orgStatus are present and getZhiMaCredit() is
     * true. Otherwise it shows a toast (missing data) or the credit dialog, and the caller aborts
     * its navigation.
     */
    private boolean checkAuthStatus() {
        if (mCenterEntity == null || mCenterEntity.orgStatus == null) {
            getViewDelegate().showShortToast("获取数据失败，请重新登录");
            return false;
        }
        if (mCenterEntity.getZhiMaCredit()) {
            return true;
        }

        StatisticsUtils.simpleStatisticsAction("C0060004");
        DialogUtils.showToZhiMaCreditDialog(getActivity(), layRoot, true);
        return false;
    }

    /**
     * Trackers run first, then any tap without a token opens login with request code 100 and does
     * nothing else. The remaining branches dispatch on the view id.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            ARouter.getInstance().build("/user/center/login").navigation(mContext, 100);
            return;
        }
        int i = v.getId();
        if (i == R.id.rl_user_main_qtb_item) {//点击我的钱包
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 5L, new ResourceEntity());
            // The wallet opens only once center data has loaded, but the click is tracked either
            // way.
            if (mCenterEntity != null) {
                UserQTPayActivity.launch();
            }

        } else if (i == R.id.rl_user_main_point_item) {//点击点卡
            TraceDataUtil.traceClickEvent(new TraceData(4001L, 1001L, 13L));
            QtsRouter.newInstance("/user/center/myFlowPoint").navigation();
        } else if (i == R.id.rl_user_main_list_item || i == R.id.rlApplyFroms) {//点击我的报名单
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 3L, new ResourceEntity());
            if (mCenterEntity == null) {
                return;
            }
            // 账号角色为 2 时不进入购买
            if (mCenterEntity.getAccountRole() == null || !"2".equals(mCenterEntity.getAccountRole().getKey())) {
                //我的报名单
                if ("true".equals(UserCacheUtils.getInstance(mContext).getHaveFirstCombo())) {
                    StatisticsUtils.simpleStatisticsAction("C0050014");
                } else {
                    StatisticsUtils.simpleStatisticsAction("C0050013");
                }
                BuyApplyFormsActivity.launch(getContext());
            }

        } else if (i == R.id.rl_user_main_wechat_notify) {
            // 公众号跳转
            QtsRouter.newInstance("/user/wechat_notify").navigation();
        } else if (i == R.id.tv_user_main_contract) {
            // Contract management is gated by checkAuthStatus, which shows its own toast or dialog
            // when it returns false.
            if (checkAuthStatus()) {
                ARouter.getInstance().build("/company/my_contract").navigation(getContext());
            }

        } else if (i == R.id.tv_user_main_invoice || i == R.id.rlInvoice) {

            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 6L, new ResourceEntity());

            // Invoices use the same gate. The statistics action after it is recorded whether or
            // not the gate passed.
            if (checkAuthStatus()) {
                ARouter.getInstance().build("/company/invoice_list").navigation(getContext());
            }

            StatisticsUtils.simpleStatisticsAction("C0050001");

        } else if (i == R.id.tv_user_main_consult || i == R.id.rlFeedBack) {//意见反馈
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 7L, new ResourceEntity());
            StatisticsUtils.simpleStatisticsAction("C0050003");
            QUtils.contactToQiYuOnline(mContext);

        } else if (i == R.id.tv_user_main_help || i == R.id.rlHelpCenter) {//帮助中心
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 8L, new ResourceEntity());
            UserHelpCenterActivity.launch();

        } else if (i == R.id.ivSetting || i == R.id.rlSetting) {//系统设置
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 9L, new ResourceEntity());
            StatisticsUtils.simpleStatisticsAction("C0050004");
            // The login name is attached only when data is loaded, so the settings screen can be
            // opened without it.
            Intent intent = new Intent(mContext, UserSettingActivity.class);
            if (mCenterEntity != null) {
                intent.putExtra("loginName", mCenterEntity.getLoginName());
            }
            startActivityForResult(intent, 100);

        } else if (i == R.id.iv_user_main_head) {//头像
            // The avatar dialog is offered only after center data arrives.
            if (mCenterEntity == null) {
                return;
            }
            QtsBottomListDialog.Companion.with(getContext())
                    .withItemTexts("拍照", "我的相册")
                    .withItemClicks(new QtsBottomListDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // The camera path needs a BaseActivity host. Without one the choice is
                            // ignored and no permission is requested.
                            if ((getActivity() == null) || !(getActivity() instanceof BaseActivity)) {
                                return;
                            }
                            // Kept in the field before the check starts, so the permission result
                            // delivered to this fragment reaches this helper.
                            mPermissionHelper = new PermissionHelper(camera_permission);
                            mPermissionHelper.startCheckPermission(getActivity(), new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    // 拍照请求码 255
                                    mFile = ImageUtils.takePhoto(UserMainFragment.this, 255);
                                }

                                @Override
                                public void onDenied(List<String> deniedList) {
                                    PermissionToast.show(deniedList);
                                }
                            });
                        }
                    }, new QtsBottomListDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // The gallery choice asks only for write-storage permission and has no
                            // host-type check.
                            mPermissionHelper = new PermissionHelper(write_permission);

                            mPermissionHelper.startCheckPermission(getActivity(), new PermissionListener() {
                                @Override
                                public void onDenied(List<String> deniedList) {
                                    PermissionToast.show(deniedList);
                                }

                                @Override
                                public void onGranted() {
                                    // 相册请求码 254
                                    mFile = ImageUtils.takePhotoByLocal(UserMainFragment.this, 254);
                                }

                            });
                        }

                    }).show();


        } else if (i == R.id.tvUserName || i == R.id.iv_edit) {//昵称
            if (mCenterEntity == null) {
                return;
            }
            // 已芝麻认证时只有免认证账号可以修改
            if (mCenterEntity.getZhiMaCredit() && (mCenterEntity.accountAuditStatus == null
                    || !"4".equals(mCenterEntity.accountAuditStatus.getKey()))) {
                return;
            }
            // The popup is shown only while the host activity is not finishing.
            if (!getActivity().isFinishing()) {
                if (mEditUserNamePopupWindow == null) {
                    mEditUserNamePopupWindow = new EditUserNamePopupWindow(getContext());
                    mEditUserNamePopupWindow.setCallBack(this);
                }
                // The limit message and the current name are refreshed on every open, because the
                // same popup instance is reused.
                mEditUserNamePopupWindow.setEditLimitMsg(mCenterEntity.editUserNameTimesMsg);
                mEditUserNamePopupWindow.setType(0, mCenterEntity.authenticateName);
                mEditUserNamePopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 0);
                // With no edits left the popup still opens, but its confirm button is greyed and
                // passed false.
                if (!mCenterEntity.hasEditUserNameTimes) {
                    mEditUserNamePopupWindow.setPostiveColor(getResources().getColor(R.color.user_9c9c9c), false);
                }

            }

        } else if (i == R.id.tvAuthenticate) {//个人认证
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 1L, new ResourceEntity());
            // Dispatches on the audit status key. "0" and "3" both open face verification, "2"
            // opens the result screen with status 1 and the failure reason, and "1" does nothing.
            if (mCenterEntity != null && mCenterEntity.accountAuditStatus != null) {
                if (mCenterEntity.accountAuditStatus.getKey().equals("0")) {
                    ARouter.getInstance().build("/user/center/face/auth").navigation();
                } else if (mCenterEntity.accountAuditStatus.getKey().equals("1")) {
                    // 已实名，不做处理
                } else if (mCenterEntity.accountAuditStatus.getKey().equals("2")) {
                    Intent it = new Intent(getContext(), UserVerifyResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 1);
                    bundle.putString("reason", mCenterEntity.accountAuditFailReason);
                    it.putExtras(bundle);
                    startActivity(it);
                } else if (mCenterEntity.accountAuditStatus.getKey().equals("3")) {
                    ARouter.getInstance().build("/user/center/face/auth").navigation();
                }
            }

        } else if (i == R.id.btnPosition) {//编辑职位
            // The position editor needs no center data and is seeded with the current button text.
            if (mEditPositivePopupWindow == null) {
                mEditPositivePopupWindow = new EditUserNamePopupWindow(getContext());
                mEditPositivePopupWindow.setCallBack(this);
            }
            mEditPositivePopupWindow.setType(1, btnPosition.getContentText());
            mEditPositivePopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 0);

        } else if (i == R.id.layCompany || i == R.id.tvCompanyName || i == R.id.tvCompanyPosition) {//企业认证状态
            if (mCenterEntity == null) {
                return;
            }
            // A linked organization with status "3" opens its home page by company id, and any
            // other status opens the company screen. An account with no linked organization goes
            // to the bind flow.
            if (mCenterEntity.relateOrganization) {
                if (mCenterEntity.orgStatus == null) {
                    return;
                }
                switch (mCenterEntity.orgStatus.getKey()) {
                    case "3": {
                        Bundle bundle = new Bundle();
                        bundle.putLong("companyId", mCenterEntity.getCompanyId());
                        BaseActivity.launchActivity("/user/center/home", bundle);
                        break;
                    }
                    default: {
                        ARouter.getInstance().build("/company/my_company").navigation(getContext());
                        break;
                    }
                }
            } else {//未关联企业
                ARouter.getInstance().build("/company/bind_select_name").navigation();
            }

        } else if (i == R.id.cl_my_member) {//我的会员

            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 2L, new ResourceEntity());

            // The member entry needs memberCenter. A non-empty memberToast wins over navigation,
            // and finishIndustry 0 sends the user to pick a trade (with the town name) before the
            // member center.
            if (mCenterEntity == null || mCenterEntity.memberCenter == null) {
                return;
            }
            if (!TextUtils.isEmpty(mCenterEntity.memberCenter.memberToast)) {
                ToastUtils.showShortToast(mCenterEntity.memberCenter.memberToast);
            } else {
                //finishIndustry 为 0 时未采集行业
                if (mCenterEntity.memberCenter.finishIndustry == 0) {
                    QtsRouter.newInstance("/publish/release/selectTrade").withString("townName", mCenterEntity.townName).navigation(getActivity());
                } else {
                    QtsRouter.newInstance("/user/member/center/index").navigation();
                }
            }

        } else if (i == R.id.rlStudent) {
            // Opens the in-app web view with a fixed page and title. No center data is needed.
            QtsRouter.newInstance("/lib/webview")
                    .withString("targetUrl","http://static.jobs.example/shixixieyi/")
                    .withString("title","我要求职")
                    .navigation(getContext());

        } else if (i == R.id.cl_speed_card) {//加速卡我的

            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 10L, new ResourceEntity());
            QtsRouter.newInstance("/user/center/speed/mySpeedCard").navigation(getContext());

        } else if (i == R.id.cl_trace_speed) {//足迹我的

            TraceDataUtil.traceClickEvent(new TraceData(4001L, 1001L, 12L));

            QtsRouter.newInstance("/user/center/trace_speed/list").navigation(getContext());

        }
    }


    /**
     * Forwards permission results to the most recent helper so that its onGranted or onDenied
     * callback fires.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (mPermissionHelper != null) mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResult);
    }


    /**
     * Only RESULT_OK results for codes 255 and 254 lead to an upload. Cancelled captures and other
     * codes stop here after super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 255) {//拍照
            // For the camera, mFile was set by takePhoto before launching, so the file must exist
            // here once capture succeeds.
            if (mFile != null && mFile.exists()) {
                getPresenter().upLoadImage(mFile);
            } else {
                ToastUtils.showLongToast("文件不存在");
            }
        } else if (requestCode == 254) {//相册
            // A gallery result without data has nothing to resolve.
            if (data == null) {
                return;
            }
            String path = PhotoPathUtil.getPhotoPath(mContext, data);
            mFile = new File(path);
            if (!mFile.exists()) {
                ToastUtils.showLongToast("文件不存在");
            } else {
                getPresenter().upLoadImage(mFile);
            }
        }

    }


    /**
     * Each return to the screen refetches, and the throttle in requestData absorbs the call when
     * lazyLoad has just fetched.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * Called with fetched center data. It redraws the whole screen from the entity and caches
     * parts of it for other screens.
     */
    public void updateMainData(UserPersonalCenterEntity centerEntity) {

        // Assigned before the null check, so a null result also clears the stored entity and turns
        // click branches into early returns.
        mCenterEntity = centerEntity;
        if (centerEntity == null) {
            return;
        }
        String key = UserCacheUtils.getInstance(mContext).getAuthKey();
        //存储个人中心所有信息
        LoginUtils.savePersonalCenterInfo(mContext, centerEntity);

        // Only when a cached org key exists and differs from the new one is the cache updated and
        // LoadAuthStatusEvent(false) posted. An empty cached key leaves both untouched.
        if (!TextUtils.isEmpty(key) && mCenterEntity.orgStatus != null && !key.equals(mCenterEntity.orgStatus.getKey())) {
            UserCacheUtils.getInstance(mContext).setAuthKey(mCenterEntity.orgStatus.getKey());
            RxBus.getInstance().post(new LoadAuthStatusEvent(false));
        }

        // 头像
        if (!TextUtils.isEmpty(mCenterEntity.getHeadImg())) {
            ImageLoaderProvider.getLoader().displayCircleImage(ivUserMainHead, mCenterEntity.getHeadImg());
        }

        // 名字
        if (TextUtils.isEmpty(mCenterEntity.authenticateName)) {
            tvUserName.setText("示例商家");
        } else {
            tvUserName.setText(mCenterEntity.authenticateName);
        }

        // 标签
        if (mCenterEntity.getIndustry() != null && !TextUtils.isEmpty(mCenterEntity.getIndustry().getValue())) {
            tvIndustry.setVisibility(View.VISIBLE);
            tvIndustry.setText(mCenterEntity.getIndustry().getValue());
        } else {
            tvIndustry.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCenterEntity.townName)) {
            tvCity.setVisibility(View.VISIBLE);
            tvCity.setText(mCenterEntity.townName);
        } else {
            tvCity.setVisibility(View.GONE);
        }

        // 个人认证
        updateTvAuthenticate(mCenterEntity);

        // 职位
        btnPosition.setContentText(mCenterEntity.getPosition());

        // 账号角色为 2 时隐藏合同管理
        if (mCenterEntity.getAccountRole() != null && "2".equals(mCenterEntity.getAccountRole().getKey())) {
            tvUserMainContract.setVisibility(View.GONE);
        }
        // 账号角色为 1 时显示
        if (mCenterEntity.getAccountRole() != null && "1".equals(mCenterEntity.getAccountRole().getKey())) {
            tvUserMainContract.setVisibility(View.VISIBLE);
        }

        if (mCenterEntity.getCompanyType() != null) {
            getViewDelegate().getACache().put("KET_COMPANY_TYPE", mCenterEntity.getCompanyType().getKey());
        }

        // The balance is hidden when the wallet or balance is missing or empty, or is the exact
        // string "0.00". A balance of "12.50" is formatted into the string resource and shown.
        if (mCenterEntity.getCompanyWallet() == null || mCenterEntity.getCompanyWallet().getBalance() == null
                || TextUtils.isEmpty(mCenterEntity.getCompanyWallet().getBalance())
                || "0.00".equals(mCenterEntity.getCompanyWallet().getBalance())) {
            tvQtPay.setVisibility(View.GONE);
        } else {
            String balanceString = String.format(mContext.getResources().getString(R.string.user_main_qtpay), mCenterEntity.getCompanyWallet().getBalance() == null ? "0" : mCenterEntity.getCompanyWallet().getBalance());
            tvQtPay.setText(balanceString);
            tvQtPay.setVisibility(View.VISIBLE);
        }

        // Point-card text is the member amount plus a fixed suffix, so a value of 3 gives "3点卡".
        tvPointCount.setText(mCenterEntity.getMemberAmount() + "点卡");
        tvPointCount.setVisibility(View.VISIBLE);

        // Both layout params are changed in place. The header image margin is reset to 10dp first,
        // so only showType 4 ends with 22dp.
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) rlTop.getLayoutParams();
        ConstraintLayout.LayoutParams topImgLayoutParams = (ConstraintLayout.LayoutParams) ivTopBg.getLayoutParams();
        topImgLayoutParams.bottomMargin=ScreenUtils.dp2px(mContext,10);
        // showType 1 hides the member card and shows the sign-up card in its publish-prompt style,
        // with a 180dp header.
        if (1 == mCenterEntity.showType) {
            //我的报名单
            clUserMyMember.setVisibility(View.GONE);
            showApplyFormCard(false, true);
            topLayoutParams.height=ScreenUtils.dp2px(mContext,180);
        } else if (2 == mCenterEntity.showType) {
            //购买报名单
            clUserMyMember.setVisibility(View.GONE);
            showApplyFormCard(false, false);
            topLayoutParams.height=ScreenUtils.dp2px(mContext,180);
        } else if (3 == mCenterEntity.showType) {
            //购买会员
            rlUserMainListItem.setVisibility(View.GONE);
            showMemberCard(false);
            topLayoutParams.height=ScreenUtils.dp2px(mContext,180);
        } else if (4 == mCenterEntity.showType) {
            //都显示
            topImgLayoutParams.bottomMargin=ScreenUtils.dp2px(mContext,22);
            showApplyFormCard(true, false);
            showMemberCard(true);
            topLayoutParams.height=ScreenUtils.dp2px(mContext,201);
        }

        // Posted after the layout is decided, whatever showType was.
        RxBus.getInstance().post(new GetUserInfoEvent());
        // These shared flags are only ever set to true here, never cleared, once a card has been
        // visible.
        if (rlUserMainListItem.getVisibility() == View.VISIBLE) {
            QUtils.mShowBuyApplyformsCard = true;
        }
        if (clUserMyMember.getVisibility() == View.VISIBLE) {
            QUtils.mShowBuyMemebersCard = true;
        }


        // A positive count is put into the title, so 2 gives "加速卡2张". Zero or less shows the bare
        // title.
        if (mCenterEntity.getExpediteCardCount() > 0) {
            tv_speed_title.setText("加速卡" + mCenterEntity.getExpediteCardCount() + "张");
        } else {
            tv_speed_title.setText("加速卡");
        }

        // The online-status row appears only when the status object exists and accountReplyStatus
        // is non-zero.
        if (mCenterEntity.getCompanyAccountStatusVO() != null) {
            rootImStatus.setVisibility(View.VISIBLE);
            int showRedPoint = mCenterEntity.getCompanyAccountStatusVO().accountReplyStatus;
            int status = mCenterEntity.getCompanyAccountStatusVO().accountStatus;
            // accountStatus 1 to 4 indexes both arrays through status - 1. Status 2, for example,
            // gives the second label and the offline icon.
            if (showRedPoint != 0) {
                String[] statusStrings = {"在线", "下线", "离开", "忙碌"};
                int[] statusRes = {R.drawable.icon_online_status, R.drawable.icon_offline_status, R.drawable.icon_leave_status, R.drawable.icon_busy_status};
                tv_status.setText(statusStrings[status - 1]);
                iv_status.setImageResource(statusRes[status - 1]);

                EventEntity eventEntity = EventEntityCompat.getEventEntity(4001L, 1001L, 8999L);
                SensorsDataAPI.getInstance().setViewTraceEntity(rootImStatus, eventEntity);
                // The listener captures this update's status and passes it to the status screen. A
                // later update installs a new listener.
                rootImStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(4001L, 1001L), 11L, new ResourceEntity());
                        QtsRouter.newInstance("/user/main/userStatus").withInt("accountStatus", status).navigation();

                    }
                });
            } else {
                rootImStatus.setVisibility(View.GONE);
            }
        } else {
            rootImStatus.setVisibility(View.GONE);
        }

    }

    @Deprecated
    private void showWeChatState(@NonNull UserPersonalCenterEntity centerEntity) {
        if (centerEntity.getAuthWx()) {
            mWeChatNotify.setVisibility(View.GONE);
        } else {
            mWeChatNotify.setVisibility(View.VISIBLE);
            mRedPoint.setVisibility("3".equals(centerEntity.orgStatus.getKey()) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * isRight picks the 75dp layout with the right-hand icon and description and no button;
     * otherwise it picks the 60dp layout with the left icon and button. isShortTry picks between a
     * publish prompt and a buy action.
     */
    private void showApplyFormCard(boolean isRight, boolean isShortTry) {
        if (mCenterEntity == null) {
            return;
        }
        rlUserMainListItem.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlUserMainListItem.getLayoutParams();

        FrameLayout.LayoutParams ivRightParams = (FrameLayout.LayoutParams) ivApplyFormsRight.getLayoutParams();

        if (isRight) {
            ivRightParams.height = ScreenUtils.dp2px(mContext, 40);
            ivRightParams.width = ScreenUtils.dp2px(mContext, 40);
            lp.height =ScreenUtils.dp2px(mContext, 75);
            ivApplyFormsLeft.setVisibility(View.GONE);
            ivApplyFormsRight.setVisibility(View.VISIBLE);
            tvApplyFromsRightButton.setVisibility(View.GONE);
            tvApplyFormsDes.setVisibility(View.VISIBLE);
            rlUserMainListItem.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_try);
            ivApplyFormsRight.setImageResource(R.drawable.ic_mine_apply_forms);
        }else {
            ivRightParams.height = ScreenUtils.dp2px(mContext, 10);
            ivRightParams.width = ScreenUtils.dp2px(mContext, 6);
            lp.height =ScreenUtils.dp2px(mContext, 60);
            ivApplyFormsLeft.setVisibility(View.VISIBLE);
            ivApplyFormsRight.setVisibility(View.GONE);
            tvApplyFromsRightButton.setVisibility(View.VISIBLE);
            tvApplyFormsDes.setVisibility(View.GONE);
            rlUserMainListItem.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_try);
        }


        // Fills the count and description first. In the publish branch the count text is then
        // overwritten with the prompt, so this order matters.
        setApplyFormCount(mCenterEntity.reportCenter);
        if (isShortTry) {
            ivApplyFormsLeft.setImageResource(R.drawable.ic_mine_apply_forms_publish);
            tvListCount.setText("发布职位，领取免费权益");
            tvApplyFromsRightButton.setText("去发布");
            tvApplyFromsRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsRouter.newInstance("/jobs/publish_job").navigation();

                }
            });
            // In the publish style only the button reacts. The card itself is made non-clickable,
            // so the onClick list branch is not reached.
            rlUserMainListItem.setClickable(false);

        } else {
            ivApplyFormsLeft.setImageResource(R.drawable.ic_mine_apply_forms);
            tvApplyFromsRightButton.setText("去购买");
            tvApplyFromsRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    ARouter.getInstance().build("/user/center/sign").navigation();

                }
            });
            // In the buy style the whole card is clickable again and goes through onClick's
            // purchase branch as well as the button.
            rlUserMainListItem.setClickable(true);

        }

    }

    /**
     * Builds the member card. Title and description fall back to fixed texts when memberCenter
     * lacks them, and isShortTry switches between the 75dp stacked layout and the 60dp inline one.
     */
    private void showMemberCard(boolean isShortTry) {
        if (mCenterEntity == null) {
            return;
        }
        clUserMyMember.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) clUserMyMember.getLayoutParams();
        // The title colour is reset to white on every call, because memberType 4 below recolours
        // it.
        tvMemberTitle.setTextColor(getResources().getColor(R.color.white));
        if (mCenterEntity.memberCenter != null && !TextUtils.isEmpty(mCenterEntity.memberCenter.myMemberStr)) {//会员中心
            tvMemberTitle.setText(mCenterEntity.memberCenter.myMemberStr);
        } else {
            tvMemberTitle.setText("我的会员");
        }


        // Both description views get the same text; the isShortTry switch then decides which one
        // is visible.
        mTvtvEntranceDesc.setTextColor(getResources().getColor(R.color.c_white_80));
        tvMemberDescBelow.setTextColor(getResources().getColor(R.color.c_white_80));
        if (mCenterEntity.memberCenter != null && !TextUtils.isEmpty(mCenterEntity.memberCenter.myMemberDesc)) {
            mTvtvEntranceDesc.setText(mCenterEntity.memberCenter.myMemberDesc);
            tvMemberDescBelow.setText(mCenterEntity.memberCenter.myMemberDesc);

        } else {
            mTvtvEntranceDesc.setText("会员职位有限展示");
            tvMemberDescBelow.setText("会员职位有限展示");
        }


        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) ivMemberRightArrow.getLayoutParams();
        if (isShortTry){
            lp.height = ScreenUtils.dp2px(mContext, 75);
            ivParams.width=ScreenUtils.dp2px(mContext,40);
            ivParams.height=ScreenUtils.dp2px(mContext,40);
            llMemberText.setOrientation(LinearLayout.VERTICAL);
            mTvtvEntranceDesc.setVisibility(View.GONE);
            tvMemberDescBelow.setVisibility(View.VISIBLE);
            mIvMemberEntrance.setVisibility(View.GONE);
        }else {
            lp.height = ScreenUtils.dp2px(mContext, 60);
            ivParams.width=ScreenUtils.dp2px(mContext,6);
            ivParams.height=ScreenUtils.dp2px(mContext,10);
            llMemberText.setOrientation(LinearLayout.HORIZONTAL);
            mTvtvEntranceDesc.setVisibility(View.VISIBLE);
            tvMemberDescBelow.setVisibility(View.GONE);
            mIvMemberEntrance.setVisibility(View.VISIBLE);
        }



        // 没有会员信息时为 -1，不改动样式
        int type = mCenterEntity.memberCenter == null ? -1 : mCenterEntity.memberCenter.memberType;
        switch (type) {
            case 5://    普通
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_mine);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_mine);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_mine);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_mine);
                break;
            // Type 4 also restyles views outside this card: the sign-up card (in the short form),
            // the header texts, the company arrow and the top background. No other case resets
            // those views.
            case 4://至尊版
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_exclusive);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_exclusive);
                    tvListCount.setTextColor(getResources().getColor(R.color.font_cea85e));
                    ivApplyFormsRight.setImageResource(R.drawable.ic_mine_apply_forms_exclusive);
                    rlUserMainListItem.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_exclusive_right);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_exclusive);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_exclusive);
                tvMemberTitle.setTextColor(getResources().getColor(R.color.font_cea85e));
                tvUserName.setTextColor(getResources().getColor(R.color.font_684819));
                tvIndustry.setTextColor(getResources().getColor(R.color.font_684819));
                tvCity.setTextColor(getResources().getColor(R.color.font_684819));
                tvAuthenticate.setTextColor(getResources().getColor(R.color.font_684819));
                tvCompanyPosition.setTextColor(getResources().getColor(R.color.font_684819));
                tvCompanyName.setTextColor(getResources().getColor(R.color.font_684819));
                tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_mine_auth_yellow, 0);
                ivTopBg.setImageResource(R.drawable.me_bg_gold);
                break;
            case 3://黄金
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_gold);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_gold);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_gold);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_gold);
                break;
            case 2://白银
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_silver);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_silver);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_silver);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_silver);
                break;
            case 1://青铜
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_bronze);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_bronze);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_bronze);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_bronze);
                break;
            case 0://体验版
                if (isShortTry){
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_short_mine);
                    ivMemberRightArrow.setImageResource(R.drawable.ic_mine_member_tag_mine);
                }else {
                    clUserMyMember.setBackgroundResource(R.drawable.img_mine_apply_froms_bg_long_try);
                    ivMemberRightArrow.setImageResource(R.drawable.icon_right_arrow_white);
                }
                mIvMemberEntrance.setImageResource(R.drawable.ic_mine_member_tag_try);
                break;
            default:
                break;
        }
    }


    /**
     * Caches the audit key, then shows the personal-certification text for statuses "0", "2" and
     * "3", or hands over to the company row for "1" and "4". Unknown keys only get the arrow icon
     * and the cache write.
     */
    private void updateTvAuthenticate(UserPersonalCenterEntity entity) {
        if (entity == null
                || entity.accountAuditStatus == null) {
            return;
        }
        UserCacheUtils.getInstance(mContext).setAccountAuthKey(mCenterEntity.accountAuditStatus.getKey());
        tvAuthenticate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_mine_auth, 0);
        if ("0".equals(entity.accountAuditStatus.getKey())) {//未实名
            unAuthenticate();
        } else if ("1".equals(entity.accountAuditStatus.getKey())) {
            tvAuthenticate.setText("已实名");
            tvAuthenticate.setVisibility(View.GONE);
            // For status "1" the text is set and then hidden. If updateTvCompanyAuth hits its
            // default case, this same text becomes visible again.
            updateTvCompanyAuth(entity);
        } else if ("2".equals(entity.accountAuditStatus.getKey())) {//审核中
            tvAuthenticate.setText("个人认证审核中");
            llCompany.setVisibility(View.GONE);
            tvAuthenticate.setVisibility(View.VISIBLE);
        } else if ("3".equals(entity.accountAuditStatus.getKey())) {//不通过
            tvAuthenticate.setText("个人认证未通过");
            llCompany.setVisibility(View.GONE);
            tvAuthenticate.setVisibility(View.VISIBLE);
        } else if ("4".equals(entity.accountAuditStatus.getKey())) {//免实名
            tvAuthenticate.setText("免认证");
            tvAuthenticate.setVisibility(View.GONE);
            updateTvCompanyAuth(entity);
        }
    }

    /**
     * Shows the company row instead of the personal text. Org key "3" shows the name plus " |
     * position", keeping the arrow only when the position is empty. "1", "2" and "4" show status
     * texts, and any other key hides the row and shows tvAuthenticate again.
     */
    private void updateTvCompanyAuth(UserPersonalCenterEntity entity) {
        if (entity == null || entity.orgStatus == null) {
            return;
        }
        llCompany.setVisibility(View.VISIBLE);
        tvCompanyName.setCompoundDrawablePadding(ScreenUtils.dp2px(mContext, 5));
        tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_arrow_mine_auth, 0);
        tvAuthenticate.setVisibility(View.GONE);

        switch (mCenterEntity.orgStatus.getKey()) {
            case "3":
                //显示公司名和职位
                tvCompanyName.setText(mCenterEntity.getName());
                if (!TextUtils.isEmpty(mCenterEntity.getPosition())) {
                    tvCompanyPosition.setVisibility(View.VISIBLE);
                    tvCompanyPosition.setText(" | " + mCenterEntity.getPosition());
                    tvCompanyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else {
                    tvCompanyPosition.setVisibility(View.GONE);
                }
                break;
            case "1":
                tvCompanyName.setText("未完成企业认证，去认证");
                break;
            case "2":
                tvCompanyName.setText("企业认证审核中");
                break;
            case "4":
                tvCompanyName.setText("企业认证未通过");
                break;
            default:
                llCompany.setVisibility(View.GONE);
                tvAuthenticate.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shared by audit status "0" and by logout: hides the company row and shows the prompt to
     * certify.
     */
    private void unAuthenticate() {
        llCompany.setVisibility(View.GONE);
        tvAuthenticate.setVisibility(View.VISIBLE);
        tvAuthenticate.setText("未完成个人认证，去认证");
    }


    /**
     * Sub-accounts see an authorization label instead of a count. Otherwise the count is cached as
     * the residue value and formatted, so 5 becomes the resource string filled with "5".
     */
    private void setListCount(long count) {
        if (getIsSubAccount()) {
            tvListCount.setText("权限：授权使用中");
        } else {
            if (mContext == null) return;
            UserCacheUtils.getInstance(mContext).setResidueValue(count);
            String text = String.format(mContext.getResources().getString(R.string.user_main_sign_count), String.valueOf(count));
            if (tvListCount != null) {
                tvListCount.setText(text);
            }
        }
    }

    /**
     * A null report centre leaves the card untouched. Otherwise the count is cached and shown, and
     * an empty description falls back to a fixed text.
     */
    private void setApplyFormCount(UserPersonalCenterEntity.ReportCenter reportCenter) {
        if(reportCenter!=null){
            UserCacheUtils.getInstance(mContext).setResidueValue(reportCenter.count);
            String text = String.format(mContext.getResources().getString(R.string.user_main_sign_count), String.valueOf(reportCenter.count));
            tvListCount.setText(text);
            if(!TextUtils.isEmpty(reportCenter.myReportDesc)) {
                tvApplyFormsDes.setText(reportCenter.myReportDesc);
            }else {
                tvApplyFormsDes.setText("发布报名单职位");
            }

        }

    }

    /**
     * Caches the new logo and shows it in the avatar circle without waiting for the next data
     * fetch.
     */
    public void postLogoSuccess(String logo) {
        UserCacheUtils.getInstance(mContext).setLogo(logo);
        ImageLoaderProvider.getLoader().displayCircleImage(ivUserMainHead, logo);
    }

    /**
     * type is 0 from the name popup and 1 from the position popup; both go to the same presenter
     * call.
     */
    @Override
    public void onSubmitClick(String content, int type) {
        getPresenter().updateUserName(content, type);
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Each time the page becomes visible an exposure event is sent before the tracker resumes. A
     * null trackerHelper skips only the resume.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            QTraceDataUtil.INSTANCE.traceExposureEvent(5000L, 1002L, 5L);
            if (trackerHelper == null) {
                return;
            }
            trackerHelper.resume();
        }
    }

    /**
     * Shows the notification popup only for true, and only while the host activity is not
     * finishing.
     */
    @Override
    public void purchaseIntention(boolean data) {
        if (data && !(getActivity().isFinishing())) {
            mNotificationPopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * True when data and audit status exist and accountOrgRole, read as a string, is "2" or "3". A
     * role of 3 gives true and a role of 1 gives false.
     */
    public boolean getIsSubAccount() {
        return !(mCenterEntity == null || mCenterEntity.accountAuditStatus == null) && ("2".equals(String.valueOf(mCenterEntity.accountOrgRole)) || "3".equals(String.valueOf(mCenterEntity.accountOrgRole)));
    }

    @Override
    public void onApplyEmptyClick() {
        // Forwards the empty-state tap to the presenter's purchase-intention request.
        getPresenter().purchaseIntention();
    }

    /**
     * Sub-accounts never see the promotion label. A first-recharge offer shows the label and sets
     * the first-combo cache to "true" the first time, which the onClick list branch reads to
     * choose its statistics key. Otherwise the label shows packageDesc, or hides when that is
     * empty.
     */
    public void updatePromotionIcon(PromotionIconInfo promotionIconInfo) {
        if (promotionIconInfo == null) return;
        if (getIsSubAccount()) {
            tvApplyFormsPromotion.setVisibility(View.GONE);
        } else {
            if (promotionIconInfo.firstRecharge) {
                tvApplyFormsPromotion.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(UserCacheUtils.getInstance(mContext).getHaveFirstCombo())) {
                    UserCacheUtils.getInstance(mContext).setHaveFirstCombo("true");
                }
            } else {
                if (TextUtils.isEmpty(promotionIconInfo.packageDesc)) {
                    tvApplyFormsPromotion.setVisibility(View.GONE);
                } else {
                    tvApplyFormsPromotion.setVisibility(View.VISIBLE);
                    tvApplyFormsPromotion.setText(promotionIconInfo.packageDesc);
                }
            }
        }
    }

}
