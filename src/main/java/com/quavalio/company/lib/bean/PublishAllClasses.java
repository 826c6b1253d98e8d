/*
 * Gathers the category groups as lists of PartJobClassifications trees, a recommended set, and the
 * current selection held as plain ints.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * 选择职位类别，接口所有数据
 */
@Keep
public class PublishAllClasses implements Serializable {
    public static final int ONLINE_CLASSID = 10139;//线上二级分类ID

    public int mode; //选择模式
    public int chooseMode; //职位选择模式
    public int selectedClassId;//已选择的类别ID
    public int selectedParentClassId;//已选择的父类别ID
    public int selectedMemberType;//已选择的会员类型

    public String categoryName;
    /**
     * Every field is public and has no accessors, and each list stays null until it is filled.
     */
    public List<PartJobClassifications> intershipClassifications;
    public List<PartJobClassifications> fullTimeClassifications;//全职
    public List<PartJobClassifications> onlineClassifications;//线上
    public List<PartJobClassifications> offlineAllClassifications;//线下全部
    public List<PartJobClassifications> othersAllClassifications;//其它全部
    public RecommendClasses recommendClassifications;//推荐分类

}
