/*
 * Wraps the list of past application entries in a resume and extends the shared BaseEntity.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class ResumeExpListEntity extends BaseEntity implements Serializable {
    /**
     * 简历经历实体
     */
    public List<ResumeExpEntity> partJobApplyVOs;

    /**
     * Returns the field itself, not a copy, so changes a caller makes show in this entity; it is
     * null until set.
     */
    public List<ResumeExpEntity> getPartJobApplyVOs() {
        return partJobApplyVOs;
    }

    public void setPartJobApplyVOs(List<ResumeExpEntity> partJobApplyVOs) {
        this.partJobApplyVOs = partJobApplyVOs;
    }

    @Override
    public String toString() {
        return "ResumeExpListEntity{" +
                "partJobApplyVOs=" + partJobApplyVOs +
                '}';
    }
}
