/*
 * Serializable data for a company's home page: coded attributes as KeyValueEntity, an image list,
 * scale options, profile text, area and town ids, a star summary and a page of evaluations.
 * getShowLogo picks which image to show.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;
import java.util.ArrayList;

//公司的首页
public class CompanyHomePageEntity implements Serializable {

    public KeyValueEntity industry;
    public KeyValueEntity authenticated;
    public boolean relateOrganization;//true 显示 logo，false 显示 headImg
    public KeyValueEntity accountRole;
    public ArrayList<CompanyImage> companyImage;

    public ArrayList<KeyValueEntity> companyScales;
    public KeyValueEntity companyScale;

    public KeyValueEntity companyType;

    public int companyId;
    public String logo;
    public String backgroundImage;//背景地址
    public String address;//详细地址
    public String chargerName;//负责人姓名
    public String name;//名称
    public String email;
    public String headImg;//公司头像地址
    public String townName;
    public String brandName;//品牌名称
    public int areaId;
    public int townId;
    public String qq;
    public String position;//职位
    public String introduction; //介绍
    public EvaluationStar evaluationStar;
    public CompanyHomeEvaluationsEntity pagePartJobEvaluations;


    /**
     * Returns logo when relateOrganization is true and headImg when false; e.g.
     * relateOrganization=false with headImg set and logo null gives headImg. The chosen field may
     * itself be null.
     */
    public String getShowLogo() {
        return relateOrganization ? logo : headImg;
    }
}
