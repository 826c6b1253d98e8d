/*
 * Shows a pending invoice application so the user can pay its service fee with the in-app wallet,
 * through a six-digit password popup, or with Alipay. onCreate builds the presenter from the
 * fragment arguments, and onViewCreated binds the views and then calls presenter.task(). The
 * contract's View callbacks fill in and lock the form, set the wallet balance, and start either
 * payment path. The chosen payment method is stored only as the arrow icon resource on the two pay
 * rows, and those icons are read back when the apply button builds InvoicePayParams. An Alipay
 * result comes back from a worker thread through mHandler to handleMessage, which shows
 * resultDialog.
 */
package com.quavalio.component.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.PayResult;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.component.user.adapter.NumberPWAdapter;
import com.quavalio.component.user.contract.InvoicePayContract;
import com.quavalio.component.user.entity.InvoicePayParams;
import com.quavalio.component.user.model.InvoiceApplyEntity;
import com.quavalio.component.user.model.InvoiceApplyOrderEntity;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;
import com.quavalio.component.user.presenter.InvoicePayPresenter;
import com.obdatix.mobile.qtsui.item.QtsItemButton;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tracking.click.ClickTracker;

/**
 * 发票申请(确认支付界面)
 */
public class InvoicePayFragment extends BaseSimpleFragment<InvoicePayContract.Presenter>
        implements InvoicePayContract.View, View.OnClickListener, Handler.Callback {
    /**
     * Marks a Message as an Alipay result; handleMessage ignores any other what value.
     */
    public static final int SDK_PAY_FLAG = 1;

    public View rootView;
    public AppCompatTextView tvNotice;
    public QtsItemEditText qietFaceAmount;
    public QtsItemButton qibType;
    public QtsItemEditText qietInvoiceTitle;
    public QtsItemEditText qietInvoiceNo;
    public AppCompatEditText etRemark;
    public QtsItemButton qibInfo;
    public View infoLine;
    public QtsItemEditText qietReceiver;
    public QtsItemEditText qietPhone;
    public QtsItemButton qibAddress;
    public AppCompatEditText etAddressDetail;
    public QtsItemEditText qietPostalCode;
    public QtsItemButton qibQtPay;
    public QtsItemButton qibAliPay;
    public Button btnApply;
    public CheckBox cbAgree;
    public TextView tvProtocol;

    /**
     * Created in onCreate with this fragment as its callback, so Alipay results are delivered on
     * the thread that created the fragment.
     */
    public Handler mHandler;

    /**
     * Built lazily by initPayPopup on the first wallet payment, then reused for every later one.
     */
    public PopupWindow payPopupWindow;
    public NumberPWAdapter adapter;
    /**
     * Last wallet passed to showWalletView. qtPay refuses to continue while it is null, and
     * showHistoryView uses it to recheck the balance against the fee.
     */
    public QtpayWalletEntity mWalletEntity;
    /**
     * The six password-dot views shared with NumberPWAdapter. They are appended in initPayPopup,
     * so that method must run only once or the list would grow to twelve.
     */
    public List<ImageView> images = new ArrayList<>();

    /**
     * Single-button dialog shared by both payment paths: handed to the password adapter for wallet
     * payments and shown directly for Alipay results.
     */
    public AlertDialog2 resultDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() holds the route extras that InvoicePayActivity passed to this fragment.
        new InvoicePayPresenter(this, getArguments());
        mHandler = new Handler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_invoice_pay_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root_fl);
        tvNotice = view.findViewById(R.id.tv_apply_invoice_notice);
        qietFaceAmount = view.findViewById(R.id.qietFaceAmount);
        qibType = view.findViewById(R.id.qibType);
        qietInvoiceTitle = view.findViewById(R.id.qietInvoiceTitle);
        qietInvoiceNo = view.findViewById(R.id.qietInvoiceNo);
        etRemark = view.findViewById(R.id.etRemark);
        qibInfo = view.findViewById(R.id.qibInfo);
        infoLine = view.findViewById(R.id.infoLine);
        qietReceiver = view.findViewById(R.id.qietReceiver);
        qietPhone = view.findViewById(R.id.qietPhone);
        qibAddress = view.findViewById(R.id.qibAddress);
        etAddressDetail = view.findViewById(R.id.etAddressDetail);
        qibQtPay = view.findViewById(R.id.qibQtPay);
        qietPostalCode = view.findViewById(R.id.qietPostalCode);
        qibAliPay = view.findViewById(R.id.qibAliPay);
        btnApply = view.findViewById(R.id.btn_apply);
        cbAgree = view.findViewById(R.id.cb_invoice_apply_agree);
        tvProtocol = view.findViewById(R.id.tv_invoice_protocol);

        // Listeners are attached here, and showHistoryView may later remove the type and address
        // ones.
        qibType.setOnClickListener(this);
        qibInfo.setOnClickListener(this);
        qibQtPay.setOnClickListener(this);
        qibAliPay.setOnClickListener(this);
        qibAddress.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);


        resultDialog = new AlertDialog2(getActivity());
        resultDialog.setOneBotton();
        // Called last, so every view and resultDialog exist before any View callback can run.
        presenter.task();

    }

    /**
     * Builds the full-screen password popup once: close and forgot-password buttons, a number grid
     * driven by NumberPWAdapter over the six dot views, and a dismiss reset. qtPay calls it only
     * while payPopupWindow is null.
     */
    private void initPayPopup() {
        View view = getLayoutInflater().inflate(R.layout.popup_pay_pwd_input, null);
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                payPopupWindow.dismiss();
            }
        });
        view.findViewById(R.id.forget_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Opens the password-recovery screen and closes the popup, so the digits are reset
                // by the dismiss listener.
                ForgetPayPwActivity.launch();
                payPopupWindow.dismiss();
            }
        });
        MyGridView gridView = view.findViewById(R.id.grid_view);
        images.add((ImageView) view.findViewById(R.id.oneIv));
        images.add((ImageView) view.findViewById(R.id.twoIv));
        images.add((ImageView) view.findViewById(R.id.threeIv));
        images.add((ImageView) view.findViewById(R.id.fourIv));
        images.add((ImageView) view.findViewById(R.id.fiveIv));
        images.add((ImageView) view.findViewById(R.id.sixIv));
        adapter = new NumberPWAdapter((BaseActivity) getActivity(), images);
        gridView.setAdapter(adapter);

        // Focusable, so the popup takes input; outside touches close it; the background is
        // half-transparent black.
        payPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setOutsideTouchable(true);
        payPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Every close, by button, outside touch or the adapter, hides all dots and clears the
        // entered digits, so the next showing starts empty.
        payPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (ImageView img : images) {
                    img.setVisibility(View.INVISIBLE);
                }
                adapter.clearData();
            }
        });
        adapter.setPopupWindow(payPopupWindow);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showHistoryView(InvoiceApplyResponseEntity invoiceApplyResponseEntity) {
        // The form always opens as a pending application awaiting payment.
        tvNotice.setText("支付状态：待支付");
        tvNotice.setVisibility(View.VISIBLE);
        InvoiceApplyEntity invoiceApply = invoiceApplyResponseEntity.getInvoiceApply();
        if (null != invoiceApply) {
            qietFaceAmount.setContentText(invoiceApply.getMoney() + "元");
            // Type 0 shows ordinary invoice and type 1 shows VAT special invoice; any other value
            // leaves the row as it was.
            if (invoiceApply.getType() == 0) {
                qibType.setContentText("普通发票");
            } else if (invoiceApply.getType() == 1) {
                qibType.setContentText("增值税专用发票");
            }
            qietInvoiceTitle.setContentText(invoiceApply.getTitle());
            qietInvoiceNo.setContentText(invoiceApply.getTaxNumber());
            etRemark.setText(invoiceApply.getRemark());
            qietReceiver.setContentText(invoiceApply.getName());
            qietPhone.setContentText(invoiceApply.getMobile());
            // Province, town and area are joined with no separator.
            qibAddress.setContentText(invoiceApply.getProvinceName() + invoiceApply.getTownName() + invoiceApply.getAreaName());
            etAddressDetail.setText(invoiceApply.getAddress());
            qietPostalCode.setContentText(invoiceApply.getZipCode());
            // Puts the service fee on the button, e.g. a fee of 10.0 shows 确认支付（服务费10.0元）.
            btnApply.setText("确认支付（服务费" + invoiceApply.getServiceMoney() + "元）");
            // If the wallet arrived first, this redoes the balance check against the fee, so the
            // order of the two callbacks does not matter.
            if (mWalletEntity != null) {
                showWalletView(mWalletEntity, invoiceApply.getServiceMoney());
            }
        }
    }

    /**
     * Turns the form read-only: the picker rows lose their click handlers and arrows (icon 0), and
     * every text field is disabled.
     */
    @Override
    public void showHistoryView() {
        qibType.setOnClickListener(null);
        qibType.setArrowIconSrc(0);
        qibAddress.setOnClickListener(null);
        qibAddress.setArrowIconSrc(0);
        qietInvoiceTitle.setContentEnable(false);
        qietInvoiceNo.setContentEnable(false);
        qietReceiver.setContentEnable(false);
        qietPhone.setContentEnable(false);
        qietPostalCode.setContentEnable(false);
        etRemark.setEnabled(false);
        etAddressDetail.setEnabled(false);
    }

    @Override
    public void showWalletView(QtpayWalletEntity qtpayWalletEntity, double moneyDouble) {
        mWalletEntity = qtpayWalletEntity;
        if (Double.parseDouble(qtpayWalletEntity.balance) < moneyDouble) {
            qibQtPay.setContentText("余额不足");
            qibQtPay.setArrowIconSrc(R.mipmap.radio_no_selected);
            qibAliPay.setArrowIconSrc(R.mipmap.selected_on);
        } else {
            qibQtPay.setContentText("余额：" + qtpayWalletEntity.balance + "元");
            qibQtPay.setArrowIconSrc(R.mipmap.selected_on);
            qibAliPay.setArrowIconSrc(R.mipmap.radio_no_selected);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        // These rows do nothing when tapped here.
        if (id == R.id.qibType || id == R.id.qibAddress || id == R.id.qibInfo) {

        } else if (id == R.id.qibQtPay) {
            // The two pay rows act as radio buttons that can both be off: selecting one clears the
            // other, and tapping the selected one turns it off.
            if (qibQtPay.getArrowIconSrc() == R.mipmap.radio_no_selected) {
                qibQtPay.setArrowIconSrc(R.mipmap.selected_on);
                if (qibAliPay.getArrowIconSrc() == R.mipmap.selected_on)
                    qibAliPay.setArrowIconSrc(R.mipmap.radio_no_selected);
            } else {
                qibQtPay.setArrowIconSrc(R.mipmap.radio_no_selected);
            }
        } else if (id == R.id.qibAliPay) {
            if (qibAliPay.getArrowIconSrc() == R.mipmap.radio_no_selected) {
                qibAliPay.setArrowIconSrc(R.mipmap.selected_on);
                if (qibQtPay.getArrowIconSrc() == R.mipmap.selected_on)
                    qibQtPay.setArrowIconSrc(R.mipmap.radio_no_selected);
            } else {
                qibAliPay.setArrowIconSrc(R.mipmap.radio_no_selected);
            }
        } else if (id == R.id.btn_apply) {
            // The selection is read from the icon resources, so the pay rows' icons must only ever
            // be set to selected_on or radio_no_selected.
            InvoicePayParams params = new InvoicePayParams.Builder()
                    .isAgree(cbAgree.isChecked())
                    .isAliPay(qibAliPay.getArrowIconSrc() == R.mipmap.selected_on)
                    .isQtPay(qibQtPay.getArrowIconSrc() == R.mipmap.selected_on)
                    .build();
            // The presenter checks agreement and method and then calls qtPay or aliPay.
            presenter.pay(params);
        } else if (id == R.id.tv_invoice_protocol) {
            presenter.gotoProtocol();
        }
    }

    @Override
    public void qtPay(InvoiceApplyOrderEntity invoiceApplyOrderEntity) {
        // The wallet is required for the password check, so nothing happens until showWalletView
        // has run.
        if(null == mWalletEntity){
            ToastUtils.showShortToast("团团开小差啦，请稍后重试");
            return;
        }
        // passwordSetted is compared as the string "true"; any other value, null included, is
        // treated as no password.
        if ("true".equals(mWalletEntity.passwordSetted)) {
            //是否设置支付密码
            if (null == payPopupWindow) {
                initPayPopup();
            }
            // Clears leftover digits, then gives the adapter the result dialog and the order id
            // before the popup is shown.
            adapter.clearData();
            adapter.setDialog(resultDialog);
            adapter.setInvoiceData(invoiceApplyOrderEntity.getOrderId(), true);
            payPopupWindow.showAtLocation(rootView, Gravity.FILL_HORIZONTAL, 0, 0);

        } else {
            ToastUtils.showLongToast("您当前首次使用青团宝进行支付，请先前往青团宝开通支付密码，并进行充值");
            // Without a payment password, the user is sent to the password-setup route and no
            // popup is shown.
            ARouter.getInstance().build("/user/pay/center/set/password").navigation();
        }
    }

    @Override
    public void aliPay(final InvoiceApplyOrderEntity applyOrder) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map back through mHandler. The true argument asks the SDK to show its loading view. The
        // activity is taken here, since the fragment may be detached by the time the thread runs.
        final Activity activity = getActivity();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // The result map is passed as-is; handleMessage casts msg.obj back to Map<String,
                // String>.
                Map<String, String> result = alipay.payV2(applyOrder.getParams(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Delivered through mHandler, so handleMessage runs on the fragment's thread
                // rather than this worker.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false lets Handler run its own handleMessage after this callback. A result that
        // arrives after the page was left is dropped, since its window is gone.
        if (msg.what == SDK_PAY_FLAG && getActivity() != null && !getActivity().isFinishing()) {
            // The cast matches the map that aliPay's worker put into msg.obj.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                resultDialog.setDisplayMsg("支付成功", "", true);
                resultDialog.setIvIcon(R.mipmap.pay_success);
                // After a successful payment, closing the dialog also closes the screen.
                resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(getActivity() != null){
                            getActivity().finish();
                        }
                    }
                });
                resultDialog.show();
            } else {
                // “8000"代表支付结果确认中
                if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showLongToast("支付结果确认中");

                } else {
                    // 其他值判断为支付失败
                    resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                    resultDialog.setIvIcon(R.mipmap.pay_err);
                    resultDialog.show();
                }
            }

        }
        return false;
    }
}
