/*
 * Describes a job-publishing form template as a tree of Serializable parts: page titles, a member
 * type, a guidance flag and one field per form item. Most items use one of three shapes.
 * ChildrenSimpleEntity holds a key, a single string value and a show flag. ChildrenValueListEntity
 * holds a key, a show flag and a list of TemplateValue choices, each marking itself selected.
 * BaseGroupEntity bundles key and int pairs with selected and editable flags. Items needing bounds
 * or extra text, such as height, age, job time and description, have their own nested types, and
 * nothing here checks or links the values.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ReleaseJobTemplateEntity implements Serializable {

    public int memberType;

    public String basicPageTitle;

    public String benefitsPageTitle;

    public String otherPageTitle;

    public boolean publishingGuidance;

    /**
     * jobTime keeps the allowed keys in requirement as plain strings and the options in value. In
     * the sample, both public and fix are allowed and only fix is selected.
     */
    public ChildrenJobTimeEntity jobTime;

    public ChildrenSimpleEntity salaryRange;

    public ChildrenSimpleEntity fixedSalary;

    public ChildrenValueListEntity salaryTimeUnit;

    public ChildrenValueListEntity recruitsNumber;

    public ChildrenValueListEntity welfare;

    public JobDescTemplate jobDescription;

    public ChildrenValueListEntity diploma;

    public ChildrenValueListEntity sexRequire;

    public HeightBean heightRequire;

    public ChildrenValueListEntity positionTags;

    public ChildrenValueListEntity clearingForm;

    public ChildrenValueListEntity otherContact;

    public ChildrenSimpleEntity workingHours;

    public Industry industry;

    public AgeBean ageRange;

    public ChildrenSimpleEntity bonusHint;

    public ChildrenValueListEntity deadlineCycle;

    public ChildrenValueListEntity bonusType;

    public ChildrenValueListEntity applySmsContent;

    public ChildrenValueListEntity needPicture;

    public ChildrenValueListEntity needLiveExper;

    public ChildrenValueListEntity isOpenGroupChat;

    public BaseGroupEntity dateAndLocationGroup;

    public BaseGroupEntity contactGroup;

    public BaseGroupEntity welfareGroup;

    public BaseGroupEntity otherGroup;

    public ChildrenValueListEntity needHealth;

    public BaseGroupEntity personalGroup;

    /**
     * workingDate uses TemplateValue lists for both value and requirement, unlike jobTime, whose
     * requirement is a list of plain strings.
     */
    public ChildrenMultiTimeEntity workingDate;

    public ChildrenSimpleEntity personRequire;

    public ChildrenSimpleEntity baseInfo;

    public ChildrenSimpleEntity jobTitle;

    public ChildrenSimpleEntity addressDetail;

    public UserGoodsLevel useGoodsLevel;

    @Keep
    public static class ChildrenJobTimeEntity implements Serializable {
        /**
         * key : jobTime
         * requirement : ["public","fix"]
         * value : [{"key":"public","value":"公开任务","selected":false},{"key":"fix","value":"指定任务","selected":true}]
         */

        public String key;
        public List<String> requirement;
        public List<TemplateValue> value;
    }

    @Keep
    public static class ChildrenSimpleEntity implements Serializable {
        /**
         * key : key
         * value : string
         * show : true
         */

        public String key;
        public String value;
        public boolean show;
    }

    @Keep
    public static class HeightBean implements Serializable {

        /**
         * maxHeight : 250
         * minHeight : 100
         * value : [{"key":"requirement","selected":false,"value":"身高要求"},{"key":"unRequrement","selected":false,"value":"无要求"}]
         */


        public int maxHeight;
        /**
         * Plain int bounds, 100 to 250 in the sample; nothing here checks that minHeight stays
         * below maxHeight.
         */
        public int minHeight;
        public List<TemplateValue> value;
    }

    /**
     * Unlike TemplateValue, the value here is an int and there is no selected flag; selection for
     * the whole group sits on BaseGroupEntity.
     */
    public static class BaseGroupValue implements Serializable {
        public int value;
        public String key;
    }

    public static class BaseGroupEntity implements Serializable {
        // 组件的值  值类型与子部件一致
        public List<BaseGroupValue> groupValue;

        // 0 位置显示 1介绍页不显示
        public int selected;
        // 组件是否可编辑
        public boolean editable;
    }

    @Keep
    public static class ChildrenValueListEntity implements Serializable {

        public String key;

        public boolean show;

        public List<TemplateValue> value;
    }

    /**
     * Splits options into choice and unRequirement lists beside a requirement list of plain
     * strings, with a show flag.
     */
    @Keep
    public static class ChildrenMultiEntity implements Serializable {

        public boolean show;

        public List<String> requirement;

        public List<TemplateValue> choice;
        public List<TemplateValue> unRequirement;
    }

    @Keep
    public static class ChildrenMultiTimeEntity implements Serializable {

        public boolean show;

        public List<TemplateValue> value;
        public List<TemplateValue> requirement;
    }

    /**
     * Plain int bounds, 2 to 40 in the sample; no order or range is enforced here.
     */
    @Keep
    public static class AgeBean implements Serializable {
        /**
         * minAge : 2
         * maxAge : 40
         */

        public int minAge;

        public int maxAge;

    }

    /**
     * Unlike ChildrenSimpleEntity, it carries a name instead of a key, alongside value and show.
     */
    public static class Industry implements Serializable {
        /**
         * value : string
         * show : true
         */

        public String value;
        public boolean show;
        public String name;
    }

    /**
     * value is a list of strings rather than one string, with a hint and a show flag beside it.
     */
    @Keep
    public static class JobDescTemplate implements Serializable {
        public String key;
        public List<String> value;
        public String hint;
        public boolean show;

    }

    public static class UserGoodsLevel implements Serializable {

        public int value;
        public boolean show;

    }


    /**
     * Each choice keeps its own selected flag, so any number of entries in a list may be selected
     * at once; nothing here limits it to one.
     */
    @Keep
    public static class TemplateValue implements Serializable {
        public String key;
        public String value;
        public boolean selected;

    }
}
