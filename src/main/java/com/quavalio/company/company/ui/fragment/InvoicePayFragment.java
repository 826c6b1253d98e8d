/*
 * Shows an invoice application form and its payment step, backed by an InvoicePayPresenter built
 * from the fragment arguments. Once the views are bound, onViewCreated calls presenter.task(), and
 * the presenter fills the screen through showWalletView and the two showHistoryView overloads. The
 * chosen payment method lives only in the arrow icon of the two pay items: the checked drawable
 * means selected. onClick reads those icons and the agree checkbox to build InvoicePayParams,
 * which it passes to presenter.pay.
 */
package com.quavalio.company.company.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.InvoicePayContract;
import com.quavalio.company.company.entity.InvoiceApplyEntity;
import com.quavalio.company.company.entity.InvoicePayParams;
import com.quavalio.company.company.presenter.InvoicePayPresenter;
import com.quavalio.company.company.service.response.InvoiceApplyResponse;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.obdatix.mobile.qtsui.item.QtsItemButton;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 开票支付Fragment
 */
public class InvoicePayFragment extends BaseSimpleFragment<InvoicePayContract.Presenter> implements InvoicePayContract.View, View.OnClickListener {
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
    public QtsItemButton qibQtPay;
    public QtsItemEditText qietPostalCode;
    public QtsItemButton qibAliPay;
    public Button btnApply;
    public CheckBox cbAgree;
    public TextView tvProtocol;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here; later callbacks such as onViewCreated and onClick reach
        // it only through the presenter field, so it is created before the view exists.
        new InvoicePayPresenter(this, getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_invoice_pay_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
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
        qibType.setOnClickListener(this);
        qibInfo.setOnClickListener(this);
        qibQtPay.setOnClickListener(this);
        qibAliPay.setOnClickListener(this);
        qibAddress.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        // Called last, after every view field is bound and every listener is set, because the
        // presenter's replies write straight into these fields.
        presenter.task();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        if (v.getId() == R.id.qibType || v.getId() == R.id.qibAddress || v.getId() == R.id.qibInfo) {
            // these items do nothing on click
        } else if (v.getId() == R.id.qibQtPay) {
            // The icon resource is the only selection state, so the check compares it with the
            // unchecked drawable id. Tapping an unselected method selects it and clears the other
            // one. Tapping the selected method clears it, so both methods can end up unselected.
            if (qibQtPay.getArrowIconSrc() == R.drawable.company_invoice_pay_unchecked) {
                qibQtPay.setArrowIconSrc(R.drawable.company_invoice_pay_checked);
                if (qibAliPay.getArrowIconSrc() == R.drawable.company_invoice_pay_checked) {
                    qibAliPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
                }
            } else {
                qibQtPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
            }
        } else if (v.getId() == R.id.qibAliPay) {
            if (qibAliPay.getArrowIconSrc() == R.drawable.company_invoice_pay_unchecked) {
                qibAliPay.setArrowIconSrc(R.drawable.company_invoice_pay_checked);
                if (qibQtPay.getArrowIconSrc() == R.drawable.company_invoice_pay_checked) {
                    qibQtPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
                }
            } else {
                qibAliPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
            }
        } else if (v.getId() == R.id.btn_apply) {
            // Both pay flags come from the current icons and can both be false when neither item
            // is checked; the agree flag is read from the checkbox at the moment of the click.
            presenter.pay(new InvoicePayParams
                    .Builder()
                    .isAgree(cbAgree.isChecked())
                    .isAliPay(qibAliPay.getArrowIconSrc() == R.drawable.company_invoice_pay_checked)
                    .isQtPay(qibQtPay.getArrowIconSrc() == R.drawable.company_invoice_pay_checked)
                    .build());
        } else if (v.getId() == R.id.tv_invoice_protocol) {
            // Leaving the form for the protocol is left to the presenter.
            presenter.gotoProtocol();
        }
    }

    @Override
    public void showWalletView(QtpayWalletEntity walletEntity, double faceAmount) {
        // The balance must be a numeric string, or parseDouble throws. A balance equal to the face
        // amount counts as enough. For example, with balance "50" and faceAmount 30, the wallet is
        // shown with its balance and preselected. With balance "20" and faceAmount 30, the item
        // shows the shortfall text and AliPay is preselected instead.
        if (Double.parseDouble(walletEntity.balance) >= faceAmount) {
            qibQtPay.setContentText("余额：" + walletEntity.balance + "元");
            qibQtPay.setArrowIconSrc(R.drawable.company_invoice_pay_checked);
            qibAliPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
        } else {
            qibQtPay.setContentText("余额不足");
            qibQtPay.setArrowIconSrc(R.drawable.company_invoice_pay_unchecked);
            qibAliPay.setArrowIconSrc(R.drawable.company_invoice_pay_checked);
        }
    }

    @Override
    public void showHistoryView() {
        // Locks the form for an existing application. Removing the listeners and passing 0 as the
        // icon leaves type and address without an arrow or any response. The text inputs are
        // disabled so the stored values can't be edited. qibInfo and both pay items keep their
        // listeners, so a payment method can still be picked.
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

    @SuppressLint("SetTextI18n")
    @Override
    public void showHistoryView(InvoiceApplyResponse entity) {
        // The pending-payment notice is shown even when invoiceApply is null, in which case every
        // field keeps its previous content.
        tvNotice.setText("支付状态：待支付");
        tvNotice.setVisibility(View.VISIBLE);
        InvoiceApplyEntity invoice = entity.invoiceApply;
        if (invoice != null) {
            qietFaceAmount.setContentText(invoice.money + "元");
            // Only types 0 and 1 have labels; any other value leaves qibType's text unchanged.
            if (invoice.type == 0) {
                qibType.setContentText("普通发票");
            } else if (invoice.type == 1) {
                qibType.setContentText("增值税专用发票");
            }
            qietInvoiceTitle.setContentText(invoice.title);
            qietInvoiceNo.setContentText(invoice.taxNumber);
            etRemark.setText(invoice.remark);
            qietReceiver.setContentText(invoice.name);
            qietPhone.setContentText(invoice.mobile);
            // The province, town and area names are joined with no separator between them.
            qibAddress.setContentText(invoice.provinceName + invoice.townName + invoice.areaName);
            etAddressDetail.setText(invoice.address);
            qietPostalCode.setContentText(invoice.zipCode);
            // The service fee from the record is built into the button label, so the amount to be
            // paid shows on the button itself.
            btnApply.setText("确认支付（服务费" + invoice.serviceMoney + "元）");
        }
    }
}
