/*
 * A bottom-anchored dialog for picking one of three commission kinds (custom text, performance
 * percentage, per-piece amount) and typing a value, which it passes on Finish as an int code plus
 * the raw text to a SetCommissionListener. The constructor sets up the window, inflates the
 * layout, wires the listeners and starts in code 1. Checking a radio button clears the input and
 * calls setBonusType, which swaps the hint, unit label and keyboard type. setTemplateEntity can
 * later relabel the buttons and preselect one from template values "0", "1" and "2", the same
 * codes used by setBonusType and the callback.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.common.util.QTListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class SetCommissionDialog extends Dialog {
    public TextView tvCancel;
    public TextView tvFinish;
    public EditText etEditCommission;
    public RadioButton rbPerformance, rbPiece, rbCustom;
    public SetCommissionListener listener;
    public TextView tvTextUnit;
    public ReleaseJobTemplateEntity mTemplateEntity;
    public SetCommissionDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        // Must run before setContentView, because requestWindowFeature is rejected by Android once
        // content has been set.
        initDialog();
        View root = LayoutInflater.from(getContext()).inflate(com.quavalio.company.jobs.R.layout.jobs_set_commission_dialog, null);
        setContentView(root);
        tvCancel = root.findViewById(com.quavalio.company.jobs.R.id.tvCancel);
        tvFinish = root.findViewById(com.quavalio.company.jobs.R.id.tvFinish);
        tvTextUnit = root.findViewById(com.quavalio.company.jobs.R.id.tvTextUnit);
        rbPerformance = root.findViewById(com.quavalio.company.jobs.R.id.rbPerformance);
        rbPiece = root.findViewById(com.quavalio.company.jobs.R.id.rbPiece);
        rbCustom = root.findViewById(com.quavalio.company.jobs.R.id.rbCustom);
        etEditCommission = root.findViewById(com.quavalio.company.jobs.R.id.etEditCommission);
        etEditCommission.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                String commission = etEditCommission.getText().toString();
                // Only a zero-length value is refused here; text made only of spaces passes and
                // reaches the listener unchanged.
                if (TextUtils.isEmpty(commission)) {
                    String titleHint;
                    // The toast names the kind being asked for, and custom is the fallback when
                    // neither piece nor performance is checked.
                    if (rbPiece.isChecked()) {
                        titleHint = "请输入计件提成";
                    } else if (rbPerformance.isChecked()) {
                        titleHint = "请输入业绩提成";
                    } else {
                        titleHint = "请输入自定义提成";
                    }
                    ToastUtils.showShortToast(titleHint);
                    return;
                }
                // With no listener set, Finish still validates but neither reports nor dismisses.
                if (listener != null) {
                    // Maps the checked button to the same codes setBonusType uses: piece is 2,
                    // performance is 1, anything else stays 0 (custom). For example, piece checked
                    // with "3.5" typed calls onClickFinish(2, "3.5").
                    int type = 0;
                    if (rbPiece.isChecked()) {
                        type = 2;
                    } else if (rbPerformance.isChecked()) {
                        type = 1;
                    }
                    listener.onClickFinish(type, commission);
                    dismiss();
                }
            }
        });

        rbPerformance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton, isChecked);
                ClickTracker.onCheckedChanged(this, compoundButton, isChecked);
                // The guard ignores the unchecked callback of the previously selected button, so
                // only the newly checked one clears the field and applies its type. Clearing keeps
                // a percentage from being carried over as a per-piece amount.
                if (isChecked) {
                    etEditCommission.setText("");
                    setBonusType(1);
                }
            }
        });

        rbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton, isChecked);
                ClickTracker.onCheckedChanged(this, compoundButton, isChecked);
                if (isChecked) {
                    etEditCommission.setText("");
                    setBonusType(0);
                }
            }
        });
        rbPiece.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton, isChecked);
                ClickTracker.onCheckedChanged(this, compoundButton, isChecked);
                if (isChecked) {
                    etEditCommission.setText("");
                    setBonusType(2);
                }
            }
        });
        // Performance is the default until a template selects otherwise. If the button was not
        // already checked, setChecked fires its listener, which repeats the same setup and does no
        // harm.
        setBonusType(1);
    }

    /**
     * Makes the window full width, as tall as its content and pinned to the bottom. It also asks
     * for the soft keyboard on open and resizes the window around it.
     */
    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wl = window.getAttributes();
            if (wl != null) {
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.width = WindowManager.LayoutParams.MATCH_PARENT;
                wl.gravity = Gravity.BOTTOM;
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation); //添加动画
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

    }

    /**
     * Codes other than 0, 1 and 2 change nothing. setChecked only re-enters a check listener when
     * the state actually changes, so calls coming from those listeners do not loop. The numeric
     * types allow decimals but no sign, while custom accepts free text and has a blank unit.
     */
    private void setBonusType(int bonusValue) {
        if (bonusValue == 0) {
            rbCustom.setChecked(true);
            tvTextUnit.setText(" ");
            etEditCommission.setInputType(InputType.TYPE_CLASS_TEXT);
            etEditCommission.setHint("例：销售额的10%");
        } else if (bonusValue == 1) {
            rbPerformance.setChecked(true);
            etEditCommission.setHint("请输入提成百分比");
            tvTextUnit.setText("%");
            etEditCommission.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (bonusValue == 2) {
            rbPiece.setChecked(true);
            etEditCommission.setHint("请输入金额");
            tvTextUnit.setText("元/件");
            etEditCommission.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    /**
     * An empty label leaves the button untouched and also ignores the selected flag. Checking the
     * button fires its listener, which clears the input and applies that type.
     */
    private void setRbText(RadioButton rb, String text, boolean selected) {
        if (!QTStringUtils.isEmpty(text)) {
            rb.setText(text);
            if (selected) {
                rb.setChecked(true);
            }
        }
    }


    /**
     * Clearing after dismissing means a reopened dialog starts with an empty field, while the
     * selected type is kept.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        etEditCommission.setText("");
    }

    /**
     * bonusValue is 0 for custom, 1 for performance and 2 for piece, and commission is the
     * unparsed text.
     */
    public interface SetCommissionListener {
        void onClickFinish(int bonusValue, String commission);
    }

    public void setListener(SetCommissionListener listener) {
        this.listener = listener;
    }

    /**
     * A null entity is stored and nothing else changes. Entries whose value is not "0", "1" or "2"
     * are skipped. If several entries are marked selected, the last one processed decides the
     * hint, unit and input type.
     */
    public void setTemplateEntity(ReleaseJobTemplateEntity templateEntity) {
        mTemplateEntity = templateEntity;
        if (mTemplateEntity == null) {
            return;
        }
        if (mTemplateEntity.bonusType != null && QTListUtils.isNotEmpty(mTemplateEntity.bonusType.value)) {
            for (ReleaseJobTemplateEntity.TemplateValue value : mTemplateEntity.bonusType.value) {
                // A switch on a String throws NullPointerException when value.value is null.
                switch (value.value) {
                    //自定义
                    case "0":
                       setRbText(rbCustom, value.key, value.selected);
                       break;
                    //提成
                    case "1":
                        setRbText(rbPerformance, value.key, value.selected);
                        break;
                    //计件
                    case "2":
                        setRbText(rbPiece, value.key, value.selected);
                        break;
                }
            }
        }
    }
}
