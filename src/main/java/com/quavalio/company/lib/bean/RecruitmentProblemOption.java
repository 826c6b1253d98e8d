/*
 * Models one recruitment question as a Serializable object: an id, its description, a type code
 * and two lists of OptionsEntity. The getters shield callers from null, returning an empty string
 * for a missing description and an empty ArrayList for either missing list.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecruitmentProblemOption implements Serializable {

    /**
     * id : 1
     * description : 是否有过工作经验
     * type : 6
     * recruitmentProblemOptions : []
     */

    public long id;
    public String description;
    public int type;
    public List<OptionsEntity> recruitmentProblemOptions;
    public List<OptionsEntity> recruitmentProblemOptionRestVOS;

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        // A null description reads as an empty string, so callers cannot tell unset from empty
        // through this getter.
        return this.description == null ? "" : this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The fallback list is new on each call and never stored, so adding to it leaves this object
     * unchanged; attach a list through the setter instead.
     */
    public List<OptionsEntity> getRecruitmentProblemOptions() {
        return recruitmentProblemOptions != null ? recruitmentProblemOptions : new ArrayList<>();
    }

    public void setRecruitmentProblemOptions(List<OptionsEntity> recruitmentProblemOptions) {
        this.recruitmentProblemOptions = recruitmentProblemOptions;
    }

    public List<OptionsEntity> getRecruitmentProblemOptionRestVOS() {
        return recruitmentProblemOptionRestVOS != null ? recruitmentProblemOptionRestVOS : new ArrayList<>();
    }

    public void setRecruitmentProblemOptionRestVOS(List<OptionsEntity> recruitmentProblemOptionRestVOS) {
        this.recruitmentProblemOptionRestVOS = recruitmentProblemOptionRestVOS;
    }
}
