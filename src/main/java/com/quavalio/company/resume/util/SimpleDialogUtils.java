/*
 * Builds and shows the module's standard dialogs from a title, body text and one or two labelled
 * buttons with click listeners. Both methods first check that the activity exists and is not
 * finishing, then configure a new QtsNormalNewDialog and show it. Nothing is returned, so callers
 * react only through the listeners.
 */
package com.quavalio.company.resume.util;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;

/**
 * resume module dialog util
 */
public class SimpleDialogUtils {

    public static void showTwoButton(FragmentActivity mActivity,
                                     String title,
                                     String content,
                                     String btn1Text,
                                     QtsNormalNewDialog.OnViewClickListener mPositive,
                                     String btn2Text,
                                     QtsNormalNewDialog.OnViewClickListener mNegative) {
        // Returns without showing anything when the activity is null or finishing, so no dialog is
        // built for a screen that is closing.
        if (mActivity == null || mActivity.isFinishing()) return;
        QtsNormalNewDialog qtsNormalNewDialog = new QtsNormalNewDialog(mActivity);
        qtsNormalNewDialog.setTitle(title);
        qtsNormalNewDialog.setContentStr(content);
        // The first label and listener go to the positive button and the second pair to the
        // negative button.
        qtsNormalNewDialog.setPositive(btn1Text, mPositive);
        qtsNormalNewDialog.setNegative(btn2Text, mNegative);
        qtsNormalNewDialog.show();

    }

    public static void showOneButton(FragmentActivity mActivity,
                                     String title,
                                     String content,
                                     String btn1Text,
                                     QtsNormalNewDialog.OnViewClickListener mPositive) {
        // Same guard as showTwoButton; this variant sets only a positive button.
        if (mActivity == null || mActivity.isFinishing()) return;

        QtsNormalNewDialog qtsNormalNewDialog = new QtsNormalNewDialog(mActivity);
        qtsNormalNewDialog.setTitle(title);
        qtsNormalNewDialog.setContentStr(content);
        qtsNormalNewDialog.setPositive(btn1Text, mPositive);
        qtsNormalNewDialog.show();


    }


}
