/*
 * Edit form for the bank and registration details of a VAT special invoice, returned to the screen
 * that opened it. launch puts the caller's InvoiceInfoEntity into the bundle under "vatinfo" with
 * a request code, parseIntent reads it back, and initData copies its non-empty fields into the
 * four edit texts. The confirm button writes all four texts back onto that entity, or onto a new
 * one when none was passed. It then returns the entity under the same "vatinfo" key with RESULT_OK
 * and closes.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.component.user.model.InvoiceInfoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 增票资质
 */
@Route(path = "/user/center/invoice/apply/vat", name = "增值税专用发票")
public class UserVATInvoice extends BaseActivity {
    public EditText etVatBank; //开户行
    public EditText etVatAccount;//银行账户
    public EditText etVatRegisterPlace;//注册地址
    public EditText etVatPhone;//注册电话

    public TextView libBtnConfirm;
    /**
     * Entity being edited; null when the launcher passed none, in which case the form starts blank
     * and confirm creates a new entity.
     */
    public InvoiceInfoEntity mInfoEntity;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_vat_invoice;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses the entity from parseIntent and the views found in initView, so both must have run
        // before this; a null or empty value leaves its field as the layout set it.
        if(mInfoEntity!=null){
            if(!TextUtils.isEmpty(mInfoEntity.getOpenBank())){
                etVatBank.setText(mInfoEntity.getOpenBank());
            }
            if(!TextUtils.isEmpty(mInfoEntity.getOpenAccount())){
                etVatAccount.setText(mInfoEntity.getOpenAccount());
            }
            if(!TextUtils.isEmpty(mInfoEntity.getRegisterAddress())){
                etVatRegisterPlace.setText(mInfoEntity.getRegisterAddress());
            }
            if(!TextUtils.isEmpty(mInfoEntity.getRegisterMobile())){
                etVatPhone.setText(mInfoEntity.getRegisterMobile());
            }

        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        libBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if(mInfoEntity == null){
                    mInfoEntity = new InvoiceInfoEntity();
                }
                // Every field is overwritten with the current text, so clearing a box stores an
                // empty string; other properties of a passed-in entity stay as they were.
                mInfoEntity.setOpenBank(etVatBank.getText().toString());
                mInfoEntity.setOpenAccount(etVatAccount.getText().toString());
                mInfoEntity.setRegisterAddress(etVatRegisterPlace.getText().toString());
                mInfoEntity.setRegisterMobile(etVatPhone.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("vatinfo",mInfoEntity);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A missing "vatinfo" key yields null, leaving the form blank.
                mInfoEntity = (InvoiceInfoEntity) bundle.getSerializable("vatinfo");
            }
        }
    }

    @Override
    public void initView(View rootView) {
        setTitle("增值税专用发票");
        etVatBank = findViewById(R.id.ed_vat_bank);
        etVatAccount = findViewById(R.id.ed_vat_account);
        etVatRegisterPlace = findViewById(R.id.ed_vat_register_place);
        etVatPhone = findViewById(R.id.ed_vat_phone);
        libBtnConfirm = findViewById(R.id.lib_btn_confirm);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * 跳转到该页面
     *  @param vatInfo vatInfo
     * @param activity
     * @param requestCode
     */
    public static void launch(InvoiceInfoEntity vatInfo,Activity activity,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("vatinfo",vatInfo);
        // The request code lets the caller receive the edited entity in its onActivityResult under
        // the "vatinfo" extra; a null vatInfo opens a blank form.
        BaseActivity.launchActivity("/user/center/invoice/apply/vat",bundle,activity,requestCode);
    }
}
