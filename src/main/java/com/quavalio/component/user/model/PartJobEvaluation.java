/*
 * Holds one evaluation of a part-time job as public fields with plain getters and setters and a
 * toString that prints every field. Star ratings and counts are kept as Strings, so any sum,
 * average or comparison must parse them first and handle null or non-numeric text. The photos and
 * the evaluating user are nested objects, and their own toString methods decide how they appear in
 * this one's output.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class PartJobEvaluation implements Serializable {

    public String companyLogo;
    public String companyName;
    public String createTime;
    public String evaluationDesc;
    /**
     * The getter returns this same list and the setter stores the list it is given, so changes
     * made through either reference show up in both places.
     */
    public ArrayList<ImageEntity> evaluationPhotos;
    /**
     * A long id; an instance built without it reports 0.
     */
    public long partJobEvaluationId;
    public String partJobTitle;
    /**
     * This and the other two star fields are text, so "4" and "4.0" count as different values
     * here.
     */
    public String settlementEfficiencyStar;
    /**
     * Also text; null and an empty string are both possible and are not normalized.
     */
    public String starCount;
    public String usefulCount;
    /**
     * Stored as given on set, so edits to the passed object show through getUser.
     */
    public CompanyEvalUserBean user;
    public String workContentStar;
    public String workEnvironmentStar;

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public ArrayList<ImageEntity> getEvaluationPhotos() {
        return evaluationPhotos;
    }

    public long getPartJobEvaluationId() {
        return partJobEvaluationId;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public String getSettlementEfficiencyStar() {
        return settlementEfficiencyStar;
    }

    public String getStarCount() {
        return starCount;
    }

    public String getUsefulCount() {
        return usefulCount;
    }

    public CompanyEvalUserBean getUser() {
        return user;
    }

    public String getWorkContentStar() {
        return workContentStar;
    }

    public String getWorkEnvironmentStar() {
        return workEnvironmentStar;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public void setEvaluationPhotos(ArrayList<ImageEntity> evaluationPhotos) {
        this.evaluationPhotos = evaluationPhotos;
    }

    public void setPartJobEvaluationId(long partJobEvaluationId) {
        this.partJobEvaluationId = partJobEvaluationId;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public void setSettlementEfficiencyStar(String settlementEfficiencyStar) {
        this.settlementEfficiencyStar = settlementEfficiencyStar;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }

    public void setUsefulCount(String usefulCount) {
        this.usefulCount = usefulCount;
    }

    public void setUser(CompanyEvalUserBean user) {
        this.user = user;
    }

    public void setWorkContentStar(String workContentStar) {
        this.workContentStar = workContentStar;
    }

    public void setWorkEnvironmentStar(String workEnvironmentStar) {
        this.workEnvironmentStar = workEnvironmentStar;
    }

    /**
     * Nested values print through their own toString; a null photo list or user prints as null,
     * and a null string field as, for example, companyName='null'.
     */
    @Override
    public String toString() {
        return "PartJobEvaluation{" +
                "companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", createTime='" + createTime + '\'' +
                ", evaluationDesc='" + evaluationDesc + '\'' +
                ", evaluationPhotos=" + evaluationPhotos +
                ", partJobEvaluationId=" + partJobEvaluationId +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", settlementEfficiencyStar='" + settlementEfficiencyStar + '\'' +
                ", starCount='" + starCount + '\'' +
                ", usefulCount='" + usefulCount + '\'' +
                ", user=" + user +
                ", workContentStar='" + workContentStar + '\'' +
                ", workEnvironmentStar='" + workEnvironmentStar + '\'' +
                '}';
    }
}
