/*
 * Holds step 3 of a release form: salary and bonus text, salary units, welfare text, and int codes
 * for the clearing form and bonus type.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ReleaseStep3Entity implements Serializable {

    public String salary;
    public String bonus;
    public String minSalaryUnit;
    public int salaryTimeUnit;
    public String welfare;
    //结算方式(结算方式 1.月结 2日结 3周 )
    public int clearingForm;
    //奖励类型:周期奖励/整体奖励
    public int bonusType;
}
