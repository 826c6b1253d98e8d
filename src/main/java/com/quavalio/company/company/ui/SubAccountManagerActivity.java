/*
 * Hosts the sub-account management screen: it loads the department fragment on start, opens the
 * search screen from the title-bar icon and handles taps on two TextViews by view id. Adding a
 * sub-account starts with the presenter's checkPrefix. showPrefixDialog turns a DialogTipsEntity
 * into one of three outcomes: opening the add screen, showing an explanation, or asking for a 青团号
 * that the presenter's setPrefix submits. The static department fields are read when launching the
 * add screen. prefixDialog is kept so that reloading the department fragment can dismiss it.
 */
package com.quavalio.company.company.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.presenter.SubAccountManagerPresenter;
import com.quavalio.company.company.ui.fragment.SubAccountManagerFragment;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.DialogTipsEntity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

// 路由配置
@Route(path = "/company/sub_account/mananger", name = "子账号管理")
public class SubAccountManagerActivity extends BaseActivity<SubAccountManagerPresenter> {
    public TextView tvAddSubAccount;
    public TextView tvEditDepartment;

    /**
     * Static, so these values are shared by every instance and outlive any one of them;
     * showPrefixDialog reads all three when launching the add screen, and while the name is still
     * the default empty string it shows a still-loading toast instead.
     */
    public static String currentDepartmentName = "";
    public static String currentDepartmentId = "";
    public static boolean canSetAdmin = true;

    /**
     * 打开当前界面
     */
    public static void launch() {
        // The path must match the @Route path above for the router to find this activity.
        launchActivity("/company/sub_account/mananger");
    }



    @Override
    public SubAccountManagerPresenter createPresenter() {
        return new SubAccountManagerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_sub_account_manager_activity;
    }

    @Override
    public void initData(Bundle bundle) {
        initDepartmentFrag();
    }

    /**
     * Kept as a field so initDepartmentFrag can dismiss a prefix dialog still on screen; it holds
     * the most recent dialog built by showPrefixDialog.
     */
    public QtsNormalDialog prefixDialog;

    public void initDepartmentFrag() {
        if (prefixDialog != null)
            prefixDialog.dismiss();
        // Passes "0" to the fragment setup as it stands; the method is public and may run again
        // after initData, and the dismissal above comes first so no prefix dialog stays over the
        // reloaded fragment.
        SubAccountManagerFragment.initDeptFragment(this,"0");

    }

    @Override
    public void initView(View view) {
        setTitle("子账号管理");
        // The search icon in the title bar opens SubAccountSearchActivity after both tracking
        // helpers have recorded the tap.
        setRightImg(R.drawable.basic_search_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                SubAccountSearchActivity.launch();
            }
        });
        tvAddSubAccount = (TextView) findViewById(R.id.tv_add_sub_account);
        tvEditDepartment = (TextView) findViewById(R.id.tv_edit_department);
        // The activity itself is the listener, so taps on both TextViews reach onClick below,
        // which dispatches by view id.
        tvAddSubAccount.setOnClickListener(this);
        tvEditDepartment.setOnClickListener(this);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // The base class handles the tap first; only the two ids checked below get extra behaviour
        // here.
        super.onClick(v);
        if (v.getId() == R.id.tv_add_sub_account) {
            //添加子账号
            getmPresenter().checkPrefix();
        } else if (v.getId() == R.id.tv_edit_department) {
            //编辑部门
            View subDialogView = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_department_edit, null);
            // A new informational dialog is built on every tap; its only button dismisses it and
            // leaves the activity open.
            final QtsNormalDialog dialog = new QtsNormalDialog(this);
            dialog.replaceContentView(subDialogView);
            dialog.setConfirm("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * 有权限时添加子账号，否则提示说明或要求先设置青团号
     *
     * @param dialogTipsEntity
     */
    public void showPrefixDialog(DialogTipsEntity dialogTipsEntity) {
        // A null entity closes the whole screen without showing any dialog.
        if (dialogTipsEntity == null) {
            finish();
        } else {
            if (dialogTipsEntity.status) {
                // When status is true, the add screen opens only once currentDepartmentName is
                // non-empty; otherwise the user gets a toast and can tap again.
                if (!TextUtils.isEmpty(currentDepartmentName))
                    SubAccountCrudActivity.launchAdd(currentDepartmentName, currentDepartmentId,canSetAdmin);
                else
                    ToastUtils.showLongToast("数据正在加载，请稍后重试");
            } else {
                //false无权限设置
                if (!TextUtils.isEmpty(dialogTipsEntity.explain)) {
                    // When there is explain text, the dialog cannot be cancelled and its button
                    // closes the activity, so the user cannot stay on this screen without
                    // permission.
                    final QtsNormalDialog tipsDialog = new QtsNormalDialog(this);
                    tipsDialog.setContentStr(dialogTipsEntity.explain);
                    tipsDialog.setCancelable(false);
                    tipsDialog.setConfirm("我知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            ClickTracker.onClick(v);
                            finish();
                            tipsDialog.dismiss();
                        }
                    });
                    tipsDialog.show();
                } else {
                    //无权限，没有填写说明
                    List<String> categoryList = dialogTipsEntity.categoryList;
                    // When both explain and categoryList are empty, nothing is shown and the
                    // activity stays open.
                    if (categoryList != null && categoryList.size() > 0) {
                        View tipsView = LayoutInflater.from(mContext).inflate(R.layout.company_dialog_prefix, null);
                        LinearLayout llPrefixTips = (LinearLayout) tipsView.findViewById(R.id.ll_prefix_tips);
                        // Clears the freshly inflated container before it is filled with one row
                        // per tip.
                        llPrefixTips.removeAllViews();
                        if (!QUtils.isEmpty(dialogTipsEntity.categoryList)) {
                            for (int i = 0; i < dialogTipsEntity.categoryList.size(); i++) {
                                String tips = dialogTipsEntity.categoryList.get(i);
                                if (!TextUtils.isEmpty(tips)) {
                                    View view = LayoutInflater.from(mContext).inflate(R.layout.lib_item_green_dot_txt, null);
                                    TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                                    tvContent.setText(tips);
                                    // The last list entry is coloured with the fail colour. The
                                    // index runs over the whole list, so blank entries are skipped
                                    // but still counted. For ["a", "", "c"], rows a and c appear
                                    // and c is coloured; if the last entry is blank, no row is
                                    // coloured.
                                    if (i == dialogTipsEntity.categoryList.size() - 1) {
                                        tvContent.setTextColor(getResources().getColor(R.color.default_fail));
                                    }
                                    llPrefixTips.addView(view);
                                }
                            }
                            for (String tips : dialogTipsEntity.categoryList) {

                            }
                        }
                        final TextView tvPrefixNum = (TextView) tipsView.findViewById(R.id.tv_txt_num);
                        final EditText edtPrefix = (EditText) tipsView.findViewById(R.id.edt_prefix);

                        edtPrefix.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int length = s.toString().length();
                                // The counter shows the raw length against 10, spaces included:
                                // typing "ab c" shows "4/10".
                                tvPrefixNum.setText(length + "/10");
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        // Assigned to the field so initDepartmentFrag can dismiss it; the
                        // listeners below also reach the dialog through this field.
                        prefixDialog = new QtsNormalDialog(this);
                        prefixDialog.setTitle("请先设置公司青团号");
                        prefixDialog.replaceContentView(tipsView);
                        // Contacting customer service dismisses the dialog and closes the
                        // activity, and cancelling the dialog closes the activity as well.
                        prefixDialog.setNegative("咨询客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                QUtils.contactToQiYuOnline(SubAccountManagerActivity.this);
                                prefixDialog.dismiss();
                                finish();
                            }
                        });
                        prefixDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                SubAccountManagerActivity.this.finish();
                            }
                        });
                        prefixDialog.setPositive("提交", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                // Input that is empty or only whitespace is rejected with a toast.
                                // Otherwise the untrimmed text goes to the presenter, and the
                                // dialog stays open because this listener never dismisses it.
                                if (edtPrefix.getText() == null || TextUtils.isEmpty(edtPrefix.getText().toString().trim())) {
                                    ToastUtils.showLongToast("请检查青团号设置是否正确");
                                } else {
                                    getmPresenter().setPrefix(edtPrefix.getText().toString());
                                }
                            }
                        });
                        prefixDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

}
