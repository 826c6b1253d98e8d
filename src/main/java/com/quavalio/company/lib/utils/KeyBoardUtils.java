/*
 * Hides the soft keyboard for the activity's focused view. It does nothing when the input method
 * is inactive, no view has focus, or the focused view has no window token.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * @Description:关闭软键盘
 */

public class KeyBoardUtils {

  public static void hideKeyBoard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm.isActive() && activity.getCurrentFocus() != null) {
      if (activity.getCurrentFocus() != null) {
        if (activity.getCurrentFocus().getWindowToken() != null) {
          imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                  .getWindowToken(),
              InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
  }
}
