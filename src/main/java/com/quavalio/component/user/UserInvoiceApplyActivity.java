/*
 * Shows the invoice application form for one or more projects and collects its service fee through
 * either the in-app wallet balance or Alipay. The screen works in one of two modes: a new
 * application, whose editable fields are checked by prepareDataToApply and sent to the presenter,
 * or history mode, set when an invoiceProjectId is passed in, where fields are read-only and
 * filled by displayHistoryDetail. Loaded data comes back through public methods such as
 * setApplyInitEntity, initQTPayInfo, displayHistoryDetail and doApplySuccess. The shared flags
 * mQtbaoCheck and mAlipayCheck record the chosen payment method. doApplySuccess switches the form
 * into history mode and then starts the chosen payment, and an Alipay result returns through the
 * Handler callback on the main thread.
 */
package com.quavalio.component.user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.common.commonwidget.IconFontMixView;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.company.lib.widget.popupwindow.SalaryUnitPopupWindow;
import com.quavalio.company.lib.widget.popupwindow.SelectedAddressPopupWindow;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.event.InvoiceListEvent;
import com.quavalio.component.user.model.InvoiceAddressEntity;
import com.quavalio.component.user.model.InvoiceApplyEntity;
import com.quavalio.component.user.model.InvoiceApplyInitEntity;
import com.quavalio.component.user.model.InvoiceApplyOrderEntity;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;
import com.quavalio.component.user.model.InvoiceInfoEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.presenter.InvoiceApplyPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered under the same route path that both launch overloads open. It listens for the address
 * picker and the invoice-type picker, and it is the Handler callback that receives the Alipay
 * result.
 */
@Route(path = "/user/center/invoice/apply", name = "发票申请")
public class UserInvoiceApplyActivity extends BaseActivity<InvoiceApplyPresenter> implements SelectedAddressPopupWindow.OnAddressSelectedListener,
        SalaryUnitPopupWindow.OnSalaryUnitDismissListener, Handler.Callback {
    /**
     * Message code that tags the Alipay result posted from the payment thread; handleMessage only
     * acts on this value.
     */
    public static final int SDK_PAY_FLAG = 1;
    public TextView tv_apply_invoice_notice;
    public TextView tv_user_apply_invoice_price;
    /**
     * Invoice type label; only in new mode does tapping it open the type picker.
     */
    public IconFontMixView tv_user_apply_invoice_type;
    public EditText ed_user_apply_invoice_head;
    public EditText ed_user_apply_invoice_register_number;
    public EditText ed_user_apply_invoice_remark;

    /**
     * Hint row for company bank details, shown only while a type other than 0 is selected.
     */
    public RelativeLayout rl_val_info_hint;
    /**
     * Shows whether the four VAT bank fields are all filled; tapping it opens UserVATInvoice with
     * request code 106.
     */
    public TextView tv_val_info_status;

    public EditText ed_user_apply_invoice_name;
    public EditText ed_user_apply_invoice_phone;
    public IconFontMixView tv_user_apply_location;
    public EditText ed_user_apply_invoice_place;
    public EditText ed_user_apply_invoice_zip;
    /**
     * Wallet payment option; its end drawable marks the selection, and it becomes unclickable when
     * the balance is below the service fee.
     */
    public TextView tv_qtpay_check;
    public ImageView iv_alipay_check;
    public Button btn_apply;
    public TextView tv_invoice_protocol;
    /**
     * Agreement checkbox; both a new submission and a history-mode payment are refused while it is
     * unchecked.
     */
    public CheckBox cb_invoice_apply_agree;
    public SelectedAddressPopupWindow mSelectedAddressPopup;
    public SalaryUnitPopupWindow invoiceTypePopupWindow;

    /**
     * The two invoice types, keyed "0" and "1", in the key/value form the picker popup takes;
     * built lazily on first open.
     */
    public List<JobsDetailEntity.KeyValueEntity> mSalaryTimeUnits;
    /**
     * Entry the picker shows as selected; set from type on first open and replaced by each pick.
     */
    public JobsDetailEntity.KeyValueEntity mSelectedSalaryTimeUnits;
    /**
     * Set only by the first launch overload; when it is empty, prepareDataToApply fails without a
     * message.
     */
    public String mProjectIds;
    public double mMoney = 0.0;
    /**
     * Service fee shown on the pay button and compared with the wallet balance in initQTPayInfo.
     */
    public double mServiceMoney = 0.0;
    /**
     * A non-empty value puts the screen in history mode.
     */
    public String mInvoiceProjectId;
    /**
     * Region ids start at 0; prepareDataToApply treats 0 in any of the three as no region picked.
     */
    public int provinceId;
    public int townId;
    public int areaId;

    public AlertDialog2 resultDialog;
    /**
     * Created in initView with this activity as callback, so the Alipay thread can hand its result
     * to the main thread.
     */
    public Handler mHandler;
    /**
     * Stays null until initQTPayInfo runs; qtPay refuses to pay while it is null.
     */
    public QtpayWalletEntity mWalletEntity;
    /**
     * Password popup and its digit adapter are built together, once, by initPayPopup.
     */
    public PopupWindow payPopupWindow;
    public NumberPWAdapter adapter;
    /**
     * Six digit-indicator views of the password popup, hidden again each time it closes.
     */
    public List<ImageView> images = new ArrayList<>();
    /**
     * Payment choice; most paths keep the two flags exclusive, but tapping the selected option
     * clears it and leaves both false, so no payment starts.
     */
    public boolean mQtbaoCheck;
    public boolean mAlipayCheck;

    public String name;
    public String mobile;
    public String address;
    public String zipCode;
    /**
     * Invoice type sent to the server: 0 for a general invoice, 1 for a VAT invoice.
     */
    public int type;
    public String title;
    public String taxNumber;
    public String remark;
    /**
     * The four bank fields are not read from the form; checkVATInfo and setApplyInitEntity copy
     * them from an InvoiceInfoEntity.
     */
    public String openBank;
    public String openAccount;
    public String registerAddress;
    public String registerMobile;
    public String mElectronicServiceProtocolUrl;
    public InvoiceApplyInitEntity applyInitEntity;
    public boolean isHistory;

    /**
     * Server response for the application; a history-mode tap on the pay button reuses its order
     * instead of submitting again.
     */
    public InvoiceApplyResponseEntity mResponseEntity;

    @Override
    public InvoiceApplyPresenter createPresenter() {
        return new InvoiceApplyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_apply_invoice;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mProjectIds = bundle.getString("ProjectIds");
                mMoney = bundle.getDouble("money", 0.00);
                mServiceMoney = bundle.getDouble("serviceMoney", 0.00);
                mInvoiceProjectId = bundle.getString("invoiceProjectId");
                mElectronicServiceProtocolUrl = bundle.getString("electronicServiceProtocolUrl");
                if (!TextUtils.isEmpty(mInvoiceProjectId)) {
                    isHistory = true;
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        setTitle("发票申请");
        mHandler = new Handler(this);
        tv_apply_invoice_notice = (TextView) findViewById(R.id.tv_apply_invoice_notice);
        tv_user_apply_invoice_price = (TextView) findViewById(R.id.tv_user_apply_invoice_price);
        tv_user_apply_invoice_type = (IconFontMixView) findViewById(R.id.tv_user_apply_invoice_type);
        ed_user_apply_invoice_head = (EditText) findViewById(R.id.ed_user_apply_invoice_head);
        ed_user_apply_invoice_register_number = (EditText) findViewById(R.id.ed_user_apply_invoice_register_number);
        // Replacing the transformation method drops any password-style masking, so the
        // registration number is shown as typed.
        ed_user_apply_invoice_register_number.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        ed_user_apply_invoice_remark = (EditText) findViewById(R.id.ed_user_apply_invoice_remark);

        rl_val_info_hint = (RelativeLayout) findViewById(R.id.rl_val_info_hint);
        tv_val_info_status = (TextView) findViewById(R.id.tv_val_info_status);

        ed_user_apply_invoice_name = (EditText) findViewById(R.id.ed_user_apply_invoice_name);
        ed_user_apply_invoice_phone = (EditText) findViewById(R.id.ed_user_apply_invoice_phone);
        tv_user_apply_location = (IconFontMixView) findViewById(R.id.tv_user_apply_location);
        ed_user_apply_invoice_place = (EditText) findViewById(R.id.ed_user_apply_invoice_place);
        ed_user_apply_invoice_zip = (EditText) findViewById(R.id.ed_user_apply_invoice_zip);

        tv_qtpay_check = (TextView) findViewById(R.id.tv_qtpay_check);
        iv_alipay_check = (ImageView) findViewById(R.id.iv_alipay_check);
        btn_apply = (Button) findViewById(R.id.btn_apply);
        cb_invoice_apply_agree = (CheckBox) findViewById(R.id.cb_invoice_apply_agree);
        tv_invoice_protocol = (TextView) findViewById(R.id.tv_invoice_protocol);
        resultDialog = new AlertDialog2(mContext);
        resultDialog.setOneBotton();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showloading();
        getmPresenter().getQtpayBalance();
        if (isHistory) {
            getmPresenter().getApplyHistoryDetail(mInvoiceProjectId);
        } else {
            // The double is joined as Java formats it, so 100 shows as "100.0元" and 120.5 as
            // "120.5元".
            tv_user_apply_invoice_price.setText(mMoney + "元");
            btn_apply.setText("确认支付（服务费" + mServiceMoney + "元）");
            getmPresenter().initApplyData();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        historyMode(isHistory);

        btn_apply.setOnClickListener(this);
        tv_invoice_protocol.setOnClickListener(this);

        tv_qtpay_check.setClickable(true);
        iv_alipay_check.setClickable(true);
        tv_qtpay_check.setOnClickListener(this);
        iv_alipay_check.setOnClickListener(this);

        // Both title and remark share one watcher that warns at 100 characters.
        ed_user_apply_invoice_head.addTextChangedListener(textWatcher);
        ed_user_apply_invoice_remark.addTextChangedListener(textWatcher);
    }

    @SuppressLint("NewApi")
    private void historyMode(boolean isHistory) {
        if (!isHistory) {
            tv_user_apply_invoice_type.setOnClickListener(this);
            tv_val_info_status.setOnClickListener(this);

            tv_user_apply_location.setOnClickListener(this);
            return;
        }
        ed_user_apply_invoice_head.setFocusable(false);
        ed_user_apply_invoice_head.setFocusableInTouchMode(false);

        ed_user_apply_invoice_register_number.setFocusable(false);
        ed_user_apply_invoice_register_number.setFocusableInTouchMode(false);

        ed_user_apply_invoice_remark.setFocusable(false);
        ed_user_apply_invoice_remark.setFocusableInTouchMode(false);

        ed_user_apply_invoice_name.setFocusable(false);
        ed_user_apply_invoice_name.setFocusableInTouchMode(false);

        ed_user_apply_invoice_phone.setFocusable(false);
        ed_user_apply_invoice_phone.setFocusableInTouchMode(false);

        ed_user_apply_invoice_place.setFocusable(false);
        ed_user_apply_invoice_place.setFocusableInTouchMode(false);

        ed_user_apply_invoice_zip.setFocusable(false);
        ed_user_apply_invoice_zip.setFocusableInTouchMode(false);

        tv_user_apply_invoice_type.setIconVisibility(View.GONE);
        tv_user_apply_location.setIconVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_user_apply_invoice_type) {
            if (isHistory) {
                return;
            }
            showInvoiceTypePopupWindow();
            // Refreshes the VAT status label and bank fields from the current infoEntity; with
            // null the label reads incomplete.
            checkVATInfo(infoEntity);
        } else if (id == R.id.tv_val_info_status) {
            // The edited VAT info comes back in onActivityResult under request code 106.
            UserVATInvoice.launch(infoEntity, mContext, 106);
        } else if (id == R.id.btn_apply) {
            // History mode skips form validation and pays the order already held in
            // mResponseEntity, still requiring the agreement checkbox.
            if (isHistory) {
                if (!cb_invoice_apply_agree.isChecked()) {
                    getViewDelegate().showShortToast("您未勾选接受电子服务协议");
                    return;
                }
                doApplySuccess(mResponseEntity);
                return;
            }
            if (!prepareDataToApply()) {
                return;
            }
            showloading();
            // The presenter gets every field that prepareDataToApply just filled, in this order.
            getmPresenter().applyInvoice(mProjectIds, name, mobile, address, zipCode, provinceId, townId, areaId, type, title, taxNumber, openBank, openAccount, registerAddress, registerMobile, remark);
        } else if (id == R.id.tv_user_apply_location) {
            if (isHistory) {
                return;
            }
            // The address popup is created once and reused, keeping this activity as its listener.
            if (mSelectedAddressPopup == null) {
                mSelectedAddressPopup = new SelectedAddressPopupWindow(mContext);
                mSelectedAddressPopup.setOnAddressSelectedListener(this);
            }
            mSelectedAddressPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            QUtils.hideSystemKeyBoard(mContext, view);
        } else if (id == R.id.tv_qtpay_check) {
            // The relative compound-drawable call needs API 17, so below that the wallet toggle
            // does nothing.
            if (Build.VERSION.SDK_INT >= 17) {
                // Tapping the selected wallet option clears it; selecting it also clears Alipay.
                if (mQtbaoCheck) {
                    tv_qtpay_check.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.radio_no_selected, 0);
                    mQtbaoCheck = false;
                } else {
                    tv_qtpay_check.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.selected_on, 0);
                    iv_alipay_check.setImageResource(R.mipmap.radio_no_selected);
                    mQtbaoCheck = true;
                    mAlipayCheck = false;
                }
            }
        } else if (id == R.id.iv_alipay_check) {
            // Selecting Alipay clears the wallet only while the wallet option is clickable; when
            // it is not, initQTPayInfo has already cleared it.
            if (mAlipayCheck) {
                iv_alipay_check.setImageResource(R.mipmap.radio_no_selected);
                mAlipayCheck = false;
            } else {
                iv_alipay_check.setImageResource(R.mipmap.selected_on);
                mAlipayCheck = true;
                if (Build.VERSION.SDK_INT >= 17) {
                    if (tv_qtpay_check.isClickable()) {
                        tv_qtpay_check.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.radio_no_selected, 0);
                        mQtbaoCheck = false;
                    }
                }
            }
        } else if (id == R.id.tv_invoice_protocol) {
            // Opens the protocol page only when a URL was passed at launch.
            if (!TextUtils.isEmpty(mElectronicServiceProtocolUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "电子服务协议");
                bundle.putString("targetUrl", mElectronicServiceProtocolUrl);
                BaseWebViewActivity.launch(bundle);
            }
        }
    }

    /**
     * Wallet payment needs the balance info loaded and a payment password set; otherwise it sends
     * the user to set the password. It then resets the password popup and binds it to this order's
     * id before showing it.
     */
    private void qtPay(InvoiceApplyOrderEntity entity) {
        if (mWalletEntity == null) {
            showShortToast("参数错误");
            return;
        }
        if (!"true".equals(mWalletEntity.getPasswordSetted())) {
            showLongToast("您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值");
            PaySettingBalancePwdActivity.launch();
            return;
        }
        if (payPopupWindow == null) {
            initPayPopup();
        }

        // Clears digits left from an earlier attempt before binding the new order.
        adapter.clearData();
        adapter.setDialog(resultDialog);
        adapter.setInvoiceData(entity.getOrderId(), true);
        payPopupWindow.showAtLocation(getContentView(), Gravity.FILL_HORIZONTAL, 0, 0);
    }

    /**
     * Runs payV2 on a new thread and posts its result map to mHandler with SDK_PAY_FLAG, so
     * handleMessage shows the outcome on the main thread.
     */
    private void aliPay(InvoiceApplyOrderEntity order) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(order.getParams(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Fills the read-only form from a stored application. Type and its label change only for
     * server types 0 and 1, and any other value leaves both as they were. The wallet choice is
     * then worked out again against this application's fee.
     */
    public void displayHistoryDetail(InvoiceApplyResponseEntity responseEntity) {
        if (responseEntity == null) {
            return;
        }
        mResponseEntity = responseEntity;
        tv_apply_invoice_notice.setText("支付状态：待支付");
        tv_apply_invoice_notice.setVisibility(View.VISIBLE);
        InvoiceApplyEntity invoiceApply = responseEntity.getInvoiceApply();
        if (invoiceApply != null) {
            tv_user_apply_invoice_price.setText(invoiceApply.getMoney() + "元");
            if (invoiceApply.getType() == 0) {
                type = 0;
                tv_user_apply_invoice_type.setContentText("普通发票");
            } else if (invoiceApply.getType() == 1) {
                type = 1;
                tv_user_apply_invoice_type.setContentText("增值税专用发票");
            }
            ed_user_apply_invoice_head.setText(invoiceApply.getTitle());
            ed_user_apply_invoice_register_number.setText(invoiceApply.getTaxNumber());
            ed_user_apply_invoice_remark.setText(invoiceApply.getRemark());
            ed_user_apply_invoice_name.setText(invoiceApply.getName());
            ed_user_apply_invoice_phone.setText(invoiceApply.getMobile());
            tv_user_apply_location.setContentText(invoiceApply.getProvinceName() + invoiceApply.getTownName() + invoiceApply.getAreaName());
            ed_user_apply_invoice_place.setText(invoiceApply.getAddress());
            ed_user_apply_invoice_zip.setText(invoiceApply.getZipCode());
            btn_apply.setText("确认支付（服务费" + invoiceApply.getServiceMoney() + "元）");
            // Going through a string turns whatever numeric type the getter returns into a double,
            // e.g. 5 becomes "5" and then 5.0.
            mServiceMoney = Double.parseDouble(String.valueOf(invoiceApply.getServiceMoney()));
            // With balance "3.00" and fee 5.0 the wallet is disabled and Alipay preselected; if
            // the balance has not loaded yet, mWalletEntity is null and nothing changes.
            initQTPayInfo(mWalletEntity);
        }
    }

    /**
     * Stores the response and needs its order. It locks the form into history mode, marks the
     * result OK and posts InvoiceListEvent on RxBus. Only then does it start payment with
     * whichever flag is set. The two flag checks are independent, and when neither is set the
     * application stays unpaid.
     */
    public void doApplySuccess(InvoiceApplyResponseEntity responseEntity) {
        mResponseEntity = responseEntity;
        if (mResponseEntity == null) {
            return;
        }
        InvoiceApplyOrderEntity order = mResponseEntity.getOrder();
        if (order == null) {
            showShortToast("参数错误");
            return;
        }
        // After this switch, another tap on the pay button pays the same order instead of creating
        // a new application.
        isHistory = true;
        historyMode(isHistory);
        tv_apply_invoice_notice.setText("支付状态：待支付");
        tv_apply_invoice_notice.setVisibility(View.VISIBLE);

        setResult(RESULT_OK, new Intent());
        RxBus.getInstance().post(new InvoiceListEvent());
        if (mQtbaoCheck) {
            qtPay(mResponseEntity.getOrder());
        }
        if (mAlipayCheck) {
            aliPay(mResponseEntity.getOrder());
        }
    }

    /**
     * Builds the two type entries once and takes the first selection from type, which starts at 0
     * and so shows a general invoice. The popup is created once with these lists and anchored on
     * the type label.
     */
    private void showInvoiceTypePopupWindow() {
        if (mSalaryTimeUnits == null) {
            mSalaryTimeUnits = new ArrayList<>();
            JobsDetailEntity.KeyValueEntity unit = new JobsDetailEntity.KeyValueEntity();
            unit.setKey("0");
            unit.setValue("普通发票");
            mSalaryTimeUnits.add(unit);
            unit = new JobsDetailEntity.KeyValueEntity();
            unit.setKey("1");
            unit.setValue("增值税发票");
            mSalaryTimeUnits.add(unit);
        }
        if (mSelectedSalaryTimeUnits == null) {
            mSelectedSalaryTimeUnits = new JobsDetailEntity.KeyValueEntity();
            if (type == 0) {
                mSelectedSalaryTimeUnits.setKey("0");
                mSelectedSalaryTimeUnits.setValue("普通发票");
            }
            if (type == 1) {
                mSelectedSalaryTimeUnits.setKey("1");
                mSelectedSalaryTimeUnits.setValue("增值税发票");
            }
        }

        if (invoiceTypePopupWindow == null) {
            invoiceTypePopupWindow = new SalaryUnitPopupWindow(mContext, mSalaryTimeUnits, mSelectedSalaryTimeUnits);
            invoiceTypePopupWindow.setSalaryUnitDismissListener(this);
            invoiceTypePopupWindow.setTvTitle("发票类型");
        }
        invoiceTypePopupWindow.showAtLocation(tv_user_apply_invoice_type, Gravity.TOP, 0, 0);
    }

    @SuppressLint("NewApi")
    public void initQTPayInfo(QtpayWalletEntity walletEntity) {
        mWalletEntity = walletEntity;
        if (walletEntity == null) {
            // Null keeps both payment flags as they were.
            return;
        }
        String balance = walletEntity.getBalance();
        if (Double.parseDouble(balance) >= mServiceMoney) {
            tv_qtpay_check.setText("余额：" + walletEntity.getBalance() + "元");
            tv_qtpay_check.setClickable(true);
            tv_qtpay_check.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.selected_on, 0);
            iv_alipay_check.setImageResource(R.mipmap.radio_no_selected);
            mQtbaoCheck = true;
            mAlipayCheck = false;
        } else {
            tv_qtpay_check.setText("余额不足");
            tv_qtpay_check.setClickable(false);
            tv_qtpay_check.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.radio_no_selected, 0);
            iv_alipay_check.setImageResource(R.mipmap.selected_on);

            mQtbaoCheck = false;
            mAlipayCheck = true;
        }
    }

    @Override
    public void onSalaryUnitDismiss(JobsDetailEntity.KeyValueEntity selectedSalaryTimeUnit) {
        type = Integer.valueOf(selectedSalaryTimeUnit.getKey());
        tv_user_apply_invoice_type.setContentText(selectedSalaryTimeUnit.getValue());

        if (type == 0) {
            tv_apply_invoice_notice.setVisibility(View.GONE);
            rl_val_info_hint.setVisibility(View.GONE);
        } else {
            tv_apply_invoice_notice.setVisibility(View.VISIBLE);
            rl_val_info_hint.setVisibility(View.VISIBLE);
        }
        mSelectedSalaryTimeUnits = selectedSalaryTimeUnit;
    }

    @Override
    public void onAddressSelected(ProvinceBean provinceBean, TownsBean townsBean, AreasBean areasBean) {
        tv_user_apply_location.setContentText(provinceBean.getProvinceName() + townsBean.getTownName() + areasBean.getAreaName());
        provinceId = provinceBean.getProvinceId();
        townId = townsBean.getTownId();
        areaId = areasBean.getAreaId();
        QLogUtils.d("onAddressSelected : ", provinceBean.toString() + " ## " + townsBean.toString() + " ## " + areasBean.toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 106:
                if (data != null) {
                    InvoiceInfoEntity invoiceInfoEntity = (InvoiceInfoEntity) data.getSerializableExtra("vatinfo");
                    this.infoEntity = invoiceInfoEntity;
                    if (this.infoEntity != null) {
                        checkVATInfo(infoEntity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens new-application mode; ProjectIds, money and serviceMoney feed the form and the pay
     * button.
     */
    public static void launch(String projectIds, double money, double serviceMoney, String electronicServiceProtocolUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("ProjectIds", projectIds);
        bundle.putDouble("money", money);
        bundle.putDouble("serviceMoney", serviceMoney);
        bundle.putString("electronicServiceProtocolUrl", electronicServiceProtocolUrl);
        BaseActivity.launchActivity("/user/center/invoice/apply", bundle);
    }

    /**
     * Opens history mode; money and fee are not passed, so they come from displayHistoryDetail.
     */
    public static void launch(String invoiceProjectId, String electronicServiceProtocolUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("electronicServiceProtocolUrl", electronicServiceProtocolUrl);
        bundle.putString("invoiceProjectId", invoiceProjectId);
        BaseActivity.launchActivity("/user/center/invoice/apply", bundle);
    }

    /**
     * Shared by title and remark; it only shows a toast on each change while the length is 100 or
     * more and does not shorten the text.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() >= 100) {
                showShortToast("最多输入100个字符");
            }
        }
    };

    @Override
    public void clickErrorRefresh() {
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. Each value
     * read is copied into the fields passed to applyInvoice, so it must run right before that
     * call. It returns true only when everything, including the agreement, passes.
     */
    private boolean prepareDataToApply() {
        if (TextUtils.isEmpty(mProjectIds)) {
            return false;
        }
        title = ed_user_apply_invoice_head.getText().toString();
        if (TextUtils.isEmpty(title)) {
            getViewDelegate().showShortToast("请输入发票抬头");
            return false;
        }

        taxNumber = ed_user_apply_invoice_register_number.getText().toString();
        if (TextUtils.isEmpty(taxNumber)) {
            getViewDelegate().showShortToast("请输入税务登记证号");
            return false;
        }
        remark = ed_user_apply_invoice_remark.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            // An empty remark is optional and is sent as null, not as an empty string.
            remark = null;
        }

        name = ed_user_apply_invoice_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            getViewDelegate().showShortToast("请输入收件人姓名");
            return false;
        }
        mobile = ed_user_apply_invoice_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            getViewDelegate().showShortToast("请输入收件人联系电话");
            return false;
        }


        if (provinceId == 0 || townId == 0 || areaId == 0) {
            getViewDelegate().showShortToast("请选择所在地区");
            return false;
        }
        address = ed_user_apply_invoice_place.getText().toString();
        if (TextUtils.isEmpty(address)) {
            getViewDelegate().showShortToast("请输入详细收件地址");
            return false;
        }
        zipCode = ed_user_apply_invoice_zip.getText().toString();
        if (TextUtils.isEmpty(zipCode)) {
            getViewDelegate().showShortToast("请输入收件邮政编码");
            return false;
        }

        // For VAT invoices all four bank fields must be present; they come from infoEntity, not
        // from inputs on this form.
        if (type == 1) {
            if (TextUtils.isEmpty(openBank)
                    || TextUtils.isEmpty(openAccount)
                    || TextUtils.isEmpty(registerAddress)
                    || TextUtils.isEmpty(registerMobile)) {
                getViewDelegate().showShortToast("请完善开户银行信息");
                return false;
            }
        }

        // The agreement is checked last, so missing fields are reported before it.
        if (!cb_invoice_apply_agree.isChecked()) {
            getViewDelegate().showShortToast("您未勾选接受电子服务协议");
            return false;
        }
        return true;
    }

    /**
     * Company VAT info, set from the init data and replaced by the result of UserVATInvoice.
     */
    public InvoiceInfoEntity infoEntity;

    /**
     * Copies all four bank values even when some are empty, and labels the info complete only if
     * none is empty; with null it only sets the label.
     */
    private void checkVATInfo(InvoiceInfoEntity entity) {
        if (entity != null) {
            this.openBank = entity.getOpenBank();
            this.openAccount = entity.getOpenAccount();
            this.registerAddress = entity.getRegisterAddress();
            this.registerMobile = entity.getRegisterMobile();

            if (TextUtils.isEmpty(entity.getOpenAccount())
                    || TextUtils.isEmpty(entity.getOpenBank())
                    || TextUtils.isEmpty(entity.getRegisterAddress())
                    || TextUtils.isEmpty(entity.getRegisterMobile())) {
                tv_val_info_status.setText("未完善");
            } else {
                tv_val_info_status.setText("已完善");
            }
        } else {
            tv_val_info_status.setText("未完善");
        }
    }


    /**
     * Prefills the recipient address and invoice title from the init data. The region label joins
     * only the non-empty names, and the stored ids let a prefilled region pass the check in
     * prepareDataToApply when they are non-zero.
     */
    public void setApplyInitEntity(InvoiceApplyInitEntity entity) {
        if (entity == null) {
            return;
        }
        this.applyInitEntity = entity;
        InvoiceAddressEntity invoiceAddress = entity.getInvoiceAddress();
        if (invoiceAddress != null) {
            this.name = invoiceAddress.getName();
            this.mobile = invoiceAddress.getMobile();
            this.address = invoiceAddress.getAddress();
            this.zipCode = invoiceAddress.getZipCode();

            ed_user_apply_invoice_name.setText(name);
            ed_user_apply_invoice_phone.setText(mobile);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(invoiceAddress.getProvinceName())) {
                builder.append(invoiceAddress.getProvinceName());
            }
            if (!TextUtils.isEmpty(invoiceAddress.getTownName())) {
                builder.append(invoiceAddress.getTownName());
            }
            if (!TextUtils.isEmpty(invoiceAddress.getAreaName())) {
                builder.append(invoiceAddress.getAreaName());
            }
            if (builder.length() > 0) {
                tv_user_apply_location.setContentText(builder.toString());
            }

            provinceId = invoiceAddress.getProvinceId();
            townId = invoiceAddress.getTownId();
            areaId = invoiceAddress.getAreaId();
            ed_user_apply_invoice_place.setText(address);
            ed_user_apply_invoice_zip.setText(zipCode);
        }

        // When the init data has no invoice info, infoEntity becomes null and the bank fields keep
        // their earlier values.
        this.infoEntity = this.applyInitEntity.getInvoice();
        if (infoEntity != null) {
            ed_user_apply_invoice_head.setText(infoEntity.getTitle());
            ed_user_apply_invoice_register_number.setText(infoEntity.getTaxNumber());
            this.openBank = infoEntity.getOpenBank();
            this.openAccount = infoEntity.getOpenAccount();
            this.registerAddress = infoEntity.getRegisterAddress();
            this.registerMobile = infoEntity.getRegisterMobile();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    resultDialog.setDisplayMsg("支付成功", "", true);
                    resultDialog.setIvIcon(R.mipmap.pay_success);
                    // doApplySuccess has already set RESULT_OK, so finishing here returns that
                    // result to the caller.
                    resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    resultDialog.show();
                } else {
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        showLongToast("支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                        resultDialog.setIvIcon(R.mipmap.pay_err);
                        resultDialog.show();
                    }
                }
                break;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * Builds the password popup once: close and forget-password buttons, six digit indicators, and
     * the keypad grid adapter. Its dismiss listener hides the indicators and clears the digits, so
     * each opening starts empty.
     */
    private void initPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        View closeimg = view.findViewById(R.id.close_btn);
        View forgetBtn = view.findViewById(R.id.forget_btn);
        closeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                payPopupWindow.dismiss();
            }
        });

        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ForgetPayPwActivity.launch();
                payPopupWindow.dismiss();
            }
        });
        GridView gridView = (MyGridView) view.findViewById(R.id.grid_view);
        images.add((ImageView) view.findViewById(R.id.oneIv));
        images.add((ImageView) view.findViewById(R.id.twoIv));
        images.add((ImageView) view.findViewById(R.id.threeIv));
        images.add((ImageView) view.findViewById(R.id.fourIv));
        images.add((ImageView) view.findViewById(R.id.fiveIv));
        images.add((ImageView) view.findViewById(R.id.sixIv));

        adapter = new NumberPWAdapter(this, images);
        gridView.setAdapter(adapter);
        // Full width, sized to content; being focusable with outside touch on lets a tap outside
        // close it, and the background is half-transparent black.
        payPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ImageView imageView : images) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        // Gives the adapter the popup so the digit entry can act on it, such as dismissing it.
        adapter.setPopupWindow(payPopupWindow);
    }
}
