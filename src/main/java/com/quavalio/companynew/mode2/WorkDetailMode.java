/*
 * Carries a part-time job posting's full detail behind getters and setters with no logic. That
 * detail covers text fields, counts, ids, coordinates, salary, interview and requirement flags,
 * plus nested classification, company, MapBean and photo objects. Field initializers give the
 * strings an empty value and create every nested object and the photo list up front, so a new
 * instance reads without nulls except for bonus. Getters return the stored objects themselves, so
 * editing what they return edits this instance. Setters keep whatever reference they are given,
 * null included.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.ClassificationBean;
import com.quavalio.companynew.bean.CompanyBean;
import com.quavalio.companynew.bean.JobPhoto;
import com.quavalio.companynew.bean.MapBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 兼职发布请求参数 Mode
 */

public class WorkDetailMode implements Serializable {

    /**
     * An explicit serial version keeps Java serialization stable across compatible edits, and
     * changing it makes previously serialized instances unreadable. Each nested field's type must
     * itself be serializable, or writing the object throws NotSerializableException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Every string here starts empty except bonus, which starts null, so bonus is the one string
     * getter that can return null on a fresh instance.
     */
    private String addressDetail = "", addressBuilding = "", bonus, contactMobile = "", contacter = "", createTime = "", entryDeadline = "", healthRequire = ""
            , heightRequire = "", interviewAddress = "", interviewTime = "", jobDescription = "", jobTime = "",
            partJobLogo = "", partJobTitle = "", sexRequire = "", status = "", verifyRemark = "", welfare = "", shareUrl = "", jobTimeStandard = "", type = "";
    /**
     * townId starts at 87 while areaId and the counters start at 0, so a posting that never sets
     * its town reports 87, not 0.
     */
    private int areaId = 0, townId = 87,jobCount = 0, entryCount = 0,  viewCount = 0;
    /**
     * Has no initializer, so a new posting has partJobId 0 until setPartJobId runs.
     */
    private long partJobId;
    /**
     * All three start at 0.0, so an unset location reads as latitude 0, longitude 0 and cannot be
     * told apart from a real point there.
     */
    private double salaryUnit,longitude,latitude;
    /**
     * All four flags start false. needHeight, needSex and needHealth are separate from the
     * heightRequire, sexRequire and healthRequire strings, and no code here keeps a flag and its
     * string in step.
     */
    private boolean needInterview, needHeight,needSex,needHealth;
    /**
     * Created up front, so getClassification returns a usable object on a fresh instance.
     * RepeatPartjobInfoMode uses ClassificationBean2 instead, so values do not copy across without
     * conversion.
     */
    private ClassificationBean classification = new ClassificationBean();
    private CompanyBean company = new CompanyBean();
    /**
     * Three separate MapBean instances, so changing clearingForm through its getter does not touch
     * salaryTimeUnit or verified.
     */
    private MapBean clearingForm = new MapBean(), salaryTimeUnit = new MapBean(), verified = new MapBean();
    /**
     * Starts empty rather than null, but setJobPhoto can replace it with null.
     */
    private List<JobPhoto> jobPhoto = new ArrayList<>();

    public boolean isNeedSex() {
        return needSex;
    }

    public void setNeedSex(boolean needSex) {
        this.needSex = needSex;
    }

    public boolean isNeedHealth() {
        return needHealth;
    }

    public void setNeedHealth(boolean needHealth) {
        this.needHealth = needHealth;
    }

    public boolean isNeedHeight() {
        return needHeight;
    }

    public void setNeedHeight(boolean needHeight) {
        this.needHeight = needHeight;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public ClassificationBean getClassification() {
        return classification;
    }

    public void setClassification(ClassificationBean classification) {
        this.classification = classification;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns null on a fresh instance, unlike the other string getters, because bonus has no
     * initializer.
     */
    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public MapBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(MapBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public String getEntryDeadline() {
        return entryDeadline;
    }

    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    public String getHealthRequire() {
        return healthRequire;
    }

    public void setHealthRequire(String healthRequire) {
        this.healthRequire = healthRequire;
    }

    public String getHeightRequire() {
        return heightRequire;
    }

    public void setHeightRequire(String heightRequire) {
        this.heightRequire = heightRequire;
    }

    public String getInterviewAddress() {
        return interviewAddress;
    }

    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    public String getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public boolean isNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public MapBean getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(MapBean salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * Returns the MapBean built at construction unless setVerified has replaced it.
     */
    public MapBean getVerified() {
        return verified;
    }

    public void setVerified(MapBean verified) {
        this.verified = verified;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 87 when setTownId has never been called, because of the field initializer.
     */
    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * Returns the live list, so adding photos through it edits this posting.
     */
    public List<JobPhoto> getJobPhoto() {
        return jobPhoto;
    }

    public void setJobPhoto(List<JobPhoto> jobPhoto) {
        this.jobPhoto = jobPhoto;
    }

    public CompanyBean getCompany() {
        return company;
    }

    /**
     * Replaces the CompanyBean built at construction; passing null makes getCompany return null.
     */
    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

}
