/*
 * Holds the resume module's shared string keys, list type codes, complaint states and endpoint
 * URLs as static values that other classes compare against by value. Nested groups cover gender,
 * complaint reasons, phone source and event tags. One flag is mutable static state shared across
 * the whole process.
 */
package com.quavalio.company.resume.util;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

/**
 * resume module Constants
 */
public class ResumeConstants {

    public final static String KEY_RESUME_EXP = "userId";
    public final static String KEY_RESUME_DETAIL = "partJobApplyId";
    public final static String KEY_RESUME_TYPE = "resumeType";

    public final static int RESUME_SIGN_EMPTY = 4048;
    public final static int RESUME_SIGN_NOT_ENOUGH = 4049;

    /**
     * List type codes are matched by value, not by order. For example,
     * ResumeUtils.bottomOptionStatistics maps 30, 50 and 100 to its first, second and third event
     * names.
     */
    public final static int RESUME_TYPE_APPLY_ALL = 0;
    public final static int RESUME_TYPE_TO_SEARCH = 9; // search list
    public final static int RESUME_TYPE_APPLY_FAIL = 10; // fail list

    public final static int RESUME_TYPE_TO_ACCEPT = 30;
    public final static int RESUME_TYPE_TO_SETTLE = 50;
    public final static int RESUME_TYPE_TO_EVALUATION = 110;
    public final static int RESUME_TYPE_TO_DISCARD = 120;
    public final static int RESUME_TYPE_TO_FAIL = 130;
    public final static int RESUME_TYPE_TO_FINISH = 100;

    // second type : cancel
    public final static int RESUME_SECOND_TYPE_CANCLE = 7;

    public final static int RESUME_BATCH_LIMIT_COUNT = 50;

    /**
     * Not final: any caller can change this flag, and every later reader in the same process sees
     * the new value.
     */
    public static boolean RESUME_TOP_TIP_DISPLAY = true;

    public final static int COMPLAINT_LIST_GONE = 0;
    /**
     * COMPLAINT_HANDLING shares the value 0 with COMPLAINT_LIST_GONE, so a comparison against 0
     * alone cannot tell them apart.
     */
    public final static int COMPLAINT_NO = 10000;
    public final static int COMPLAINT_GONE = 3;
    public final static int COMPLAINT_HANDLING = 0;
    public final static int COMPLAINT_SUCCESS = 1;
    public final static int COMPLAINT_FAIL = 2;

    /**
     * ResumeUtils.convertGender maps these three values to display text, and any other int gives
     * an empty string.
     */
    public static class GENDER {
        public static final int UNKNOWN = 0;
        public static final int MALE = 1;
        public static final int FEMALE = 2;
    }

    public interface ComplaintSelect {
        int GONE = 1;
        int NONE = 2;
        int FAKE = 3;
        int RESUME_FAKE = 4;
        int AD = 5;
        int OTHER = 6;
    }

    public static class OBTAINPHONEWAY {
        public static final int AUTO_SYSTEM = 1;
        public static final int BY_COMPANY = 2;
    }

    public static class EVENT_TAG {
        public static final int TAG_VERIFY_RESULT = 1002;// 认证结果
        public static final int TAG_VERIFY_RESULT_COMPLAINT = 1003;// 认证结果投诉
    }

    // 评价

    public static final String RESUME_EVLAUTION_SINGLE = QuanovanHost.HOST_URL
            + "evaluateCenter/company/evaluation/add";
    /**
     * Builds exactly the same URL as RESUME_EVLAUTION_SINGLE: the host prefix plus the same path.
     */
    @Deprecated
    public static final String RESUME_EVLAUTION_SINGLE_NEW = QuanovanHost.HOST_URL
            + "evaluateCenter/company/evaluation/add";
    /**
     * Each URL is fixed when the class initializes, combining the host value at that moment with a
     * relative path.
     */
    @Deprecated
    public static final String RESUME_EVLAUTION_MULTIPE = QuanovanHost.HOST_URL
            + "partJobEvaluation/add/batch";


}
