package com.quavalio.company.jobs.publish.model;

import androidx.annotation.Keep;

import com.quavalio.company.lib.bean.CheckMemberCityBean;

import java.io.Serializable;

/**
 * Kept whole by code shrinking, so these field names survive in release builds.
 */
@Keep
public class CheckMemberRightResult implements Serializable{

    public static final int RIGHT_CHECK_TYPE_MAIN_NOT_MEMBER = 1;
    public static final int RIGHT_CHECK_TYPE_MAIN_MEMBER_NEED_LEAVE_UP = 2;
    public static final int RIGHT_CHECK_TYPE_MAIN_MEMBER_NEED_CONTACT_SALESMAN = 3;
    public static final int RIGHT_CHECK_TYPE_SUB_NEED_CONTACT_MASTER = 4;
    public static final int RIGHT_CHECK_TYPE_SUB_MEMBER_EXPIRED = 5;
    public static final int RIGHT_CHECK_TYPE_APPLY_FORMS_EMPTY = 6;
    public static final int RIGHT_CHECK_TYPE_LIVE_JOB_GUIDE = 7;
    public static final int RIGHT_CHECK_TYPE_MEMBER_NEED_LEAVE_UP2 = 8;

    /**
     * Holds one of the RIGHT_CHECK_TYPE_* codes 1 to 8, or 0 when unset.
     */
    public int type;

    public String title;

    public String subTitle;

    public long pagePositionId;

    /**
     * The job the check was made for, and the member's city and category rights (for the member
     * page).
     */
    public String partJobId;

    public CheckMemberCityBean businessData;

    /**
     * The company's member type (as MemberUtils reads it), and for type 12 the limit that was hit:
     * businessCode 1201 a category, 1202 a city, named by c1Name.
     */
    public String memberType;

    public int businessCode;

    public String c1Name;

    /**
     * Set on the client after a restart: the job restarted, and whether to offer starting a
     * speed-up with the point cards the company holds.
     */
    public int client_partJobId;

    public boolean client_startSpeed;

    public int client_pointCardNumber;
}
