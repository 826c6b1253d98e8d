/*
 * Groups welfare tags into four categories, each an ArrayList of WelfareTag, and keeps the chosen
 * values in welfareList as plain strings. Every list is null until it is assigned.
 */
package com.quavalio.company.jobs.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class WelfareTemplateBO implements Serializable {

    /**
     * 公司信息
     */
    public ArrayList<WelfareTag> corporateList;

    /**
     * 生活补贴
     */
    public ArrayList<WelfareTag> supplementList;

    /**
     * 五险一金
     */
    public ArrayList<WelfareTag> insuranceList;

    /**
     * 假期
     */
    public ArrayList<WelfareTag> vacationList;

    /**
     * 选中的福利列表
     */
    public List<String> welfareList;
}
