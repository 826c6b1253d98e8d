/*
 * Holds the form data for publishing or editing a job posting as public mutable fields, many with
 * plain getters and setters, and carries it between Android components as a Parcelable.
 * writeToParcel writes a fixed subset of the fields in one sequence, and the Parcel constructor
 * reads them back in that same sequence, so the two must always change together. CREATOR is what
 * Android uses to rebuild an instance from a Parcel. Fields outside that subset, such as mode,
 * bonusType, minAge or partJobId, come back from a parcel with their declared defaults.
 */
package com.quavalio.company.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Setters only assign: none checks the codes or ranges noted beside the fields. Callers may also
 * write the public fields directly, bypassing the setters.
 */
public class PublishJobRequestBean implements Parcelable {
    /**
     * A new bean starts as cycleType 1, jobPattern 1, jobLineType 0, offline 0 and mode 0. The
     * Parcel constructor overwrites the first four, but mode is never parcelled, so it stays 0 on
     * any rebuilt copy.
     */
    public int cycleType = 1;//任务周期 1-长期招聘，2-短期招聘 '
    public int jobPattern = 1;//发布模式 1-兼职 2-全职 3-校园应届
    public int jobLineType = 0;//招聘类型 0-极速通道 1-报名录用
    public int offline = 0;//是否线下
    public int mode = 0;//1:编辑 发布 0：其他
    /**
     * classificationId, salaryTimeUnit, clearingForm and areaId start at -1, and salaryUnit at the
     * string "-1", so a value never set reads as -1 rather than 0. All five are parcelled, so a -1
     * survives a round trip.
     */
    public int classificationId = -1;//classificationId:分类ID number true 传partJobMetaCategoryId
    public String logoUrl;//logoUrl:LOGO string true
    public int publishTownId;//publishTownId:城市ID number true 发布任务所处城市的townID
    public String title;//title:工作名称 string true
    public String salaryUnit = "-1";//salaryUnit:薪资单位 string true
    public int salaryTimeUnit = -1;//salaryTimeUnit:报酬单位 number true 传partJobClearingForm keyId
    public String bonus;//bonus:奖金 string false
    public String welfare;//福利补贴 string false 福利补贴
    /**
     * bonusType has no initializer and is not parcelled, so it reads 0 on a new bean and again on
     * one rebuilt from a parcel, whatever the sender held.
     */
    public int bonusType;
    public int clearingForm = -1;//clearingForm:结算方式 number true partJobClearingForm的keyId的值
    public String addressDetail;//工作地址 string true
    public String addressBuilding;//大厦（门牌号）string false 大厦（门牌号）字符串
    public int areaId = -1;//businessDistricId: number true 商圈
    public String jobDate;//工作日期 string true cycleType=2必传 工作日期 例：2017-12-31~2018-01-02
    public String jobTime;//工作时间 string true cycleType=2必传 工作时间 例：10:00-20:00
    public String jobCount;//招聘人数 string true 招聘人数
    public int sexRequire;//性别要求 number true 0 不限 1 男 2 女
    public String jobDesc;//工作描述 string true 工作描述
    public String jobPhotoUrl;//工作环境图 string true 工作环境图地址
    /**
     * needInterview, smsInform and openGroupChat each travel in the parcel as one byte, 1 for true
     * and 0 for false. On reading, any nonzero byte means true.
     */
    public boolean needInterview;//needInterview:是否要面试 bool true
    public String interviewAddress;//interviewAddress:面试地址 string false 面试地址
    public String interviewTime;//面试时间      工作时间     例：10:00-20:00
    public int needHeight;//needHeight:是否要求身高 number true 0 不限 1 限制
    public String heightRequire;//heightRequire:哟啊求的身高范围 string false 要求的身高范围
    public int needHealth;//needHealth:是否要健康证 number true 0 不要 1要 (==1为true)
    public String deadline;//投递截止时间     时间戳  例如：2017-07-26 00:00:00
    public String contacter;//contacter:联系人 string true 联系人，与普通的 string 没区别
    public String contactMobile;//'contactMobile:联系电 string true 这是联系人手机号 这两个字段暂时没有兼容老接口, 每次保存，将last_contact清空')
    public boolean smsInform;//smsInform:是否通过手机号向报名工作的用户发送通知(划掉了)
    public boolean openGroupChat;//开启群聊 1为开启 0为不开启
    public int diploma;//学历 number 传partJobDiplomaRequire的keyId的值
    /**
     * lon and lat are kept and parcelled as strings; nothing here parses them or checks their
     * range.
     */
    public String lon;
    public String lat;
    public String classificationName;
    /**
     * postionTags, code, contactNo and jobType are not written to the parcel, and neither are
     * minAge, maxAge, deadlineCycle, needPicture, needLiveExper, contactWay, leafNodeId,
     * partJobId, needAddress and minSalaryUnit below them. After a round trip the strings among
     * them are null, the numbers 0 and needAddress false.
     */
    public String postionTags;
    public String code;
    public String contactNo;
    public int jobType;
    /**
     * photoData is parcelled as a typed list of PhotoBean. A null list is written as a marker and
     * read back as null, not as an empty list.
     */
    public ArrayList<PhotoBean> photoData;
    public String minAge;
    public String maxAge;
    public int deadlineCycle;
    public String needPicture;
    public String needLiveExper;
    public String contactWay;
    public long leafNodeId;//分类id，用于查询特定模板
    public long partJobId;//任务id，用于查询特定模板
    public boolean needAddress;//是否展示联系地址,false表示不展示联系凭证
    /**
     * jobsDetailEntity may stay null: writeParcelable records a null marker for it and
     * readParcelable returns null in its place.
     */
    public JobsDetailEntity jobsDetailEntity = null;
    public String minSalaryUnit;

    /**
     * These two chosen entries are parcelled apart from the int ids salaryTimeUnit and
     * clearingForm, and no code here keeps an entry and its id in step.
     */
    public JobsDetailEntity.KeyValueEntity selectedSalaryTimeUnits;
    public JobsDetailEntity.KeyValueEntity selectedClearingForms;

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

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public int getBonusType() {
        return bonusType;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public int getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(int clearingForm) {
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

    public int getCycleType() {
        return cycleType;
    }

    public void setCycleType(int cycleType) {
        this.cycleType = cycleType;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getDiploma() {
        return diploma;
    }

    public void setDiploma(int diploma) {
        this.diploma = diploma;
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

    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public int getJobLineType() {
        return jobLineType;
    }

    public void setJobLineType(int jobLineType) {
        this.jobLineType = jobLineType;
    }

    public int getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(int jobPattern) {
        this.jobPattern = jobPattern;
    }

    public String getJobPhotoUrl() {
        return jobPhotoUrl;
    }

    public void setJobPhotoUrl(String jobPhotoUrl) {
        this.jobPhotoUrl = jobPhotoUrl;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public JobsDetailEntity getJobsDetailEntity() {
        return jobsDetailEntity;
    }

    public void setJobsDetailEntity(JobsDetailEntity jobsDetailEntity) {
        this.jobsDetailEntity = jobsDetailEntity;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public int getNeedHealth() {
        return needHealth;
    }

    public void setNeedHealth(int needHealth) {
        this.needHealth = needHealth;
    }

    public int getNeedHeight() {
        return needHeight;
    }

    public void setNeedHeight(int needHeight) {
        this.needHeight = needHeight;
    }

    public boolean getNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    public int getOffline() {
        return offline;
    }

    public void setOffline(int offline) {
        this.offline = offline;
    }

    public boolean getOpenGroupChat() {
        return openGroupChat;
    }

    public void setOpenGroupChat(boolean openGroupChat) {
        this.openGroupChat = openGroupChat;
    }

    public ArrayList<PhotoBean> getPhotoData() {
        return photoData;
    }

    public void setPhotoData(ArrayList<PhotoBean> photoData) {
        this.photoData = photoData;
    }

    public int getPublishTownId() {
        return publishTownId;
    }

    public void setPublishTownId(int publishTownId) {
        this.publishTownId = publishTownId;
    }

    public int getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(int salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    public String getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(String salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public JobsDetailEntity.KeyValueEntity getSelectedClearingForms() {
        return selectedClearingForms;
    }

    public void setSelectedClearingForms(JobsDetailEntity.KeyValueEntity selectedClearingForms) {
        this.selectedClearingForms = selectedClearingForms;
    }

    public JobsDetailEntity.KeyValueEntity getSelectedSalaryTimeUnits() {
        return selectedSalaryTimeUnits;
    }

    public void setSelectedSalaryTimeUnits(JobsDetailEntity.KeyValueEntity selectedSalaryTimeUnits) {
        this.selectedSalaryTimeUnits = selectedSalaryTimeUnits;
    }

    public int getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(int sexRequire) {
        this.sexRequire = sexRequire;
    }

    public boolean getSmsInform() {
        return smsInform;
    }

    public void setSmsInform(boolean smsInform) {
        this.smsInform = smsInform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.classificationId);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.publishTownId);
        dest.writeString(this.title);
        dest.writeString(this.salaryUnit);
        dest.writeInt(this.salaryTimeUnit);
        dest.writeString(this.bonus);
        dest.writeString(this.welfare);
        dest.writeInt(this.clearingForm);
        dest.writeString(this.addressDetail);
        dest.writeString(this.addressBuilding);
        dest.writeInt(this.areaId);
        dest.writeInt(this.cycleType);
        dest.writeString(this.jobDate);
        dest.writeString(this.jobTime);
        dest.writeString(this.jobCount);
        dest.writeInt(this.sexRequire);
        dest.writeString(this.jobDesc);
        dest.writeString(this.jobPhotoUrl);
        dest.writeByte(this.needInterview ? (byte) 1 : (byte) 0);
        dest.writeString(this.interviewAddress);
        dest.writeString(this.interviewTime);
        dest.writeInt(this.needHeight);
        dest.writeString(this.heightRequire);
        dest.writeInt(this.needHealth);
        dest.writeString(this.deadline);
        dest.writeString(this.contacter);
        dest.writeString(this.contactMobile);
        dest.writeByte(this.smsInform ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openGroupChat ? (byte) 1 : (byte) 0);
        dest.writeInt(this.diploma);
        dest.writeString(this.lon);
        dest.writeString(this.lat);
        dest.writeInt(this.jobPattern);
        dest.writeInt(this.offline);
        dest.writeInt(this.jobLineType);
        // Each nested object is written with its class name ahead of its own data, so the reader
        // can find its CREATOR; a null field writes only a null marker.
        dest.writeParcelable(this.jobsDetailEntity, flags);
        dest.writeParcelable(this.selectedSalaryTimeUnits,flags);
        dest.writeParcelable(this.selectedClearingForms,flags);
        dest.writeTypedList(this.photoData);
        // classificationName is the last item, so any field added after it here must also be read
        // after classificationName in the constructor.
        dest.writeString(this.classificationName);
    }

    /**
     * Leaves every field at its declared initializer, ready to be filled through setters or direct
     * field writes.
     */
    public PublishJobRequestBean() {
    }

    /**
     * Field initializers run before this body, so fields the parcel does not carry keep their
     * declared defaults, and each parcelled field is overwritten in writeToParcel order. The
     * Parcel must hold data written by writeToParcel of this class, read from the point where that
     * write began.
     */
    public PublishJobRequestBean(Parcel in) {
        this.classificationId = in.readInt();
        this.logoUrl = in.readString();
        this.publishTownId = in.readInt();
        this.title = in.readString();
        this.salaryUnit = in.readString();
        this.salaryTimeUnit = in.readInt();
        this.bonus = in.readString();
        this.welfare = in.readString();
        this.clearingForm = in.readInt();
        this.addressDetail = in.readString();
        this.addressBuilding = in.readString();
        this.areaId = in.readInt();
        this.cycleType = in.readInt();
        this.jobDate = in.readString();
        this.jobTime = in.readString();
        this.jobCount = in.readString();
        this.sexRequire = in.readInt();
        this.jobDesc = in.readString();
        this.jobPhotoUrl = in.readString();
        this.needInterview = in.readByte() != 0;
        this.interviewAddress = in.readString();
        this.interviewTime = in.readString();
        this.needHeight = in.readInt();
        this.heightRequire = in.readString();
        this.needHealth = in.readInt();
        this.deadline = in.readString();
        this.contacter = in.readString();
        this.contactMobile = in.readString();
        this.smsInform = in.readByte() != 0;
        this.openGroupChat = in.readByte() != 0;
        this.diploma = in.readInt();
        this.lon = in.readString();
        this.lat = in.readString();
        this.jobPattern = in.readInt();
        this.offline = in.readInt();
        this.jobLineType = in.readInt();
        // All three nested objects are resolved through the class loader of
        // JobsDetailEntity.KeyValueEntity, which readParcelable uses to load the class name stored
        // at write time.
        this.jobsDetailEntity = in.readParcelable(JobsDetailEntity.KeyValueEntity.class.getClassLoader());
        this.selectedSalaryTimeUnits = in.readParcelable(JobsDetailEntity.KeyValueEntity.class.getClassLoader());
        this.selectedClearingForms = in.readParcelable(JobsDetailEntity.KeyValueEntity.class.getClassLoader());
        // createTypedArrayList rebuilds each element with PhotoBean.CREATOR and returns null where
        // writeTypedList wrote a null list.
        this.photoData = in.createTypedArrayList(PhotoBean.CREATOR);
        this.classificationName = in.readString();
    }

    /**
     * Android finds this static CREATOR to turn a Parcel back into a bean. newArray only allocates
     * an array of the given size, with every slot null.
     */
    public static final Creator<PublishJobRequestBean> CREATOR = new Creator<PublishJobRequestBean>() {
        @Override
        public PublishJobRequestBean createFromParcel(Parcel source) {
            return new PublishJobRequestBean(source);
        }

        @Override
        public PublishJobRequestBean[] newArray(int size) {
            return new PublishJobRequestBean[size];
        }
    };
}
