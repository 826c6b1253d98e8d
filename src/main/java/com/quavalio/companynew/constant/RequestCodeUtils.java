/*
 * Integer request codes for selection and other screens. Each value in this class is distinct, but
 * PUBLIC_JOB_TWO equals Constant.DETAIL_RESULT.
 */
package com.quavalio.companynew.constant;

/**
 * 通用
 */
public class RequestCodeUtils {


    public static final int TO_SELECT_DATE = 10;
    public static final int TO_SELECT_TIME = 20;
    public static final int TO_CHANGE_COMPANY = 99;

    public static final int INTEODUCE_CODE = 88;
    public static final int PUBLIC_JOB_TWO = 100;
    public static final int TO_SELECT_ADDRESS = 101;
    public static final int TO_ACCOUNT_ADDRESS = 105;
}
