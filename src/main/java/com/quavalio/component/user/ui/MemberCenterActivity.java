/*
 * Drives a membership center screen: it asks the presenter for page data, then fills a user
 * header, a swipeable row of membership cards, the selected card's benefit and price lists, and a
 * buy bar. showPageInfo runs setMemberInfo before setLinkageData because the member type it stores
 * decides which card is preselected and whether benefits show as already obtained. Choosing a
 * price item arms the buy button, which opens a reused order-confirmation sheet. Paying there goes
 * either through Alipay on a background thread, whose result comes back through the Handler, or
 * through the wallet, which checks for a payment password before building an order and showing a
 * six-digit password popup. Coming back from the payment result page, opened with request code
 * 100, reloads the page.
 */
package com.quavalio.component.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.ViewUtil;
import com.quavalio.company.lib.widget.dialog.BottomShowDialog;
import com.quavalio.company.lib.widget.popupwindow.SimpleFixedPopupwindow;
import com.quavalio.company.pay.callback.PayWayLisenter;
import com.quavalio.company.pay.component.PayWayDialogBuilder;
import com.quavalio.component.user.ForgetPayPwActivity;
import com.quavalio.component.user.PaySettingBalancePwdActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.GuideAdapter;
import com.quavalio.component.user.adapter.MemberBenefitAdapter;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.RechargeAdapter;
import com.quavalio.component.user.contract.MemberCenterContract;
import com.quavalio.component.user.entity.BuyComboEntity;
import com.quavalio.component.user.entity.MemberConfigsEntity;
import com.quavalio.component.user.entity.MemberEntity;
import com.quavalio.component.user.entity.MemberPriceEntity;
import com.quavalio.component.user.entity.MemberRightEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.pay.AliPayEntity;
import com.quavalio.component.user.pay.QtbNumberPwAdapter;
import com.quavalio.component.user.popup.SelectPayWayPop;
import com.quavalio.component.user.presenter.MemberCenterPresenter;
import com.quavalio.component.user.widget.AlphaTransformer;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会员中心
 */
@Route(path = "/user/member/center/index", name = "会员中心")
public class MemberCenterActivity extends AbsBackActivity<MemberCenterContract.Presenter> implements MemberCenterContract.View, Handler.Callback {
    /**
     * Message tag that aliPay posts its result under and that handleMessage switches on.
     */
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Built in onCreate with this activity as its Handler.Callback, so the payment thread's
     * message is handled in handleMessage; it must exist before aliPay posts to it.
     */
    public Handler mHandler;
    /**
     * ImageView对象
     **/
    public ImageView mIvMemberAvatar, mIvMemberTypeTip, mIvGotBenefitTitle;
    /**
     * TextView对象
     **/
    public TextView mTvMemberName, mTvEndTime, mTvMemberDescTitle, mTvRightTitle, mTvExclusiveTip, mTvContactServiceTip, mTvMemberDesc, mTvDescDetail, mTvMoney, mTvBuyNow, mTvUnableDesc;
    /**
     * ViewPager对象
     **/
    public ViewPager mVpCards;
    /**
     * RecyclerView对象
     **/
    public RecyclerView mRvBenefit, mRvCardType;
    /**
     * RecyclerView适配器
     **/
    public MemberBenefitAdapter mBenefitAdapter;
    /**
     * Horizontal price list whose item listener, installed in setOtherTips, fills and arms the buy
     * bar.
     */
    public RechargeAdapter mRechargeAdapter;
    /**
     * Initial backing lists handed to the two adapters when they are created; later content is
     * swapped in through setRechargeList and setBenefitList rather than by editing these lists.
     */
    public List<MemberPriceEntity> mMemberPriceEntityList = new ArrayList<>();
    public List<MemberRightEntity> mRightEntityList = new ArrayList<>();
    /**
     * 支付弹窗
     **/
    public SelectPayWayPop mPayPop;
    /**
     * 密码弹窗
     **/
    public SimpleFixedPopupwindow mPassWordPop;
    /**
     * Password-digit adapter built in initPayPopup; before each wallet payment it is cleared and
     * given the trade order id and a success/failure listener.
     */
    public QtbNumberPwAdapter adapter;
    /**
     * ConstraintLayout对象
     **/
    public ConstraintLayout mClBuy, mClUnAbleBuy, mClContactService;
    /**
     * Context对象
     **/
    public Context mContext;
    /**
     * ViewPager适配器
     **/
    public GuideAdapter vpAdapter;
    /**
     * VP动画所需要的参数
     **/
    public ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * Layout manager shared by the benefit list; onPageSelected switches its orientation between
     * horizontal and vertical and sets it on the list again.
     */
    public LinearLayoutManager mLinearLayoutManager;
    /**
     * The six password dot views, added once in initPayPopup and hidden again every time the
     * password popup is dismissed.
     */
    public List<ImageView> images = new ArrayList<>();
    /**
     * 自定义的错误布局
     **/
    public FrameLayout mErrorStub;
    /**
     * 计时器
     **/
    public CountDownTimer mCountDown;
    /**
     * boolean类型
     **/
    public boolean isGotType = false;
    /**
     * String类型
     **/
    public String mMemberType = "-1";
    /**
     * Amount shown in the buy bar and copied into the item's dialogShowPrice on purchase: the
     * discount price for open and renew items, bottomStr for upgrade items.
     */
    public String mPayMoney = "";
    /**
     * Tracking value 1, 2 or 3 taken from the selected price item's bottomType and sent with the
     * buy-button event.
     */
    public long mThiPositionType;
    /**
     * RelativeLayout对象
     **/
    public RelativeLayout mRlRoot;
    /**
     * Inflated once and reused for every confirmation sheet; getConfirmDialogView rebinds its
     * texts and listeners on each call.
     */
    public View confirmDialogView;
    public BottomShowDialog bottomShowDialog;
    /**
     * Name of the card last selected in onPageSelected; used in the order name and passed to the
     * payment result page.
     */
    public String selectCardName;
    /**
     * Index of the card to open on: buildCardViews sets it to the card whose type equals
     * mMemberType, and onPageSelected updates it on swipe only for non-members.
     */
    public int mMemberPosition = 0;
    /**
     * LinearLayout对象
     **/
    public LinearLayout mLlNormalBenefit;
    /**
     * int类型
     **/
    public int mSliverPosition,
            memberBenefitColor = Color.parseColor("#E2B19F");
    /**
     * boolean类型
     **/
    public boolean isMemberRightNotEnough = false;
    /**
     * Order returned by buildOrderSuccess, kept so handleMessage can still pass it to the result
     * page when Alipay's answer arrives later.
     */
    public BuyComboEntity mComboBuyEntity;
    /**
     * 等级类型
     **/
    public final String TRIAL_TYPE = "0", BRONZE_TYPE = "1", SILVER_TYPE = "2", GOLD_TYPE = "3", EXCLUSIVE_TYPE = "4", NOT_MEMBER = "-1";
    /**
     * 购买类型
     **/
    public final int BUY_NOW = 1, RENEW_NOW = 2, PATCH_DIFFERENCE_PRICES = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // A true extra makes initTopCardVp open one level above the current membership, or on the
        // silver card for trial users and non-members, instead of on the user's own card.
        if (getIntent() != null && getIntent().hasExtra("MEMBER_RIGHT_NOT_ENOUGH")) {
            isMemberRightNotEnough = getIntent().getBooleanExtra("MEMBER_RIGHT_NOT_ENOUGH", false);
        }
        // The presenter is created before the layout and views are bound; it is only asked for
        // data once the Handler exists.
        presenter = new MemberCenterPresenter(this);
        setContentView(R.layout.user_activity_member_center);
        initToolBar();
        bindViewId();
        // Must be set up before the first load so that an Alipay result can be delivered back to
        // this screen.
        mHandler = new Handler(this);
        if (presenter != null) {
            // Starts the load; the screen stays empty until showPageInfo receives an entity, and
            // pageError swaps in the empty view.
            presenter.getPageInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        // The toolbar gets a white title and dark background here, after the base class has set it
        // up with the title and back icon.
        setTitle("会员中心");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow);
        setToolbarDividerVisible(false);
        ((TextView) findViewById(R.id.toolbarTitle)).setTextColor(Color.WHITE);
        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(Color.parseColor("#15172F"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the trial countdown so its ticks and its reload in onFinish do not run after the
        // screen is destroyed.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    /**
     * id绑定
     */
    private void bindViewId() {
        mRlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        mIvMemberAvatar = (ImageView) findViewById(R.id.iv_member_avatar);
        mTvMemberName = (TextView) findViewById(R.id.tv_member_name);
        mIvMemberTypeTip = (ImageView) findViewById(R.id.iv_member_type_tip);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mVpCards = (ViewPager) findViewById(R.id.vp_card);
        mLlNormalBenefit = (LinearLayout) findViewById(R.id.ll_normal_benefit_title);
        mIvGotBenefitTitle = (ImageView) findViewById(R.id.iv_got_benefit_title);
        mTvRightTitle = (TextView) findViewById(R.id.tv_right_title);
        mRvBenefit = (RecyclerView) findViewById(R.id.rv_benefit_list);
        mTvExclusiveTip = (TextView) findViewById(R.id.tv_exclusive_tip);
        mClContactService = (ConstraintLayout) findViewById(R.id.cl_contact_service);
        mTvContactServiceTip = (TextView) findViewById(R.id.tv_contact_service);
        mRvCardType = (RecyclerView) findViewById(R.id.rv_card_type);
        mTvMemberDescTitle = (TextView) findViewById(R.id.tv_member_desc_title);
        mTvMemberDesc = (TextView) findViewById(R.id.tv_member_desc);
        mTvDescDetail = (TextView) findViewById(R.id.tv_desc_detail);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvBuyNow = (TextView) findViewById(R.id.tv_buy_now);
        mClBuy = (ConstraintLayout) findViewById(R.id.cl_bottom);
        mClUnAbleBuy = (ConstraintLayout) findViewById(R.id.cl_unable_bottom);
        mTvUnableDesc = (TextView) findViewById(R.id.tv_unable_desc);
        mErrorStub = (FrameLayout) findViewById(R.id.error_view);
        // The adapters need mRvBenefit and mRvCardType, so the lists are set up only after every
        // view has been found.
        initRecyclerView();
        mClContactService.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // Records the click event with its fixed position ids before opening the online
            // customer contact.
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1601L, 1003L), 1L, new ResourceEntity());
            QUtils.contactToQiYuOnline(mContext);
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvBenefit.setLayoutManager(mLinearLayoutManager);
        // With nested scrolling off, the benefit list does not take part in nested scrolling with
        // the surrounding layout.
        mRvBenefit.setNestedScrollingEnabled(false);
        mBenefitAdapter = new MemberBenefitAdapter(mRightEntityList, false);
        mRvBenefit.setAdapter(mBenefitAdapter);
        // The backing list is still empty here; real benefits arrive when onPageSelected calls
        // setBenefitList.
        mBenefitAdapter.notifyDataSetChanged();

        mRvCardType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mRechargeAdapter = new RechargeAdapter(mMemberPriceEntityList);
        mRvCardType.setAdapter(mRechargeAdapter);
    }

    /**
     * 设置下方利益部分
     *
     * @param memberEntity
     */
    private void setOtherTips(MemberEntity memberEntity) {
        // The description title and its text hide together when the member description is empty,
        // and show together otherwise.
        if (TextUtils.isEmpty(memberEntity.getMemberDesc())) {
            mTvMemberDescTitle.setVisibility(View.GONE);
            mTvMemberDesc.setVisibility(View.GONE);
        } else {
            mTvMemberDescTitle.setVisibility(View.VISIBLE);
            mTvMemberDesc.setVisibility(View.VISIBLE);
            mTvMemberDesc.setText(memberEntity.getMemberDesc());
        }
        // The detail link appears only when a detail URL exists; tapping it opens the shared web
        // view page with that URL and a fixed title.
        if (TextUtils.isEmpty(memberEntity.getMemberDescDetail())) {
            mTvDescDetail.setVisibility(View.GONE);
        } else {
            mTvDescDetail.setVisibility(View.VISIBLE);
            mTvDescDetail.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", memberEntity.getMemberDescDetail());
                bundle.putString("title", "会员说明");
                BaseActivity.launchActivity("/lib/webview", bundle);
            });
        }
        // Runs when a price item is chosen. bottomType 1, 2 and 3 show the buy bar labelled open,
        // renew or upgrade; any other value hides it and shows the unable bar with bottomStr as
        // the reason text.
        mRechargeAdapter.setListener(memberPriceEntity -> {
            if (1 == memberPriceEntity.getBottomType() || 2 == memberPriceEntity.getBottomType() || 3 == memberPriceEntity.getBottomType()) {
                mClBuy.setVisibility(View.VISIBLE);
                mClUnAbleBuy.setVisibility(View.GONE);
                if (1 == memberPriceEntity.getBottomType()) {
                    mThiPositionType = 1L;
                    mTvBuyNow.setText("立即开通");
                    mPayMoney = memberPriceEntity.getDiscountPrice();
                } else if (2 == memberPriceEntity.getBottomType()) {
                    mThiPositionType = 2L;
                    mTvBuyNow.setText("立即续费");
                    mPayMoney = memberPriceEntity.getDiscountPrice();
                } else if (3 == memberPriceEntity.getBottomType()) {
                    mThiPositionType = 3L;
                    mTvBuyNow.setText("立即升级");
                    // Upgrade items pay bottomStr instead of the discount price; e.g. bottomStr
                    // "120" makes mPayMoney "120" and the bar read "¥ 120" with the ¥ drawn at
                    // size 13.
                    mPayMoney = memberPriceEntity.getBottomStr();
                }
                mTvMoney.setText(StringUtils.changeKeywordSize("¥ " + mPayMoney, "¥", 13));
                // The buy listener is replaced on every selection, so a tap always uses the latest
                // item and amount.
                mTvBuyNow.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1601L, 1001L), mThiPositionType, new ResourceEntity());
                    // The sheet reads its price from dialogShowPrice, so the current amount is
                    // copied into the item right before the sheet is built.
                    memberPriceEntity.dialogShowPrice = mPayMoney;
                    showConfirmDialog(memberPriceEntity);
                });
            } else {
                mClBuy.setVisibility(View.GONE);
                mClUnAbleBuy.setVisibility(View.VISIBLE);
                mTvUnableDesc.setText(memberPriceEntity.getBottomStr());
            }
        });
    }

    /**
     * 订单详情弹窗
     *
     * @param memberPriceEntity
     */
    private void showConfirmDialog(MemberPriceEntity memberPriceEntity) {
        // The dialog is created lazily and reused; it is shown only when not already showing, so a
        // repeated tap just rebuilds its content.
        if (null == bottomShowDialog) {
            bottomShowDialog = new BottomShowDialog(this);
        }
        bottomShowDialog.addSubView(getConfirmDialogView(memberPriceEntity));
        if (!bottomShowDialog.isShowing()) {
            bottomShowDialog.show();
        }
    }

    /**
     * 订单详情弹窗
     *
     * @param memberPriceEntity
     * @return
     */
    private View getConfirmDialogView(MemberPriceEntity memberPriceEntity) {
        // A null item yields a blank placeholder view instead of an order sheet.
        if (null == memberPriceEntity) {
            return new View(this);
        }
        // Inflated without a parent the first time only; later calls reuse the same view and
        // overwrite its texts and listeners.
        if (null == confirmDialogView) {
            confirmDialogView = LayoutInflater.from(this).inflate(R.layout.user_view_dialog_confirm_order, null);
        }
        ((TextView) confirmDialogView.findViewById(R.id.tvTitle)).setText("购买会员");
        ((TextView) confirmDialogView.findViewById(R.id.tvCancel)).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            // Cancel only dismisses the sheet; the chosen price item and pay way are kept.
            if (bottomShowDialog.isShowing()) {
                bottomShowDialog.dismiss();
            }
        });
        TextView tvCardOriginalPrice = (TextView) confirmDialogView.findViewById(R.id.tvCardOriginalPrice);
        // The struck-through original price appears only when priceStr is set; otherwise the view
        // is made INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(memberPriceEntity.getPriceStr())) {
            tvCardOriginalPrice.setVisibility(View.VISIBLE);
            tvCardOriginalPrice.setText("原价 ¥" + memberPriceEntity.getOriginalPrice());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing rather than
            // adding to the existing ones.
            tvCardOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvCardOriginalPrice.setVisibility(View.INVISIBLE);
        }
        ((TextView) confirmDialogView.findViewById(R.id.tvCardSpecialMoney))
                .setText(StringUtils.changeKeywordSize("¥" + String.valueOf(memberPriceEntity.dialogShowPrice), "¥", 24));
        // The order name reads "<selected card>-<priceStr>", e.g. "白银会员-" followed by priceStr;
        // with no priceStr it shows a loading text instead.
        TextView tvOrderName = (TextView) confirmDialogView.findViewById(R.id.tvOrderName);
        if (!TextUtils.isEmpty(memberPriceEntity.getPriceStr()))
            tvOrderName.setText(selectCardName + "-" + memberPriceEntity.getPriceStr());
        else
            tvOrderName.setText("数据加载中…");
        // Kept in a field so updatePayWay can refresh the label after the pay-way dialog closes;
        // calling updatePayWay here shows the current choice on each new sheet.
        tvPayWay = (TextView) confirmDialogView.findViewById(R.id.tvPayWay);
        updatePayWay(payWay);
        tvPayWay.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            showPayPopwindow();
        });
        TextView tvIntroduction = (TextView) confirmDialogView.findViewById(R.id.tvIntroduction);
        TextView tvBuyApplyforms = (TextView) confirmDialogView.findViewById(R.id.tvBuyApplyforms);
        // The static flag decides whether the introduction text and the order-form link appear;
        // cached buy tips replace the built-in introduction when present.
        if (QUtils.mShowBuyApplyformsCard) {
            tvIntroduction.setVisibility(View.VISIBLE);
            String memberBuyTips = UserCacheUtils.getInstance(this).getMemberBuyTips();
            if (TextUtils.isEmpty(memberBuyTips)) {
                tvIntroduction.setText("会员不适用于：产品体验、优惠券代理、产品代理、主播、文案编辑、信息标注、线上推广、信息标注、线上其他等线上职位按报名量付费。");
            } else {
                tvIntroduction.setText(memberBuyTips);
            }
            tvBuyApplyforms.setVisibility(View.VISIBLE);
            final String junkData = "发布以上职位需要 ";
            final String realClickData = "购买报名单 >";

            // Only the tail is clickable and green: both spans run from junkData.length() to the
            // end, so with a 9-character prefix and a 7-character link the span covers characters
            // 9 to 16.
            SpannableStringBuilder ssb = new SpannableStringBuilder(junkData + realClickData);
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClickTracker.onClick(widget);
                    ARouter.getInstance().build("/user/center/sign").navigation();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, junkData.length(), (junkData + realClickData).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(com.quavalio.company.pay.R.color.greenStandard)),
                    junkData.length(), (junkData + realClickData).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuyApplyforms.setText(ssb);
            // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
            tvBuyApplyforms.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvIntroduction.setVisibility(View.INVISIBLE);
            tvBuyApplyforms.setVisibility(View.GONE);
        }


        TextView tvPay = (TextView) confirmDialogView.findViewById(R.id.tvPay);
        CheckBox cb_agreement = (CheckBox) confirmDialogView.findViewById(R.id.cb_agreement);
        // Paying requires the agreement box; then the sheet closes, the pay event is tracked, and
        // payWay 1 builds an Alipay order while payWay 2 first fetches the wallet.
        tvPay.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            if (!cb_agreement.isChecked()) {
                ToastUtil.toastShortMessage("请同意服务条款");
                return;
            }

            if (bottomShowDialog.isShowing()) {
                bottomShowDialog.dismiss();
            }
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1601L, 1002L), 1L, new ResourceEntity());
            if (payWay == 1) {
                //支付宝支付
                if (presenter != null) {
                    // productId must parse as a long; a non-numeric id makes Long.parseLong throw
                    // NumberFormatException inside this click handler.
                    presenter.buildOrder(Long.parseLong(memberPriceEntity.getProductId()), memberPriceEntity.getPriceId(), true);
                }
            } else if (payWay == 2) {
                //钱包支付
                if (presenter != null) {
                    // The wallet path continues in setQtbWallet, which hands over to qingPay.
                    presenter.getQtbWallet(memberPriceEntity);
                }
            }
        });


        TextView tvBuyAgreement = (TextView) confirmDialogView.findViewById(R.id.tvBuyAgreement);

        final String junkData = "我已阅读并同意";
        final String realClickData = "《自助购买协议》";
        // Same span layout as the order-form link: the 7-character prefix stays plain and
        // characters 7 to 15, the agreement title, open the agreement page in the web view.
        SpannableStringBuilder ssb = new SpannableStringBuilder(junkData + realClickData);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ClickTracker.onClick(widget);
                Bundle bundle = new Bundle();
                bundle.putString("targetUrl", "http://static.employer-portal.example/pcbusiness/selfPurchase");
                bundle.putString("title", "《自助购买协议》");
                BaseActivity.launchActivity("/lib/webview", bundle);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
            }
        }, junkData.length(), (junkData + realClickData).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(com.quavalio.company.pay.R.color.greenStandard)),
                junkData.length(), (junkData + realClickData).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvBuyAgreement.setText(ssb);
        tvBuyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        return confirmDialogView;
    }

    /**
     * 设置相应更新数据（顶层背景，卡片，利益数据等）
     *
     * @param memberEntity
     */
    private void setLinkageData(MemberEntity memberEntity) {
        // An empty config list leaves the cards, benefits and prices from the previous load
        // untouched.
        if (QUtils.isEmpty(memberEntity.getMemberConfigs())) {
            return;
        }
        // The adapter is created once; later loads replace its pages. Building the cards also
        // resets mMemberPosition and mSliverPosition, which initTopCardVp reads next.
        if (vpAdapter == null) {
            vpAdapter = new GuideAdapter(mContext, buildCardViews(memberEntity.getMemberConfigs()));
            mVpCards.setAdapter(vpAdapter);
        } else {
            vpAdapter.setData(buildCardViews(memberEntity.getMemberConfigs()));
            vpAdapter.notifyDataSetChanged();
        }
        initTopCardVp(memberEntity);
    }

    /**
     * 初始化ViewPager
     *
     * @param entity
     */
    private void initTopCardVp(MemberEntity entity) {
        // This one LayoutParams object is changed both here and inside the scroll listener, and is
        // set on the pager again after each change.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVpCards.getLayoutParams();
        // Margins in pixels: 20dp left for the first card, 53dp right so the next card peeks in,
        // 36dp on both sides for later cards, and 14dp right when there is only one card.
        int start = ScreenUtils.dp2px(mContext, 20);
        int top = ScreenUtils.dp2px(mContext, 12);
        int lastAlphaEnd = ScreenUtils.dp2px(mContext, 53);
        int lastAlphaStart = ScreenUtils.dp2px(mContext, 14);
        int lastAlphaMargin = ScreenUtils.dp2px(mContext, 36);
        // The old listener is removed so that reloads do not stack listeners that still point at
        // an earlier entity.
        if (mPageChangeListener != null) {
            mVpCards.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (QUtils.isEmpty(entity.getMemberConfigs())) {
                    return;
                }
                if (entity.getMemberConfigs().size() != 1) {
                    if (position == 0) {//从第一张开始
                        // While swiping away from the first card, margins move linearly from
                        // 20/53dp to 36/36dp; at offset 0.5 the left is (int)28 = 28dp and the
                        // right (int)44.5 = 44dp, truncated before conversion to pixels.
                        layoutParams.setMargins(ScreenUtils.dp2px(mContext, (int) (20 + (36 - 20) * positionOffset)), layoutParams.topMargin,
                                ScreenUtils.dp2px(mContext, (int) (53 - ((53 - 36) * positionOffset))), layoutParams.bottomMargin);
                    } else if (position == 1 && positionOffset < 0) {//从第二张开始,只管positionOffset < 0
                        // Mirror of the first case for the second card, applied only while
                        // positionOffset is negative.
                        layoutParams.setMargins(ScreenUtils.dp2px(mContext, (int) (36 - ((36 - 20) * positionOffset))), layoutParams.topMargin,
                                ScreenUtils.dp2px(mContext, (int) (36 + (53 - 36) * positionOffset)), layoutParams.bottomMargin);
                    }
                    mVpCards.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onPageSelected(int index) {
                // Only non-members record the swiped index, so a reload returns to the same card;
                // members start on their own card, as found in buildCardViews.
                if (mMemberType.equals(NOT_MEMBER)) {//记录当前选中的position
                    mMemberPosition = index;
                }
                // Exclusive cards show their contact text as a tip and hide the contact row; other
                // cards show the contact row only when they carry contact text.
                if (entity.getMemberConfigs().get(index).getMemberType().equals(EXCLUSIVE_TYPE)) {
                    mTvExclusiveTip.setText(entity.getMemberConfigs().get(index).getContactCustomerStr());
                    mTvExclusiveTip.setVisibility(View.VISIBLE);
                    mClContactService.setVisibility(View.GONE);
                } else {
                    mTvExclusiveTip.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(entity.getMemberConfigs().get(index).getContactCustomerStr())) {
                        mClContactService.setVisibility(View.GONE);
                    } else {
                        mClContactService.setVisibility(View.VISIBLE);
                        mTvContactServiceTip.setText(entity.getMemberConfigs().get(index).getContactCustomerStr());
                    }
                }
                // Sets the card name, benefit color and title icon per type. Exclusive and unknown
                // types keep the previous memberBenefitColor and selectCardName is left alone for
                // unknown types; exclusive also hides both bottom bars.
                switch (entity.getMemberConfigs().get(index).getMemberType()) {
                    case BRONZE_TYPE:
                        selectCardName = "青铜会员";
                        memberBenefitColor = Color.parseColor("#E2B19F");
                        mTvRightTitle.setText("青铜会员");
                        mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_bronze_title), null, null, null);
                        break;
                    case SILVER_TYPE:
                        selectCardName = "白银会员";
                        memberBenefitColor = Color.parseColor("#C3CCDF");
                        mTvRightTitle.setText("白银会员");
                        mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_silver_title), null, null, null);
                        break;
                    case GOLD_TYPE:
                        selectCardName = "黄金会员";
                        memberBenefitColor = Color.parseColor("#F3E2A6");
                        mTvRightTitle.setText("黄金会员");
                        mTvRightTitle.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.icon_gold_title), null, null, null);
                        break;
                    case EXCLUSIVE_TYPE:
                        selectCardName = "专属会员";
                        isGotType = true;
                        mTvRightTitle.setText("专属会员");
                        mClBuy.setVisibility(View.GONE);
                        mClUnAbleBuy.setVisibility(View.GONE);
                        break;
                    default:
                        mTvRightTitle.setText("会员权益");
                        break;
                }

                if (mBenefitAdapter != null && mRechargeAdapter != null) {
                    // A card matching the current membership, or any exclusive card, shows its
                    // benefits as already obtained in a horizontal list under the got title; other
                    // cards use a vertical list under the normal title.
                    if (entity.getMemberConfigs().get(index).getMemberType().equals(mMemberType) || //当前选中项与当前会员类型一样或为专属卡时，按已获得展示
                            entity.getMemberConfigs().get(index).getMemberType().equals(EXCLUSIVE_TYPE)) {
                        isGotType = true;
                        mLlNormalBenefit.setVisibility(View.GONE);
                        mIvGotBenefitTitle.setVisibility(View.VISIBLE);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    } else {
                        isGotType = false;
                        mLlNormalBenefit.setVisibility(View.VISIBLE);
                        mIvGotBenefitTitle.setVisibility(View.GONE);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    }
                    mRvBenefit.setLayoutManager(mLinearLayoutManager);//RecyclerView改变布局方向时，需要重新设置
                    mBenefitAdapter.setBenefitList(entity.getMemberConfigs().get(index).getMemberRight(), isGotType, memberBenefitColor);
                    mBenefitAdapter.notifyDataSetChanged();
                    // Prices are swapped in for the selected card, and the price row hides when
                    // that card has none.
                    mRechargeAdapter.setRechargeList(entity.getMemberConfigs().get(index).getMemberPrice());
                    mRechargeAdapter.notifyDataSetChanged();
                    if (QUtils.isEmpty(entity.getMemberConfigs().get(index).getMemberPrice())) {
                        mRvCardType.setVisibility(View.GONE);
                    } else {
                        mRvCardType.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mVpCards.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to five pages on each side of the current one alive, so card views are not
        // rebuilt while swiping.
        mVpCards.setOffscreenPageLimit(5);
        mVpCards.setPageMargin(ScreenUtils.dp2px(mContext, 6));
        // Also on a reload where the pager already shows this index, setCurrentItem would not fire
        // onPageSelected, so calling it directly refreshes the lists.
        if (mMemberPosition == mVpCards.getCurrentItem()) {//防止首次默认位置为0没有走pageSelected方法
            mPageChangeListener.onPageSelected(mMemberPosition);
        }
        // Example: a gold member whose card is at index 2 of 4 opens on index 3; if the card is
        // the last one it stays on it. Trial users and non-members open on the silver card's
        // index.
        if (isMemberRightNotEnough) {
            if (TRIAL_TYPE.equals(mMemberType) || NOT_MEMBER.equals(mMemberType)) {
                mVpCards.setCurrentItem(mSliverPosition);//白银会员
            } else {
                if (mMemberPosition + 1 < vpAdapter.getCount()) {
                    mVpCards.setCurrentItem(mMemberPosition + 1);
                } else {
                    mVpCards.setCurrentItem(mMemberPosition);
                }
            }
        } else {
            mVpCards.setCurrentItem(mMemberPosition);
        }
        // A single card gets fixed margins and no fade effect; with several cards the fade
        // transformer is set and margins follow mMemberPosition: 20/53dp for the first card,
        // 36/36dp for any other.
        if (entity.getMemberConfigs().size() == 1) {
            layoutParams.setMargins(start, top, lastAlphaStart, top);
        } else {
            //设置渐变动画
            mVpCards.setPageTransformer(false, new AlphaTransformer());
            if (mMemberPosition == 0) {
                layoutParams.setMargins(start, layoutParams.topMargin, lastAlphaEnd, layoutParams.bottomMargin);
            } else {
                layoutParams.setMargins(lastAlphaMargin, layoutParams.topMargin, lastAlphaMargin, layoutParams.bottomMargin);
            }
        }
        mVpCards.setLayoutParams(layoutParams);
    }

    /**
     * Inflates one page per config with its name, optional recommend tip and type-specific
     * background; the corner values 8dp and 1dp are passed to ViewUtil.setRadiuGround for the
     * tip's background.
     */
    private List<View> buildCardViews(List<MemberConfigsEntity> memberConfigs) {
        List<View> views = new ArrayList<>();
        int dp8 = ScreenUtils.dp2px(mContext, 8);
        int dp1 = ScreenUtils.dp2px(mContext, 1);
        float[] borderCord = new float[]{dp8, dp8, dp1, dp1, dp8, dp8, dp1, dp1};
        for (int i = 0; i < memberConfigs.size(); i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.user_member_card_item, null);
            ImageView iv = v.findViewById(R.id.iv_member_card_bg);
            TextView textView = v.findViewById(R.id.tv_member_card_name);
            textView.setText(memberConfigs.get(i).getMemberTypeStr());
            TextView tvMemberTip = v.findViewById(R.id.tv_member_tip);
            if (!TextUtils.isEmpty(memberConfigs.get(i).getMemberRecommend())) {
                tvMemberTip.setText(memberConfigs.get(i).getMemberRecommend());
                tvMemberTip.setVisibility(View.VISIBLE);
            } else {
                tvMemberTip.setVisibility(View.GONE);
            }

            // When several configs share the member type, the last index wins; when none match,
            // mMemberPosition keeps its earlier value.
            if (memberConfigs.get(i).getMemberType().equals(mMemberType)) {
                mMemberPosition = i;//记录当前选中的position
            }
            // Unknown types keep stroke color 0, white text and the layout's own background image.
            int mTipStrokeColor = 0;
            textView.setTextColor(Color.WHITE);
            switch (memberConfigs.get(i).getMemberType()) {
                case BRONZE_TYPE:
                    mTipStrokeColor = Color.parseColor("#D7AB92");
                    iv.setImageResource(R.drawable.icon_bronze_card_bg);
                    break;
                case SILVER_TYPE:
                    mTipStrokeColor = Color.parseColor("#C9A0ABCD");
                    iv.setImageResource(R.drawable.icon_silver_card_bg);
                    // Read by initTopCardVp when the page is opened for lacking member rights;
                    // with no silver card it keeps its earlier value.
                    mSliverPosition = i;//记录白银会员的位置
                    break;
                case GOLD_TYPE:
                    mTipStrokeColor = Color.parseColor("#7DB48D43");
                    iv.setImageResource(R.drawable.icon_gold_card_bg);
                    break;
                case EXCLUSIVE_TYPE:
                    mTipStrokeColor = Color.parseColor("#0A0A0E");
                    textView.setTextColor(Color.parseColor("#FFE19C"));
                    iv.setImageResource(R.drawable.icon_exclusive_card_bg);
                    break;
                default:
            }
            tvMemberTip.setBackground(ViewUtil.setRadiuGround(0, borderCord, mTipStrokeColor));
            views.add(v);
        }
        return views;
    }


    /**
     * 修改用户信息界面数据
     *
     * @param entity
     */
    private void setMemberInfo(MemberEntity entity) {
        // With no member info, the header and mMemberType stay as they were.
        if (entity.getMemberInfo() != null) {
            ImageLoaderProvider.getLoader().displayCircleImage(mIvMemberAvatar, entity.getMemberInfo().getHeadImg());
            mTvMemberName.setText(entity.getMemberInfo().getAuthenticateName());
            mIvMemberTypeTip.setVisibility(View.VISIBLE);
            // The end-time arrow is cleared first; only the trial case puts it back.
            mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Any type outside the five known ones is stored as NOT_MEMBER and the level tip icon
            // is hidden.
            switch (entity.getMemberInfo().getMemberType()) {
                case TRIAL_TYPE:
                    mMemberType = TRIAL_TYPE;
                    mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.icon_member_experience_right_arrow), null);
                    mIvMemberTypeTip.setImageResource(R.drawable.icon_trial_level_tip);
                    break;
                case BRONZE_TYPE:
                    mMemberType = BRONZE_TYPE;
                    mIvMemberTypeTip.setImageResource(R.drawable.icon_bronze_level_tip);
                    break;
                case SILVER_TYPE:
                    mMemberType = SILVER_TYPE;
                    mIvMemberTypeTip.setImageResource(R.drawable.icon_silver_level_tip);
                    break;
                case GOLD_TYPE:
                    mMemberType = GOLD_TYPE;
                    mIvMemberTypeTip.setImageResource(R.drawable.icon_gold_level_tip);
                    break;
                case EXCLUSIVE_TYPE:
                    mMemberType = EXCLUSIVE_TYPE;
                    mIvMemberTypeTip.setImageResource(R.drawable.icon_exclusive_level_tip);
                    break;
                default:
                    mMemberType = NOT_MEMBER;
                    mIvMemberTypeTip.setVisibility(View.GONE);
            }
            if (mMemberType.equals(TRIAL_TYPE)) {
                // The end time is an absolute epoch time in ms; e.g. 90 000 ms left starts a timer
                // that shows the remaining time every second and reloads the page in onFinish.
                long end = entity.getMemberInfo().getExprienceEndTime();
                long lastTime = end - System.currentTimeMillis();
                // The old timer is cancelled so a reload never leaves two timers writing the same
                // text.
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
                if (0 < lastTime) {
                    mCountDown = new CountDownTimer(lastTime, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvEndTime.setText("仅剩 " + StringUtils.formatTime(millisUntilFinished));
                        }

                        @Override
                        public void onFinish() {
                            presenter.getPageInfo();
                        }
                    }.start();
                } else {
                    // An already expired trial shows zero and starts no timer.
                    mTvEndTime.setText("仅剩 " + StringUtils.formatTime(0));
                }
                mTvEndTime.setVisibility(View.VISIBLE);
                mTvEndTime.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Checked again at tap time, since a reload may have changed mMemberType while
                    // this listener stayed set.
                    if (mMemberType.equals(TRIAL_TYPE)) {
                        QtsRouter.newInstance("/user/member/center/memberExperience").navigation();
                    }
                });
            } else {
                // Non-trial members see their end-time text only when the server sends one; any
                // trial timer left running is stopped.
                if (TextUtils.isEmpty(entity.getMemberInfo().getEndTimeStr())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setText(entity.getMemberInfo().getEndTimeStr());
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
                }
                if (mCountDown != null) {
                    mCountDown.cancel();
                }
            }
        }
    }

    /**
     * 选择支付方式弹窗
     *
     * @param memberPriceEntity
     */
    private void showPayPop(MemberPriceEntity memberPriceEntity) {
        // The popup is created lazily, but its pay listener and amount are rebound on each call so
        // they match this price item. It needs agreement, pays by Alipay at index 0 and by wallet
        // otherwise, and opens at the bottom offset by 50px.
        if (mPayPop == null) {
            mPayPop = new SelectPayWayPop(mContext);
        }
        mPayPop.setPayClick(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (mPayPop.getIsAgreeMent()) {
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1601L, 1002L), 1L, new ResourceEntity());
                if (mPayPop.getIndex() == 0) {//支付宝
                    if (presenter != null) {
                        presenter.buildOrder(Long.parseLong(memberPriceEntity.getProductId()), memberPriceEntity.getPriceId(), true);
                    }
                } else {//钱包
                    if (presenter != null) {
                        presenter.getQtbWallet(memberPriceEntity);
                    }
                }
                mPayPop.dismiss();
            } else {
                ToastUtils.showShortToast("请在阅读确认协议后操作");
            }
        });
        mPayPop.setPayCount(String.valueOf(mPayMoney));
        mPayPop.showAtLocation(mRlRoot, Gravity.BOTTOM, 0, 50);
    }

    /**
     * Pay-way label inside the confirmation sheet; it stays null until the first sheet is built.
     */
    public TextView tvPayWay;
    /**
     * 1 means Alipay and 2 means wallet; the wallet is chosen by default.
     */
    public int payWay = 2;

    private void showPayPopwindow() {
        // The dialog opens with the current choice preselected; picking only updates payWay and
        // its label, and payment still starts from the sheet's pay button.
        new PayWayDialogBuilder(this)
                .setPayWay(payWay)
                .setPayWayListener(new PayWayLisenter() {
                    @Override
                    public void onClickAliPay() {
                        updatePayWay(1);
                    }

                    @Override
                    public void onClickQingPay() {
                        updatePayWay(2);
                    }
                })
                .show();
    }

    private void updatePayWay(int payWay) {
        this.payWay = payWay;
        // The choice is stored even before any sheet exists, so the next sheet picks it up.
        if (this.tvPayWay == null) {
            return;
        }
        this.tvPayWay.setText(payWay == 1 ? "支付宝" : "余额钱包");
    }

    /**
     * 密码弹窗
     */
    private void initPayPopup() {
        // Runs only while mPassWordPop is null, so the six dot views are added to images just
        // once.
        View view = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        view.findViewById(R.id.close_btn).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            mPassWordPop.dismiss();
        });
        view.findViewById(R.id.forget_btn).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ForgetPayPwActivity.launch();
            mPassWordPop.dismiss();
        });
        GridView gridView = (MyGridView) view.findViewById(R.id.grid_view);
        images.add(view.findViewById(R.id.oneIv));
        images.add(view.findViewById(R.id.twoIv));
        images.add(view.findViewById(R.id.threeIv));
        images.add(view.findViewById(R.id.fourIv));
        images.add(view.findViewById(R.id.fiveIv));
        images.add(view.findViewById(R.id.sixIv));
        adapter = new QtbNumberPwAdapter(this, images);
        gridView.setAdapter(adapter);
        // Focusable and outside-touchable so it takes the keypad taps and closes on an outside
        // touch; the background is a half-transparent black.
        mPassWordPop = new SimpleFixedPopupwindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPassWordPop.setFocusable(true);
        mPassWordPop.setOutsideTouchable(true);
        mPassWordPop.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Each dismiss hides the dots and clears the digits, so the next payment starts empty.
        mPassWordPop.setOnDismissListener(() -> {
            for (ImageView imageView : images) {
                imageView.setVisibility(View.INVISIBLE);
            }
            adapter.clearData();
        });
        adapter.setPopupWindow(mPassWordPop);
    }

    @Override
    public void showPageInfo(MemberEntity entity) {
        // A null entity is ignored, so the screen keeps whatever it showed before.
        if (entity != null) {
            mRlRoot.setVisibility(View.VISIBLE);
            mErrorStub.setVisibility(View.GONE);
            setMemberInfo(entity);
            setLinkageData(entity);
            // Runs last, so the price-item listener is installed after the cards and lists for
            // this load are built.
            setOtherTips(entity);
        }
    }

    @Override
    public void buildOrderSuccess(BuyComboEntity entity, boolean isAliPay) {
        // Stored before either branch, because the Alipay result is handled later in
        // handleMessage.
        mComboBuyEntity = entity;
        if (isAliPay) {//支付宝
            aliPay(entity);
        } else {//钱包
            if (mPassWordPop == null) {
                initPayPopup();
            }
            // Leftover digits are cleared and the adapter gets this order's trade id before the
            // popup opens.
            adapter.clearData();
            adapter.setRequestData(String.valueOf(entity.getTradeOrderId()), true);
            adapter.setPaySuccessListener(new QtbNumberPwAdapter.OnPaySuccessListener() {
                @Override
                public void onPaySuccess() {
                    // On success the result page opens with request code 100, so onActivityResult
                    // reloads the page when it returns.
                    QtsRouter.newInstance("/user/member/center/paymentSuccess")
                            .withSerializable("orderInfo", entity)
                            .withString("orderTime", StringUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"))
                            .withString("orderCardName", selectCardName)
                            .withString("orderNo", entity.getOrderNo())
                            .navigation(MemberCenterActivity.this, 100);
                }

                @Override
                public void onPayFailed(String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
            mPassWordPop.showAtLocation(mRlRoot, Gravity.FILL_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void setQtbWallet(QtpayWalletEntity qtpayWalletEntity, MemberPriceEntity memberPriceEntity) {
        qingPay(memberPriceEntity, qtpayWalletEntity);
    }

    private void qingPay(MemberPriceEntity memberPriceEntity, QtpayWalletEntity qtpayWalletEntity) {
        if (qtpayWalletEntity == null) {
            return;
        }
        // Only the exact string "true" counts as having a password; anything else, null included,
        // shows a long toast and opens the password setup screen without building an order.
        if (!"true".equals(qtpayWalletEntity.getPasswordSetted())) {
            Toast.makeText(mContext, "您当前首次使用余额钱包进行支付，请先前往余额钱包开通支付密码，并进行充值", Toast.LENGTH_LONG).show();
            PaySettingBalancePwdActivity.launch();
        } else {
            if (presenter != null) {
                // false marks a wallet order, so buildOrderSuccess opens the password popup
                // instead of Alipay.
                presenter.buildOrder(Long.parseLong(memberPriceEntity.getProductId()), memberPriceEntity.getPriceId(), false);
            }
        }
    }

    /**
     * 支付宝支付
     *
     * @param comboBuyEntity
     */
    private void aliPay(BuyComboEntity comboBuyEntity) {
        // payV2 blocks until Alipay returns, so it runs on a new thread and sends the result map
        // back through mHandler to handleMessage.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberCenterActivity.this);
                Map<String, String> result = alipay.payV2(comboBuyEntity.getParams(), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                String timeString;
                // The order time comes from the timestamp in the parsed result; when that is
                // missing or the JSON cannot be parsed, the current time in the same format is
                // used instead.
                try {
                    AliPayEntity aliPayEntity = new Gson().fromJson(resultInfo, AliPayEntity.class);
                    if (aliPayEntity != null && aliPayEntity.getAlipay_trade_app_pay_response() != null && !TextUtils.isEmpty(aliPayEntity.getAlipay_trade_app_pay_response().getTimestamp())) {
                        timeString = aliPayEntity.getAlipay_trade_app_pay_response().getTimestamp();
                    } else {
                        timeString = StringUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    timeString = StringUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                }
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 判断resultStatus 为9000则代表支付成功
                    QtsRouter.newInstance("/user/member/center/paymentSuccess")
                            .withSerializable("orderInfo", mComboBuyEntity)
                            .withString("orderTime", timeString)
                            .withString("orderNo", mComboBuyEntity.getOrderNo())
                            .withString("orderCardName", selectCardName)
                            .navigation(this, 100);
                } else {
                    // Status 8000 or 6004 still opens the result page, but with
                    // orederReleaseSuccess false; any other status shows a failure toast and stays
                    // here.
                    if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                        QtsRouter.newInstance("/user/member/center/paymentSuccess")
                                .withSerializable("orderInfo", mComboBuyEntity)
                                .withString("orderTime", timeString)
                                .withBoolean("orederReleaseSuccess", false)
                                .withString("orderCardName", selectCardName)
                                .withString("orderNo", mComboBuyEntity.getOrderNo())
                                .navigation(this, 100);
                    } else {
                        // 其他值就可以判断为支付失败
                        ToastUtils.showShortToast("支付失败");
                    }
                }
                break;
            }
            default:
                break;
        }
        // Returning false means the Handler also runs its own handleMessage after this one.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the code every payment result navigation uses, the same value as
        // paySuccessRequestCode.
        if (requestCode == 100) {//订单结果页面过来
            if (presenter != null) {
                presenter.getPageInfo();
            }
        }
    }

    /**
     * Same value as the literal 100 used in the result-page navigations and in onActivityResult.
     */
    public final int paySuccessRequestCode = 100;

    @Override
    public void pageError() {
        mRlRoot.setVisibility(View.GONE);
        // The empty view is added only once; later errors reuse it and just show the container
        // again.
        if (mErrorStub.getChildCount() == 0) {
            mErrorStub.addView(ViewUtil.getEmptyViewWithDesc(mContext, mErrorStub, "暂无数据"));
        }
        mErrorStub.setVisibility(View.VISIBLE);
    }
}
