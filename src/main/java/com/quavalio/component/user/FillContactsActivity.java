/*
 * Lets the user view and edit their phone and WeChat contact numbers, along with whether each is
 * shown. initView binds the fields and switches, whose listeners write 1 or 0 into the shared
 * contactsOpen object. initData creates the service and loads the current values, which replace
 * contactsOpen and refill the views. The Save button copies the field text into contactsOpen and
 * sends all four values, closing the page on success.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.im.entity.ContactsOpen;
import com.quavalio.component.user.im.service.MessageService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.item.QtsItemSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系方式设置页面
 */
@Route(path = "/user/center/setting/contacts", name = "联系方式设置")
public class FillContactsActivity extends BaseActivity {
    public EditText edtPhone;
    public EditText edtWechat;
    /**
     * Starts as an empty object so the switch listeners have a target before loading finishes; a
     * successful load replaces it entirely.
     */
    public ContactsOpen contactsOpen = new ContactsOpen();
    public QtsItemSwitch qisPhoneSwitch;
    public QtsItemSwitch qisWechatSwitch;
    /**
     * Created in initData or getContactInfo; saveContactInfo does nothing while it is still null.
     */
    public MessageService messageService;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fill_contacts;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        setTitle("我的联系方式");
        setRightText("保存", R.color.font_838d99, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                saveContactInfo();
            }
        });
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtWechat = (EditText) findViewById(R.id.edt_wechat);
        qisPhoneSwitch = (QtsItemSwitch) findViewById(R.id.qis_phone_open_switch);
        qisWechatSwitch = (QtsItemSwitch) findViewById(R.id.qis_wechat_open_switch);
        qisWechatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
                ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                // 1 means the WeChat number is shown and 0 means it is hidden; the phone switch
                // below follows the same rule.
                contactsOpen.wechatNumbered = isChecked?1:0;
            }
        });
        qisPhoneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
                ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                contactsOpen.telephoned = isChecked?1:0;

            }
        });
        // Both switches start checked until the loaded values overwrite them.
        qisWechatSwitch.setSwitchChecked(true);
        qisPhoneSwitch.setSwitchChecked(true);
        // Records in the user cache that this settings page has been opened.
        UserCacheUtils.getInstance(this).setContactsFillOpend(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if(messageService==null)
            messageService = DiscipleHttp.create(MessageService.class);
        getContactInfo();
    }

    /**
     * 获取聊天联系方式
     */
    private void getContactInfo(){
        if(messageService==null)messageService = DiscipleHttp.create(MessageService.class);
        HashMap<String,Object> queryMap = new HashMap<>();
        // Sends an empty query map; the loading indicator appears on subscribe and is dismissed in
        // onComplete.
        messageService.getContactNo(queryMap)
                .compose(new DefaultTransformer<>(this))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<ContactsOpen>>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<ContactsOpen> baseResponse) {
                        // A null response or missing data leaves the current defaults in place.
                        if(baseResponse!=null&&baseResponse.getData()!=null){
                            contactsOpen = baseResponse.getData();
                            edtPhone.setText(contactsOpen.telephone);
                            edtWechat.setText(contactsOpen.wechatNumber);
                            // A stored flag of 1 checks the switch, and any other value unchecks
                            // it.
                            qisPhoneSwitch.setSwitchChecked(contactsOpen.telephoned==1);
                            qisWechatSwitch.setSwitchChecked(contactsOpen.wechatNumbered==1);
                        }
                    }
                });
    }

    private void saveContactInfo(){
        // Returns silently before touching the views if the service or the model is missing.
        if(messageService==null)return;
        if(contactsOpen==null)return;
        Map<String,Object> body = new HashMap<>();
        if(edtWechat==null||edtWechat.getText()==null){
            ToastUtils.showShortToastSafe("数据异常请稍后重试");
            return;
        }
        // The typed text is copied into contactsOpen first, so the body below sends what is on
        // screen together with the current switch flags.
        contactsOpen.wechatNumber = edtWechat.getText().toString();
        if(edtPhone==null||edtPhone.getText()==null){
            ToastUtils.showShortToastSafe("数据异常请稍后重试");
            return;
        }
        contactsOpen.telephone = edtPhone.getText().toString();
        // These four keys make up the whole update body.
        body.put("telephone",contactsOpen.telephone);
        body.put("telephoned",contactsOpen.telephoned);
        body.put("wechatNumber",contactsOpen.wechatNumber);
        body.put("wechatNumbered",contactsOpen.wechatNumbered);
        messageService.updateContactNo(body).compose(new DefaultTransformer<>(this))
          .doOnSubscribe(new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                  showloading();
              }
          })
          .subscribe(new ToastObserver<BaseResponse<String>>(this) {
              @Override
              public void onComplete() {
                  dismissLoading();
              }

              @Override
              public void onNext(BaseResponse<String> baseResponse) {
                  // Any value from onNext counts as success: the page toasts and closes without
                  // reading the response.
                  ToastUtils.showShortToastSafe("保存成功");
                  finish();
              }
        });
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
