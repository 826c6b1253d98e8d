/*
 * Pairs an action code with an optional message. BaseViewModel posts these, and the view base
 * classes switch on the code.
 */
package com.obdatix.lib.base.mvvm;

public class CommonViewModelActionEntity {

    /**
     * Codes matched by the observers' switch. Any other value falls to the default branch and is
     * ignored.
     */
    public static final int ACTION_LOGIN_EXCEPTION = 1;
    public static final int ACTION_BAD_NETWORK = 2;
    public static final int ACTION_SERVER_EXCEPTION = 3;
    public static final int ACTION_SHOW_LOADING_DIALOG = 6;
    public static final int ACTION_DISMISS_LOADING_DIALOG = 7;

    public int action;


    /**
     * May be null, as for the dismiss action.
     */
    public String msg;

    public CommonViewModelActionEntity(int action, String msg) {
        this.action = action;
        this.msg = msg;
    }

    public static CommonViewModelActionEntity newInstance(int action, String msg) {
        return new CommonViewModelActionEntity(action, msg);
    }

    public int getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }
}
