/*
 * Holds one page of a resume query: page number, page size and total count, the ResumeEntity
 * results, an advance count with its flag, and a part-job apply count. Every field is public and
 * also has a getter and setter. The class is Serializable, and @Keep stops code shrinking from
 * removing or renaming its members.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import com.quavalio.company.lib.bean.ResumeEntity;

import java.io.Serializable;
import java.util.List;

@Keep
public class ResumeListEntity implements Serializable {

    /** 简历是否充足对应状态与数量哪些状态下充足，哪些状态不充足 */
    public int advanceCount;
    /** hasAdvance	boolean	true表示简历对应状态充足  false表示简历对应状态不足 */
    public boolean hasAdvance;
    /** 当前页码 */
    public int pageNum;
    /**  总数*/
    public int totalCount;
    /**  每页数量*/
    public int pageSize;
    /**  查询的结果  */
    public List<ResumeEntity> results;
    /** 仅在查询status为0 的简历类型时，获取一下该兼职接单的数量*/
    public int partJobApplySelectNum;

    public int getAdvanceCount() {
        return advanceCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPartJobApplySelectNum() {
        return partJobApplySelectNum;
    }

    /**
     * Returns the list as stored. It is null until a setter or a parser fills it.
     */
    public List<ResumeEntity> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * The getter for hasAdvance follows the boolean "is" form, so its name becomes isHasAdvance.
     */
    public boolean isHasAdvance() {
        return hasAdvance;
    }

    public void setAdvanceCount(int advanceCount) {
        this.advanceCount = advanceCount;
    }

    public void setHasAdvance(boolean hasAdvance) {
        this.hasAdvance = hasAdvance;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPartJobApplySelectNum(int partJobApplySelectNum) {
        this.partJobApplySelectNum = partJobApplySelectNum;
    }

    public void setResults(List<ResumeEntity> results) {
        this.results = results;
    }



    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Prints only pageNum, totalCount, pageSize and results. advanceCount, hasAdvance and
     * partJobApplySelectNum do not appear in the text.
     */
    @Override
    public String toString() {
        return "ResumeListEntity{" +
                "pageNum=" + pageNum +
                ", totalCount=" + totalCount +
                ", pageSize=" + pageSize +
                ", results=" + results +
                '}';
    }
}
