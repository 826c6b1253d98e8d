/*
 * An Android screen that creates or edits a company sub-account, choosing the mode from an integer
 * in the launch extras. In add mode the department name is prefilled and a button submits. In edit
 * mode the presenter is asked for the account detail, updateData fills the form with it, and a
 * toolbar save action submits, with a confirm dialog first if the login phone changed. Both paths
 * end in checkData, which validates the fields, builds a SubAccountEntity with the password passed
 * through QUtils.md5, and calls the presenter's add or edit method. updateData, addSuccess and
 * mobileUnusable are public methods that put results on screen, and the stored detail also decides
 * whether the sub-admin role may be chosen.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.presenter.DepartmentDetailCrudPresenter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.ageementView.AgreementView;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/company/sub_account/crud", name = "子账号增删改查")
public class SubAccountCrudActivity extends BaseActivity<DepartmentDetailCrudPresenter> {
    /**
     * Bundle keys written by launchAdd and launchEdit and read back in parseIntent; if one side is
     * renamed and not the other, the value silently falls back to its default.
     */
    public static final String CRUD_TYPE_KEY = "CRUD_TYPE_KEY";
    public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String DEPARTMENT_ID = "DEPARTMENT_ID";
    public static final String SUB_ACCOUNT_ID = "SUB_ACCOUNT_ID";
    public static final String CAN_SET_ADMIN = "CAN_SET_ADMIN";

    public RelativeLayout rlHintView;
    public ImageView ivHintClose;
    public TextView tvHint;
    public QtsItemEditText edtDepartment;
    public QtsItemEditText edtAccountName;
    public QtsItemEditText edtPosition;
    public RadioGroup rbRole;
    public RadioButton rbNormal;
    public RadioButton rbSubAdmin;
    public QtsItemEditText edtLoginAccount;
    public QtsItemEditText edtLoginPhone;
    public EditText edtLoginPwd;
    public ImageView ivPwdShowHide;
    public TextView tvPhoneNumTips;
    public TextView tvLoginPwdTips;
    public Button btnAdd;
    public TextView tvDelete;

    public LinearLayout llTransfer;
    /**
     * Holds CRUD_TYPE_ADD or CRUD_TYPE_EDIT; initData and checkData test only for the edit value,
     * so any other number behaves as add.
     */
    public int mCrudType;
    public static final int CRUD_TYPE_ADD = 0;
    public static final int CRUD_TYPE_EDIT = 1;

    /**
     * In add mode the extras carry no SUB_ACCOUNT_ID, so parseIntent replaces this empty default
     * with null; checkData and the delete dialog read it with TextUtils.isEmpty or string
     * concatenation, which both accept null.
     */
    public String mSubAccountId = "";
    public SubAccountEntity mSubAccountInfo;
    public TextView tvTransfer;

    /**
     * Login phone as loaded by updateData, never null, so showEditConfirm can call equals on it to
     * detect a changed number.
     */
    public String mOraginLoginPhoneNum = "";
    public String mDepartmentName = "";
    public String mDepartmentId = "";
    /**
     * Only launchAdd puts CAN_SET_ADMIN, so in edit mode this reads false and getCanSetAdmin
     * depends on the loaded detail's administrator flag.
     */
    public boolean mCanSetAdmin = false;

    @Override
    public int getLayoutId() {
        return R.layout.company_department_crud_activity;
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        // getExtras() is dereferenced without a check, so the activity expects to be started with
        // a Bundle, as both launch helpers supply.
        mCrudType = getIntent().getExtras().getInt(CRUD_TYPE_KEY, CRUD_TYPE_ADD);
        mSubAccountId = getIntent().getExtras().getString(SUB_ACCOUNT_ID);
        mDepartmentName = getIntent().getExtras().getString(DEPARTMENT_NAME);
        mDepartmentId = getIntent().getExtras().getString(DEPARTMENT_ID);
        mCanSetAdmin = getIntent().getExtras().getBoolean(CAN_SET_ADMIN, false);
    }

    @Override
    public void initView(View view) {
        rlHintView = (RelativeLayout) findViewById(R.id.rl_hint_view);
        ivHintClose = (ImageView) findViewById(R.id.iv_hint_close);
        ivHintClose.setOnClickListener(this);

        tvHint = (TextView) findViewById(R.id.tv_hint);
        edtDepartment = (QtsItemEditText) findViewById(R.id.edt_department);
        llTransfer = (LinearLayout) findViewById(R.id.ll_transfer);
        llTransfer.setOnClickListener(this);

        edtAccountName = (QtsItemEditText) findViewById(R.id.edt_account_name);
        edtPosition = (QtsItemEditText) findViewById(R.id.edt_position);
        rbRole = (RadioGroup) findViewById(R.id.rg_role_permission_tips);
        rbNormal = (RadioButton) findViewById(R.id.rb_normal);
        rbSubAdmin = (RadioButton) findViewById(R.id.rb_sub_admin);

        edtLoginAccount = (QtsItemEditText) findViewById(R.id.edt_login_account);
        edtLoginPhone = (QtsItemEditText) findViewById(R.id.edt_login_phone);
        tvPhoneNumTips = (TextView) findViewById(R.id.tv_phone_num_tips);
        tvLoginPwdTips = (TextView) findViewById(R.id.tv_login_pwd_tips);
        edtLoginPwd = (EditText) findViewById(R.id.edt_login_pwd);
        ivPwdShowHide = (ImageView) findViewById(R.id.iv_pwd_show_hide);
        ivPwdShowHide.setOnClickListener(this);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String strTitle;
        // Edit mode shows the transfer row, login account and delete link, hides the hint and the
        // add button, and moves saving to the toolbar text.
        if (CRUD_TYPE_EDIT == mCrudType) {
            llTransfer.setVisibility(View.VISIBLE);
            rlHintView.setVisibility(View.GONE);
            edtLoginAccount.setVisibility(View.VISIBLE);
            tvLoginPwdTips.setText("重置密码");
            tvDelete.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.GONE);
            setRightText("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    showEditConfirm();
                }
            });
            // The form stays empty until updateData is called with the requested detail.
            getmPresenter().getSubAccountDetail(mSubAccountId);
            strTitle = "子账号详情";
        } else {
            // Add mode has no loaded entity, so the department name comes only from the launch
            // extras.
            edtDepartment.setContentText(mDepartmentName);
            edtLoginAccount.setVisibility(View.GONE);
            btnAdd.setVisibility(View.VISIBLE);
            strTitle = "新建子账号";

        }
        rbRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.onCheckedChanged(this, group, checkedId);
                // Reverts a sub-admin pick when permission is missing; check(R.id.rb_normal) fires
                // this listener again with rb_normal, which fails the test, so it does not loop.
                if (checkedId == R.id.rb_sub_admin && !getCanSetAdmin()) {
                    rbRole.check(R.id.rb_normal);
                    rbNormal.performClick();
                    ToastUtils.showLongToast("您无法设置\"" + mDepartmentName + "\"的子账号");
                }
            }
        });
        setTitle(strTitle);
    }

    /**
     * 是否有权限设置子管理员
     * @return
     */
    public boolean getCanSetAdmin() {
        // && binds tighter than ||, so this reads (info loaded and administrator) or mCanSetAdmin;
        // for example, edit mode before updateData runs has no info and mCanSetAdmin false, giving
        // false.
        return mSubAccountInfo != null && mSubAccountInfo.administrator || mCanSetAdmin;
    }

    @Override
    public DepartmentDetailCrudPresenter createPresenter() {
        return new DepartmentDetailCrudPresenter();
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

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.iv_pwd_show_hide) {
            // HideReturnsTransformationMethod means the text is visible, so this branch hides it
            // and shows the hide icon, and the else branch reveals it.
            if (edtLoginPwd.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                ivPwdShowHide.setImageResource(R.mipmap.lib_input_pwd_hide);
                edtLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                ivPwdShowHide.setImageResource(R.mipmap.lib_input_pwd_show);
                edtLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Replacing the transformation method can move the caret, so it is put back at the end
            // of the text.
            edtLoginPwd.setSelection(edtLoginPwd.getText().length());
        } else if (v.getId() == R.id.btn_add) {
            checkData();
        } else if (v.getId() == R.id.tv_delete) {
            showDeleteConfirm();
        } else if (v.getId() == R.id.ll_transfer) {
            showUnableDialog();
        } else if (v.getId() == R.id.iv_hint_close) {
            rlHintView.setVisibility(View.GONE);
        }else if (v.getId()==R.id.rb_sub_admin){
            rbNormal.performClick();
        }
    }

    /**
     * Checks run in order (name, position, password length), and the first failure shows a toast
     * and returns before any presenter call.
     */
    private void checkData() {
        SubAccountEntity entity = new SubAccountEntity();
        // Only an edit carries an id here, so the reference id is set just for existing accounts.
        if (!TextUtils.isEmpty(mSubAccountId)) {
            entity.accountDepartmentRefId = mSubAccountId;
        }
        entity.organizationDepartmentId = mDepartmentId;
        String accountName = edtAccountName.getContentText();
        // Blank or whitespace-only input is rejected, but the untrimmed text is what gets stored
        // in the entity.
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountName.trim())) {
            ToastUtils.showLongToast("请填写账号名称");
            return;
        }
        entity.accountUserName = accountName;
        String position = edtPosition.getContentText();
        if (TextUtils.isEmpty(position) || TextUtils.isEmpty(position.trim())) {
            ToastUtils.showLongToast("请填写职位");
            return;
        }
        entity.position = position;
        // Role is 0 when the normal button is checked and 1 otherwise, which includes the case
        // where neither button is checked.
        entity.role = rbNormal.isChecked() ? 0 : 1;
        String loginPhoneNum = edtLoginPhone.getContentText();
        // The phone is optional; blank input leaves accountLoginMobile unset on the entity.
        if (!TextUtils.isEmpty(loginPhoneNum) && !TextUtils.isEmpty(loginPhoneNum.trim())) {
            entity.accountLoginMobile = loginPhoneNum;
        }
        String pwd = edtLoginPwd.getText().toString();
        // A password is optional, but a non-empty one must be at least 6 characters after
        // trimming: "  abc  " trims to 3 and is rejected, while "abcdef " trims to 6 and passes,
        // space included.
        if (!TextUtils.isEmpty(pwd)) {
            if (pwd.trim().length() < 6) {
                ToastUtils.showLongToast("请检查登陆密码,最少6位字符");
                return;
            }
        }
        // Reached for an empty password as well, so the entity carries QUtils.md5 of whatever the
        // field held, empty or not.
        entity.password = QUtils.md5(pwd);

        if (CRUD_TYPE_EDIT == mCrudType) {
            getmPresenter().editSubAccount(entity);
        } else {
            getmPresenter().addSubAccount(entity);
        }
    }

    public static final void launchAdd(String departmentName, String departmentId, boolean canSetAdmin) {
        Bundle extras = new Bundle();
        extras.putInt(CRUD_TYPE_KEY, CRUD_TYPE_ADD);
        extras.putString(DEPARTMENT_NAME, departmentName);
        extras.putString(DEPARTMENT_ID, departmentId);
        extras.putBoolean(CAN_SET_ADMIN, canSetAdmin);
        launchActivity("/company/sub_account/crud", extras);
    }

    /**
     * @param subAccountId 子账号编号
     * @param departmentId 部门编号
     */
    public static final void launchEdit(String subAccountId, String departmentId) {
        Bundle extras = new Bundle();
        extras.putInt(CRUD_TYPE_KEY, CRUD_TYPE_EDIT);
        extras.putString(SUB_ACCOUNT_ID, subAccountId);
        extras.putString(DEPARTMENT_ID, departmentId);
        launchActivity("/company/sub_account/crud", extras);
    }

    /**
     * 显示删除子账号确认弹窗
     */
    public void showDeleteConfirm() {
        // The dialog body is inflated here so its AgreementView can gate the confirm button below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_sub_account_dialog_delete, null);
        AgreementView agreementView = view.findViewById(R.id.agrv_already_read);
        TextView tvItemOneContent = view.findViewById(R.id.tv_item_one_content);
        // With a non-empty login name the text shows the user name; otherwise it falls back to the
        // raw sub-account id.
        if (mSubAccountInfo != null && !TextUtils.isEmpty(mSubAccountInfo.accountLoginName)) {
            tvItemOneContent.setText("该子账号（" + mSubAccountInfo.accountUserName + "）将不可登录使用，并从公司子账号列表移除");
        } else {
            tvItemOneContent.setText("该子账号（" + mSubAccountId + "）将不可登录使用，并从公司子账号列表移除");
        }
        QtsNormalDialog dialog = QUtils.showCustomDialog(this, "删除子账号", view, "取消", "确认删除",
                new QtsNormalDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onNegativeClick(QtsNormalDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(QtsNormalDialog dialog) {
                        // Deletion needs the agreement box ticked; without it the dialog stays
                        // open and only a toast appears.
                        if (agreementView.isAgree()) {
                            getmPresenter().deleteSubAccount(mSubAccountId);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showLongToast("请确认修改子账号注意事项");
                        }
                    }
                });

        // The confirm button colour follows the agreement box: grey while unticked, green once
        // ticked.
        agreementView.setOnAgreementClickListener(new AgreementView.OnAgreementClickListener() {
            @Override
            public void onCheck(boolean isCheck) {
                if (!isCheck) {
                    dialog.setPositivtBtnColor(getResources().getColor(R.color.c_555555_70p));
                } else {
                    dialog.setPositivtBtnColor(getResources().getColor(R.color.greenStandard));

                }
            }

            @Override
            public void onClick() {

            }
        });
    }

    /**
     * 显示该子账号转移弹窗
     */
    private void showUnableDialog() {
        // Purely informational: the transfer row only shows this notice and no presenter call is
        // made.
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_department_edit, null);
        AgreementView agreementView = view.findViewById(R.id.agrv_already_read);
        agreementView.setNormalText("APP端暂不支持转移子账号，请用电脑登录网页版pc.company.example进行操作",
                R.color.qts_ui_text_color, "pc.company.example", R.color.greenStandard);
        QtsNormalDialog tipsDialog = new QtsNormalDialog(this);
        tipsDialog.replaceContentView(view);
        tipsDialog.setConfirm("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    public void updateData(SubAccountEntity entity) {
        // Keeping the entity here changes getCanSetAdmin and the wording of the delete dialog from
        // now on.
        mSubAccountInfo = entity;
        // entity.name becomes the department name used in the field and in the no-permission
        // toast.
        mDepartmentName = entity.name;
        edtDepartment.setContentText(mDepartmentName);
        edtAccountName.setContentText(entity.accountUserName);
        edtPosition.setContentText(entity.position);
        // A role other than 0 or 1 unchecks both buttons, and checkData would then send 1.
        rbNormal.setChecked(entity.role == 0);
        rbSubAdmin.setChecked(1 == entity.role);
        edtLoginAccount.setContentText(entity.accountLoginName);
        // Null is stored as "" so showEditConfirm can compare safely, while the field itself
        // receives the raw value.
        mOraginLoginPhoneNum = entity.accountLoginMobile == null ? "" : entity.accountLoginMobile;
        edtLoginPhone.setContentText(entity.accountLoginMobile);
        // The stored password is put into the field, and checkData will hash whatever the field
        // holds on save.
        edtLoginPwd.setText(entity.password);
    }


    /**
     * 如果登录手机号有改变，展示确认弹窗
     */
    public void showEditConfirm() {
        String loginPhoneNum = edtLoginPhone.getContentText();
        // When the phone is unchanged the save goes straight to checkData without a dialog; if
        // getContentText returns null, equals is false and the dialog is shown instead.
        if (mOraginLoginPhoneNum.equals(loginPhoneNum)) {
            checkData();
            return;
        }

        View view = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_sub_account_dialog_edit, null);
        AgreementView agreementView = view.findViewById(R.id.agrv_already_read);
        QtsNormalDialog dialog = QUtils.showCustomDialog(this, "修改子账号", view, "取消", "确认保存",
                new QtsNormalDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onNegativeClick(QtsNormalDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveClick(QtsNormalDialog dialog) {
                        if (agreementView.isAgree()) {
                            // checkData runs before dismiss, so a validation failure shows its
                            // toast while the dialog still closes.
                            checkData();
                            dialog.dismiss();
                        } else {
                            ToastUtils.showLongToast("请确认修改子账号注意事项");
                        }
                    }
                });
        // Starts grey because the agreement box begins unticked; the listener below switches it to
        // green.
        dialog.setPositivtBtnColor(getResources().getColor(R.color.c_555555_70p));

        agreementView.setOnAgreementClickListener(new AgreementView.OnAgreementClickListener() {
            @Override
            public void onCheck(boolean isCheck) {
                if (!isCheck) {
                    dialog.setPositivtBtnColor(getResources().getColor(R.color.c_555555_70p));
                } else {
                    dialog.setPositivtBtnColor(getResources().getColor(R.color.greenStandard));
                }
            }

            @Override
            public void onClick() {
            }
        });
    }

    /**
     * 显示添加成功弹窗
     *
     * @param entity 新建成后子账号实体
     */
    public void addSuccess(SubAccountEntity entity) {
        // With no entity there is nothing to show, so the screen simply closes.
        if (entity == null) {
            finish();
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_add_sub_account_success, null);
        TextView tvAccountName = view.findViewById(R.id.tv_account_name);
        tvAccountName.setText(entity.accountUserName);
        TextView tvPosition = view.findViewById(R.id.tv_position);
        tvPosition.setText(entity.position);

        TextView tvLoginAccount = view.findViewById(R.id.tv_login_account);
        tvLoginAccount.setText(entity.accountLoginName);

        TextView tvLoginPhoneNum = view.findViewById(R.id.tv_login_phone_num);
        if (!TextUtils.isEmpty(entity.accountLoginMobile)) {
            tvLoginPhoneNum.setText(entity.accountLoginMobile);
        } else {
            tvLoginPhoneNum.setText("未绑定");
        }

        final EditText loginPwd = view.findViewById(R.id.edt_login_pwd);
        // Shows the password exactly as returned in the entity, with the same show and hide toggle
        // as the main form.
        loginPwd.setText(entity.password);
        ImageView ivShowPwd = view.findViewById(R.id.iv_pwd_show_hide);

        ivShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (loginPwd.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    ivShowPwd.setImageResource(R.mipmap.lib_input_pwd_hide);
                    loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setImageResource(R.mipmap.lib_input_pwd_show);
                    loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                loginPwd.setSelection(loginPwd.getText().length());
            }
        });
        // "修改" closes this screen and reopens it in edit mode with the new account's ids; "确认"
        // just closes it.
        QUtils.showCustomDialog(this, "新建成功", view, "修改", "确认",
                new QtsNormalDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onNegativeClick(QtsNormalDialog dialog) {
                        dialog.dismiss();
                        finish();
                        launchEdit(entity.accountDepartmentRefId, entity.organizationDepartmentId);
                    }

                    @Override
                    public void onPositiveClick(QtsNormalDialog dialog) {
                        finish();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows the given message under the phone field in the failure colour; nothing in this class
     * resets that colour afterwards.
     */
    public void mobileUnusable(String msg) {
        tvPhoneNumTips.setText(msg);
        tvPhoneNumTips.setTextColor(getResources().getColor(R.color.default_fail));
    }
}
