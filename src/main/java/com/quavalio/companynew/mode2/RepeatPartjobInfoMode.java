/*
 * Carries one part-time job posting's text, counts, ids, flags, salary, coordinates, photos and
 * category as mutable properties. Each property is read and written through a plain getter and
 * setter pair, with no validation or derived values. Only the two address strings and the photo
 * list start non-null. Every other reference field stays null until it is set, and primitives
 * start at zero or false. Getters return the stored objects themselves, so a caller that edits the
 * returned list or MapBean changes this instance.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.ClassificationBean2;
import com.quavalio.companynew.bean.JobPhoto;
import com.quavalio.companynew.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

/**
 *       《重复兼职》编辑时传递的JavaBean
 */
public class RepeatPartjobInfoMode {
    /**
     * Apart from addressBuilding and addressDetail, which start as empty strings, these strings
     * start null. A reader must handle null for bonus, contacter, type and the rest until a setter
     * runs.
     */
    private String addressBuilding="",addressDetail="",bonus,contactMobile,contacter,entryDeadline,healthRequire
            ,heightRequire,interviewAddress,interviewTime,jobDescription,jobTime,partJobLogo,partJobTitle,jobTimeStandard,
            sexRequire,welfare,type;

    /**
     * These counters and ids start at 0, and the setters accept any int, negatives included. So 0
     * is the only sign that an id was never supplied.
     */
    private int areaId,townId,jobCount,entryCount;

    /**
     * Both ids are long while areaId and townId are int. Copying townId into workTownId widens
     * without loss, but the reverse needs a cast that can truncate.
     */
    private long partJobId,workTownId;

    /**
     * Both flags default to false, so an instance built without their setters reads as no
     * interview and no town requirement.
     */
    private boolean needInterview,townRequire;

    /**
     * Defaults of 0.0 mean unset coordinates read as latitude 0, longitude 0, and an unset
     * salaryUnit reads as 0. Nothing here tells an unset value from a real zero.
     */
    private double salaryUnit,longitude,latitude;

    /**
     * Both start null, unlike the MapBean fields in WorkDetailMode, so getClearingForm and
     * getSalaryTimeUnit can return null on a fresh instance.
     */
    private MapBean clearingForm,salaryTimeUnit;

    /**
     * Starts as an empty list so callers can add photos without a null check. setJobPhotoMap
     * stores whatever it is given, null included, which removes that guarantee.
     */
    private List<JobPhoto> jobPhotoMap=new ArrayList<>();

    /**
     * Typed ClassificationBean2 and starting null, unlike the ClassificationBean held by
     * WorkDetailMode, so category values do not carry between the two classes without conversion.
     */
    private ClassificationBean2 classificationVO;

    public boolean isTownRequire() {
        return townRequire;
    }

    public void setTownRequire(boolean townRequire) {
        this.townRequire = townRequire;
    }

    public long getWorkTownId() {
        return workTownId;
    }

    public void setWorkTownId(long workTownId) {
        this.workTownId = workTownId;
    }

    public String getAddressBuilding() {
        return addressBuilding;
    }

    public void setAddressBuilding(String addressBuilding) {
        this.addressBuilding = addressBuilding;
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

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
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

    public boolean isNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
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

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public MapBean getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(MapBean clearingForm) {
        this.clearingForm = clearingForm;
    }

    public MapBean getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(MapBean salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it edits this object.
     */
    public List<JobPhoto> getJobPhotoMap() {
        return jobPhotoMap;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setJobPhotoMap(List<JobPhoto> jobPhotoMap) {
        this.jobPhotoMap = jobPhotoMap;
    }

    public ClassificationBean2 getClassificationVO() {
        return classificationVO;
    }

    public void setClassificationVO(ClassificationBean2 classificationVO) {
        this.classificationVO = classificationVO;
    }

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    public void setJobTimeStandard(String jobTimeStandard) {
        this.jobTimeStandard = jobTimeStandard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
