/*
 * Hides the soft keyboard and checks whole strings against patterns for mobile numbers, landline
 * numbers, decimals and integers. Each check compiles its pattern on every call and uses matches,
 * so the full string must fit. A null string throws NullPointerException.
 */
package com.quavalio.companynew.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * An Activity hides the keyboard through its decor view's window token. Any other context can
     * only toggle it, and only when the input method is active.
     */
    public static void closeBoard(Context mcontext)   {
        InputMethodManager imm = (InputMethodManager)mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
          if (mcontext instanceof Activity) {
                imm.hideSoftInputFromWindow(((Activity) mcontext).getWindow().getDecorView().getWindowToken(), 0);
          } else if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
          }    
    }
    public static void hideSystemKeyBoard(Context mcontext,View v) {
        InputMethodManager imm = (InputMethodManager) mcontext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        // 第一位为1,后面共10位数字
        String telRegex = "^(1[0-9][0-9])\\d{8}$";
        // Needs exactly 11 digits starting with 1: "12345678901" passes, and a 10-digit string
        // fails.
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Needs 0, two or three more digits, a dash and 5 to 9 digits: "010-1234567" passes, and a
     * number without the dash fails. Both alternatives are the same pattern.
     */
    public static boolean isPhoneNO(String mobiles){
        String P="^0\\d{2,3}-\\d{5,9}|0\\d{2,3}-\\d{5,9}$";
        Pattern p = Pattern.compile(P);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Needs a dot with at least one digit after it: "-3.5" and ".5" pass, while "3" and "3." fail.
     */
    public static boolean isdouble(String mobiles){
        String P="^([+-]?)\\d*\\.\\d+$";
        Pattern p = Pattern.compile(P);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
    /**
     * Allows an optional minus, then digits: "-12" passes, while "+12" and "" fail.
     */
    public static boolean isint(String mobiles){
        String P="^-?\\d+$";
        Pattern p = Pattern.compile(P);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }
}
