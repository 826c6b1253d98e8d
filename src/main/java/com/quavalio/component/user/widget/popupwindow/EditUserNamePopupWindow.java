/*
 * Presents a full-screen popup for editing either the user's name or position in a single text
 * field, which is checked on submit. setType picks the mode and fills in the title, hint and
 * current value, setCallBack registers who receives the result, and onClick routes the submit,
 * cancel and backdrop taps. A non-empty trimmed entry dismisses the popup and passes the text,
 * with the current type, to the callback.
 */
package com.quavalio.component.user.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 编辑姓名或职位的弹窗
 */

public class EditUserNamePopupWindow extends PopupWindow implements View.OnClickListener {
    public static final int TYPE_NAME = 0;
    public static final int TYPE_POSITION = 1;
    public Context mContext;
    public CallBack mCallBack;
    public EditText etName;
    public TextView tvSubmit;
    public View layRoot;
    public TextView tvTitle;
    public TextView tvCancel;
    public TextView tvUpdateLimit;
    /**
     * Defaults to TYPE_NAME, so without setType the empty-input toast asks for a name.
     */
    public int type = TYPE_NAME;

    public EditUserNamePopupWindow(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_popup_edit_user_name, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets the focusable, outside-touchable popup close on an outside
        // tap or a back press.
        setBackgroundDrawable(new BitmapDrawable());
        etName = (EditText) view.findViewById(R.id.etName);
        tvUpdateLimit = (TextView) view.findViewById(R.id.tv_update_limit);
        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);
        layRoot = view.findViewById(R.id.layRoot);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvSubmit.setOnClickListener(this);
        // The root layout acts as a backdrop: a tap on it dismisses the popup just like Cancel.
        layRoot.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == tvSubmit) {
            // Trimming means input of only spaces counts as empty and is rejected with a
            // mode-specific toast instead of reaching the callback.
            String name = etName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                if (type == TYPE_NAME) {
                    ToastUtils.showShortToast("请输入真实姓名");
                } else {
                    ToastUtils.showShortToast("请输入职位");
                }
            } else {
                // Dismisses before calling back; when no callback is set, the entry is discarded.
                dismiss();
                if (mCallBack != null) {
                    mCallBack.onSubmitClick(name, type);
                }
            }
        } else if (v == layRoot) {
            dismiss();
        } else if (v == tvCancel) {
            dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * An empty or null message hides the limit line; any other text is shown in it.
     */
    public void setEditLimitMsg(String msg) {
        if (null != tvUpdateLimit) {
            if (TextUtils.isEmpty(msg)) {
                tvUpdateLimit.setVisibility(View.GONE);
            } else {
                tvUpdateLimit.setVisibility(View.VISIBLE);
                tvUpdateLimit.setText(msg);
            }
        } else {
            tvUpdateLimit.setVisibility(View.GONE);
        }
    }

    public interface CallBack {
        void onSubmitClick(String name, int type);
    }

    /**
     * Sets both the enabled state and the text color of the submit button; a disabled button
     * ignores taps, so onClick never sees them.
     */
    public void setPostiveColor(int textColor, boolean enable) {
        if (null != tvSubmit) {
            tvSubmit.setEnabled(enable);
            tvSubmit.setTextColor(textColor);
        }
    }

    /**
     * Sets the type that submit validation uses, and prefills the field only for a non-empty name,
     * so an empty name keeps whatever text was typed before. Position mode also hides the limit
     * line, while name mode leaves it as setEditLimitMsg set it.
     */
    public void setType(int type, String name) {
        this.type = type;
        // In name mode the title and hint depend on whether the cached account auth key equals
        // "4".
        if (type == TYPE_NAME) {
            //修改姓名
            if ("4".equals(UserCacheUtils.getInstance(mContext).getAccountAuthKey())) {
                tvTitle.setText("编辑账号名称");
                etName.setHint("如：李易峰、肯德基");
            } else {
                tvTitle.setText("编辑姓名");
                etName.setHint("如:李易峰");
            }
            if (!TextUtils.isEmpty(name)) {
                etName.setText(name);
                etName.setSelection(name.length());
            }
        } else if (type == TYPE_POSITION) {
            //编辑职位
            tvUpdateLimit.setVisibility(View.GONE);
            tvTitle.setText("编辑职位");
            // A stored value equal to the position-mode title text counts as no position, so the
            // field stays empty and shows the hint.
            if (!TextUtils.isEmpty(name) && !name.equals("编辑职位")) {
                etName.setText(name);
                etName.setSelection(name.length());
            }
            etName.setHint("请输入职位");
        }
    }
}
