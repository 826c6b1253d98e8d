/*
 * Bottom popup for editing a manager's name and mobile. The layout is bound by id, initView looks
 * up both fields, and setData fills them. The right top button then hands the current texts to the
 * registered listener.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseBottomPopupWindow;

public class EditMnangerInfoPopupWindow extends BaseBottomPopupWindow {
    public EditText edtManagerMobile;
    public EditText edtManagerName;

    public EditMnangerInfoPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_edit_manager_info;
    }

    @Override
    public void initView(ViewGroup root) {
        edtManagerMobile = root.findViewById(R.id.edt_manager_mobile);
        edtManagerName = root.findViewById(R.id.edt_manager_name);
    }

    public void setData(String managerName, String managerMobile) {
        setTitle("负责人", "");
        setImageResource(R.mipmap.left_arrow);
        if (edtManagerName != null) {
            edtManagerName.setText(managerName);
            // Moves the cursor after the last character, so typing continues at the end of a
            // prefilled name.
            if (edtManagerName.getText() != null && !TextUtils.isEmpty(edtManagerName.getText().toString())) {
                edtManagerName.setSelection(edtManagerName.getText().toString().length());
            }

        }
        // An empty mobile leaves whatever the field already shows. The name, by contrast, is
        // replaced even with empty text.
        if (!TextUtils.isEmpty(managerMobile)) {
            edtManagerMobile.setText(managerMobile);
        }

    }

    public void setGetDataListener(OnGetDataListener getDataListener) {
        setOnTopBtnClick(new OnLeftTopBtnClickListener() {

            @Override
            public void onRightClick() {
                // The fields come from initView, and until both are found a tap reports nothing.
                // The listener passed in is called directly, so it must not be null.
                if (edtManagerMobile == null || edtManagerName == null) {
                    return;
                }
                getDataListener.onDataBack(edtManagerName.getText().toString(), edtManagerMobile.getText().toString());
            }

            @Override
            public void onLeftClick() {

            }
        });
    }

    public interface OnGetDataListener {
        void onDataBack(String manangerName, String manangerMobile);
    }
}
