/*
 * Holds the details of one job posting as public fields with getters and setters. Nested value
 * types cover area, classification, company, key/value codes, publishing town and value-added
 * flags. Objects can cross Android component or process boundaries through Parcelable, or through
 * Java serialization via Serializable. For Parcel transport, writeToParcel writes every instance
 * field in a fixed order, and readFromParcel, reached through the Parcel constructor and CREATOR,
 * reads them back in that same order; nested objects go through their own writeToParcel and
 * CREATOR. A few getters normalise values: null strings become empty, a null contact list becomes
 * an empty list, and two int flags are read as booleans.
 */
package com.quavalio.company.lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class JobsDetailEntity implements Parcelable, Serializable {

    /**
     * The five speed-status codes run from 0 to 4 in order. They are static, so neither
     * writeToParcel nor Java serialization carries them; only instance fields travel with an
     * object.
     */
    public static int SPEED_STATUS_UNOPEN = 0;
    public static int SPEED_STATUS_PENDING = 1;
    public static int SPEED_STATUS_PROCESSING = 2;
    public static int SPEED_STATUS_DONE = 3;
    public static int SPEED_STATUS_FAILED = 4;

    public String addressBuilding;
    public String addressDetail;
    public int admitCount;
    /**
     * Parcelled with writeParcelable and read back with Area's class loader. A null area
     * round-trips as null rather than as an empty Area.
     */
    public Area area;
    public String bonus;
    /**
     * KeyValueEntity is reused for several coded fields: clearingForm, cycleType, jobPattern,
     * salaryTimeUnit, sexRequire, speedStatus and the diplomaOpt list items. Each single field is
     * parcelled as a Parcelable, carrying its class name.
     */
    public KeyValueEntity clearingForm;
    public Company company;
    public String contactMobile;
    public String contacter;
    public int cpcClickNum;
    public KeyValueEntity cycleType;
    /**
     * ValueAdd's only constructor takes a Parcel, so in the code shown an instance comes from a
     * Parcel, from Java deserialization, or from whatever assigns this public field.
     */
    public ValueAdd valueAddVO;

    public String deadline;
    public String deadlineDesc;
    /**
     * Written with writeTypedList, which stores a length and the items but no class names. It must
     * therefore be read with createTypedArrayList and KeyValueEntity.CREATOR. A null list is
     * written as length -1 and comes back as null.
     */
    public ArrayList<KeyValueEntity> diplomaOpt;
    /**
     * Held and parcelled as a String, unlike the int counters around it, so it goes through
     * writeString/readString and may be null.
     */
    public String exposedCount;
    public int getMobileApplyCount;
    public int greenBeans;
    public String heightRequire;
    public String interviewAddress;
    public String interviewTime;
    public int jobCount;
    public String jobDate;
    public String jobDateDesc;
    public String jobDesc;
    public int jobLineType;
    public KeyValueEntity jobPattern;
    /**
     * PhotoEntity is not imported, so it resolves to a type in this same package. Its list is
     * parcelled through PhotoEntity.CREATOR.
     */
    public ArrayList<PhotoEntity> jobPhotos;
    public String jobTime;
    /**
     * A long, so it must be written with writeLong and read with readLong. Reading it with readInt
     * would take only 4 of its 8 bytes and misalign every field after it.
     */
    public long leafNodeId;
    public String logo;
    /**
     * Starts as true only for objects built with the no-arg constructor. The Parcel path
     * overwrites it with whatever byte was written, so a parcelled false stays false.
     */
    public boolean openGroupChat = true;
    public int partJobId;
    public String prioritiseEndTime;
    public int prioritiseType;
    public String priority;
    public String salary;
    public KeyValueEntity salaryTimeUnit;
    public int salaryType;
    public String salaryUnit;
    public KeyValueEntity sexRequire;
    public String shareUrl;
    public boolean smsInform;
    public int status;
    public String title;
    public int toAcceptCount;
    public int toSettlementCount;

    public int diploma;
    public PublishTown publishTown;
    public boolean canRefresh;
    public int allApplyCount;
    public String welfare;
    public Classification classification;
    public String latitude;
    public String longitude;
    public String groupChatId;
    public int entryCount;
    public int workedCount;
    /**
     * May be null. getContactNoList hides that from callers by handing back a fresh empty list,
     * while writeStringList writes the null itself as length -1.
     */
    public List<String> contactNoList;
    /**
     * Defaults to 0 for new objects. It is parcelled as a plain int, so the default only matters
     * before any set or Parcel read.
     */
    public int hint2 = 0;
    public String positionTags;
    /**
     * Defaults to 0. verifyRemark on the next line has no getter or setter and is reached only as
     * a public field, though it still travels through the Parcel.
     */
    public int verified = 0;
    public String verifyRemark;
    /**
     * Stored as an int but exposed by getNeedPicture as a boolean. The setter still takes the raw
     * int, so a value such as 2 can be stored and is then reported as false.
     */
    public int needPicture;
    public int mode;
    public int jobType;
    public int viewCount;
    public int cpc;
    public String createTime;

    public boolean needHealth;//体检要求
    public boolean needHeight;//身高要求
    public boolean needInterview;//面试要求
    /**
     * Same int-stored, boolean-read pattern as needPicture. Only the exact value 1 reads as true.
     */
    public int needLiveExper;
    /**
     * Defaults to 1 for new objects, unlike most int fields, which start at 0. The Parcel path
     * replaces it.
     */
    public int bonusType = 1;
    public int memberType;
    public int deadlineCycle;
    public String contactWay;
    public String contactNo;
    /**
     * Ages are kept as strings. The Parcel order is minAge then maxAge, the reverse of the
     * declaration order here; the Parcel order is the one that matters.
     */
    public String maxAge;
    public String minAge;
    public String minSalaryUnit;

    /**
     * The first value in the Parcel layout, written as a long. Moving it or changing its type
     * shifts every later read.
     */
    public long speedInductionId;
    /**
     * Held as a KeyValueEntity, not as an int.
     */
    public KeyValueEntity speedStatus;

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

    public int getAdmitCount() {
        return admitCount;
    }

    public void setAdmitCount(int admitCount) {
        this.admitCount = admitCount;
    }

    public Area getArea() {
        return area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public KeyValueEntity getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(KeyValueEntity clearingForm) {
        this.clearingForm = clearingForm;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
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

    public int getCpcClickNum() {
        return cpcClickNum;
    }

    public void setCpcClickNum(int cpcClickNum) {
        this.cpcClickNum = cpcClickNum;
    }

    public KeyValueEntity getCycleType() {
        return cycleType;
    }

    public void setCycleType(KeyValueEntity cycleType) {
        this.cycleType = cycleType;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeadlineDesc() {
        return deadlineDesc;
    }

    public void setDeadlineDesc(String deadlineDesc) {
        this.deadlineDesc = deadlineDesc;
    }

    public ArrayList<KeyValueEntity> getDiplomaOpt() {
        return diplomaOpt;
    }

    public void setDiplomaOpt(ArrayList<KeyValueEntity> diplomaOpt) {
        this.diplomaOpt = diplomaOpt;
    }

    public String getExposedCount() {
        return exposedCount;
    }

    public void setExposedCount(String exposedCount) {
        this.exposedCount = exposedCount;
    }

    public int getGetMobileApplyCount() {
        return getMobileApplyCount;
    }

    public void setGetMobileApplyCount(int getMobileApplyCount) {
        this.getMobileApplyCount = getMobileApplyCount;
    }

    public int getGreenBeans() {
        return greenBeans;
    }

    public void setGreenBeans(int greenBeans) {
        this.greenBeans = greenBeans;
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

    public String getJobDate() {
        return jobDate;
    }

    public void setJobDate(String jobDate) {
        this.jobDate = jobDate;
    }

    public String getJobDateDesc() {
        return jobDateDesc;
    }

    public void setJobDateDesc(String jobDateDesc) {
        this.jobDateDesc = jobDateDesc;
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

    public KeyValueEntity getJobPattern() {
        return jobPattern;
    }

    public void setJobPattern(KeyValueEntity jobPattern) {
        this.jobPattern = jobPattern;
    }

    public ArrayList<PhotoEntity> getJobPhotos() {
        return jobPhotos;
    }

    public void setJobPhotos(ArrayList<PhotoEntity> jobPhotos) {
        this.jobPhotos = jobPhotos;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public long getLeafNodeId() {
        return leafNodeId;
    }

    public void setLeafNodeId(long leafNodeId) {
        this.leafNodeId = leafNodeId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public boolean getOpenGroupChat() {
        return openGroupChat;
    }

    public void setOpenGroupChat(boolean openGroupChat) {
        this.openGroupChat = openGroupChat;
    }

    public int getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(int partJobId) {
        this.partJobId = partJobId;
    }

    public String getPrioritiseEndTime() {
        return prioritiseEndTime;
    }

    public void setPrioritiseEndTime(String prioritiseEndTime) {
        this.prioritiseEndTime = prioritiseEndTime;
    }

    public int getPrioritiseType() {
        return prioritiseType;
    }

    public void setPrioritiseType(int prioritiseType) {
        this.prioritiseType = prioritiseType;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public KeyValueEntity getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(KeyValueEntity salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    public int getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(int salaryType) {
        this.salaryType = salaryType;
    }

    public String getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(String salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public KeyValueEntity getSexRequire() {
        return sexRequire;
    }

    public void setSexRequire(KeyValueEntity sexRequire) {
        this.sexRequire = sexRequire;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public boolean getSmsInform() {
        return smsInform;
    }

    public void setSmsInform(boolean smsInform) {
        this.smsInform = smsInform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToAcceptCount() {
        return toAcceptCount;
    }

    public void setToAcceptCount(int toAcceptCount) {
        this.toAcceptCount = toAcceptCount;
    }

    public int getToSettlementCount() {
        return toSettlementCount;
    }

    public void setToSettlementCount(int toSettlementCount) {
        this.toSettlementCount = toSettlementCount;
    }

    public int getDiploma() {
        return diploma;
    }

    public void setDiploma(int diploma) {
        this.diploma = diploma;
    }

    public PublishTown getPublishTown() {
        return publishTown;
    }

    public void setPublishTown(PublishTown publishTown) {
        this.publishTown = publishTown;
    }

    public boolean getCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public int getAllApplyCount() {
        return allApplyCount;
    }

    public void setAllApplyCount(int allApplyCount) {
        this.allApplyCount = allApplyCount;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public Classification getClassification() {
        return classification;
    }

    public void setClassification(Classification classification) {
        this.classification = classification;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public int getDeadlineCycle() {
        return deadlineCycle;
    }

    public void setDeadlineCycle(int deadlineCycle) {
        this.deadlineCycle = deadlineCycle;
    }

    public int getWorkedCount() {
        return workedCount;
    }

    public void setWorkedCount(int workedCount) {
        this.workedCount = workedCount;
    }

    public List<String> getContactNoList() {
        // When the field is null, a new empty ArrayList is returned on every call and is not
        // stored. Items added to that returned list are lost; use setContactNoList to keep them.
        return contactNoList == null ? new ArrayList<String>() : contactNoList;
    }

    public void setContactNoList(List<String> contactNoList) {
        this.contactNoList = contactNoList;
    }

    public int getHint2() {
        return hint2;
    }

    public void setHint2(int hint2) {
        this.hint2 = hint2;
    }

    public String getPositionTags() {
        return positionTags;
    }

    public void setPositionTags(String positionTags) {
        this.positionTags = positionTags;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public ValueAdd getValueAddVO() {
        return valueAddVO;
    }

    public void setValueAddVO(ValueAdd valueAddVO) {
        this.valueAddVO = valueAddVO;
    }

    public boolean getNeedPicture() {
        // Converts the stored int to a boolean by testing for exactly 1. For example, 1 gives
        // true, while 0, 2 or -1 give false.
        return needPicture == 1;
    }

    public void setNeedPicture(int needPicture) {
        this.needPicture = needPicture;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getJobType() {
        return jobType;
    }

    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCpc() {
        return cpc;
    }

    public void setCpc(int cpc) {
        this.cpc = cpc;
    }

    public String getCreateTime() {
        // Returns "" instead of null, so callers can use string methods on it directly. The raw
        // field and the Parcel still hold null when it was never set.
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean getNeedHealth() {
        return needHealth;
    }

    public void setNeedHealth(boolean needHealth) {
        this.needHealth = needHealth;
    }

    public boolean getNeedHeight() {
        return needHeight;
    }

    public void setNeedHeight(boolean needHeight) {
        this.needHeight = needHeight;
    }

    public boolean getNeedInterview() {
        return needInterview;
    }

    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    public boolean getNeedLiveExper() {
        // Returns true only when needLiveExper is exactly 1. Any other stored int, including 0,
        // gives false.
        return needLiveExper == 1;
    }

    public void setNeedLiveExper(int needLiveExper) {
        this.needLiveExper = needLiveExper;
    }

    public int getBonusType() {
        return bonusType;
    }

    public void setBonusType(int bonusType) {
        this.bonusType = bonusType;
    }

    public int getNotGetMobileApplyCount() {
        // These accessors appear before the field they use. Java allows an instance field to be
        // declared anywhere in the class body, so this compiles.
        return notGetMobileApplyCount;
    }

    public void setNotGetMobileApplyCount(int notGetMobileApplyCount) {
        this.notGetMobileApplyCount = notGetMobileApplyCount;
    }

    /**
     * Parcelled between needInterview and openGroupChat in both directions. Its placement in the
     * source has no effect on the Parcel layout.
     */
    public int notGetMobileApplyCount;

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getMinAge() {
        return minAge;
    }

    public void setMinAge(String minAge) {
        this.minAge = minAge;
    }

    public String getMinSalaryUnit() {
        // Like getCreateTime, it turns null into "" for callers. The field itself and writeString
        // still carry null.
        return minSalaryUnit == null ? "" : minSalaryUnit;
    }

    public void setMinSalaryUnit(String minSalaryUnit) {
        this.minSalaryUnit = minSalaryUnit;
    }

    public long getSpeedInductionId() {
        return speedInductionId;
    }

    public void setSpeedInductionId(long speedInductionId) {
        this.speedInductionId = speedInductionId;
    }

    public KeyValueEntity getSpeedStatus() {
        return speedStatus;
    }

    public void setSpeedStatus(KeyValueEntity speedStatus) {
        this.speedStatus = speedStatus;
    }

    /**
     * Keeps the field initialisers: openGroupChat true, bonusType 1, and hint2 and verified 0.
     * Everything else starts at Java defaults.
     */
    public JobsDetailEntity() {
    }

    /**
     * Used by CREATOR. It fills the new object entirely from the Parcel, replacing the initialiser
     * defaults.
     */
    public JobsDetailEntity(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them, because a Parcel is positional
     * and has no field names. For example, if a writeInt were added before title on the write side
     * only, this method would read that int where title's string should start and shift every
     * later field. Public, so it can also refill an existing instance.
     */
    public void readFromParcel(Parcel in) {
        speedInductionId = in.readLong();
        // readParcelable first reads the class name written by writeParcelable. It needs a class
        // loader that can find KeyValueEntity to rebuild it, and it returns null when null was
        // written.
        speedStatus = in.readParcelable(KeyValueEntity.class.getClassLoader());
        status = in.readInt();
        title = in.readString();
        createTime = in.readString();
        toAcceptCount = in.readInt();
        toSettlementCount = in.readInt();
        hint2 = in.readInt();
        entryCount = in.readInt();
        verified = in.readInt();
        verifyRemark = in.readString();
        viewCount = in.readInt();
        welfare = in.readString();
        workedCount = in.readInt();
        deadlineCycle = in.readInt();
        contactWay = in.readString();
        contactNo = in.readString();
        groupChatId = in.readString();
        classification = in.readParcelable(Classification.class.getClassLoader());
        diploma = in.readInt();
        publishTown = in.readParcelable(PublishTown.class.getClassLoader());
        // Booleans travel as a single byte. Any non-zero byte reads back as true, which matches
        // the 1/0 written by writeToParcel.
        canRefresh = in.readByte() != 0;
        addressBuilding = in.readString();
        addressDetail = in.readString();
        admitCount = in.readInt();
        allApplyCount = in.readInt();
        area = in.readParcelable(Area.class.getClassLoader());
        bonus = in.readString();
        bonusType = in.readInt();
        clearingForm = in.readParcelable(KeyValueEntity.class.getClassLoader());
        company = in.readParcelable(Company.class.getClassLoader());
        contactMobile = in.readString();
        contacter = in.readString();
        cpc = in.readInt();
        cpcClickNum = in.readInt();
        cycleType = in.readParcelable(KeyValueEntity.class.getClassLoader());
        valueAddVO = in.readParcelable(ValueAdd.class.getClassLoader());
        deadline = in.readString();
        deadlineDesc = in.readString();
        // Pairs with writeTypedList. The item count comes first, and -1 yields a null list rather
        // than an empty one.
        diplomaOpt = in.createTypedArrayList(KeyValueEntity.CREATOR);
        exposedCount = in.readString();
        getMobileApplyCount = in.readInt();
        greenBeans = in.readInt();
        heightRequire = in.readString();
        interviewAddress = in.readString();
        interviewTime = in.readString();
        jobCount = in.readInt();
        jobDate = in.readString();
        jobDateDesc = in.readString();
        jobDesc = in.readString();
        jobLineType = in.readInt();
        jobPattern = in.readParcelable(KeyValueEntity.class.getClassLoader());
        // Rebuilds photos with PhotoEntity.CREATOR. PhotoEntity's own read and write order must
        // agree, or the fields after this list misalign.
        jobPhotos = in.createTypedArrayList(PhotoEntity.CREATOR);
        // Pairs with writeStringList. A written null comes back as null, not as an empty list.
        contactNoList = in.createStringArrayList();
        jobTime = in.readString();
        latitude = in.readString();
        logo = in.readString();
        longitude = in.readString();
        needLiveExper = in.readInt();
        needPicture = in.readInt();
        positionTags = in.readString();
        needHealth = in.readByte() != 0;
        needHeight = in.readByte() != 0;
        needInterview = in.readByte() != 0;
        notGetMobileApplyCount = in.readInt();
        openGroupChat = in.readByte() != 0;
        partJobId = in.readInt();
        prioritiseEndTime = in.readString();
        prioritiseType = in.readInt();
        priority = in.readString();
        salary = in.readString();
        salaryTimeUnit = in.readParcelable(KeyValueEntity.class.getClassLoader());
        salaryType = in.readInt();
        salaryUnit = in.readString();
        sexRequire = in.readParcelable(KeyValueEntity.class.getClassLoader());
        shareUrl = in.readString();
        smsInform = in.readByte() != 0;
        memberType = in.readInt();
        // minAge is read before maxAge, matching the write side. Both are strings, so swapping
        // just one side would silently exchange the two values instead of failing.
        minAge = in.readString();
        maxAge = in.readString();
        minSalaryUnit = in.readString();
        jobType = in.readInt();
        // The second long in the layout, read with readLong to match writeLong.
        leafNodeId = in.readLong();
        // The last value in the layout. A new field can be added after it only if it is added at
        // the same position on both sides.
        mode = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel holds no file descriptors for this object or the nested objects it
        // writes.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Defines the Parcel layout. readFromParcel must mirror each call here, using the same
        // type and the same position.
        dest.writeLong(speedInductionId);
        // writeParcelable stores the class name and then the object's own fields, or a null marker
        // for a null field. Passing flags on lets nested objects see the same write flags.
        dest.writeParcelable(speedStatus, flags);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(createTime);
        dest.writeInt(toAcceptCount);
        dest.writeInt(toSettlementCount);
        dest.writeInt(hint2);
        dest.writeInt(entryCount);
        dest.writeInt(verified);
        dest.writeString(verifyRemark);
        dest.writeInt(viewCount);
        dest.writeString(welfare);
        dest.writeInt(workedCount);
        dest.writeInt(deadlineCycle);
        dest.writeString(contactWay);
        dest.writeString(contactNo);
        dest.writeString(groupChatId);
        dest.writeParcelable(classification, flags);
        dest.writeInt(diploma);
        dest.writeParcelable(publishTown, flags);
        // Written as 1 or 0 because boolean is sent here as a byte. readFromParcel turns it back
        // with != 0.
        dest.writeByte(canRefresh ? (byte) 1 : (byte) 0);
        dest.writeString(addressBuilding);
        dest.writeString(addressDetail);
        dest.writeInt(admitCount);
        dest.writeInt(allApplyCount);
        dest.writeParcelable(area, flags);
        dest.writeString(bonus);
        dest.writeInt(bonusType);
        dest.writeParcelable(clearingForm, flags);
        dest.writeParcelable(company, flags);
        dest.writeString(contactMobile);
        dest.writeString(contacter);
        dest.writeInt(cpc);
        dest.writeInt(cpcClickNum);
        dest.writeParcelable(cycleType, flags);
        dest.writeParcelable(valueAddVO, flags);
        dest.writeString(deadline);
        dest.writeString(deadlineDesc);
        // Writes the list without class names, so the reader must know the element type. A null
        // list becomes -1.
        dest.writeTypedList(diplomaOpt);
        dest.writeString(exposedCount);
        dest.writeInt(getMobileApplyCount);
        dest.writeInt(greenBeans);
        dest.writeString(heightRequire);
        dest.writeString(interviewAddress);
        dest.writeString(interviewTime);
        dest.writeInt(jobCount);
        dest.writeString(jobDate);
        dest.writeString(jobDateDesc);
        dest.writeString(jobDesc);
        dest.writeInt(jobLineType);
        dest.writeParcelable(jobPattern, flags);
        // Written as a typed list, so each photo is written by PhotoEntity's writeToParcel without
        // a class name.
        dest.writeTypedList(jobPhotos);
        // Writes the count, then each string. Null is written as -1, which createStringArrayList
        // reads back as null.
        dest.writeStringList(contactNoList);
        dest.writeString(jobTime);
        dest.writeString(latitude);
        dest.writeString(logo);
        dest.writeString(longitude);
        dest.writeInt(needLiveExper);
        dest.writeInt(needPicture);
        dest.writeString(positionTags);
        dest.writeByte(needHealth ? (byte) 1 : (byte) 0);
        dest.writeByte(needHeight ? (byte) 1 : (byte) 0);
        dest.writeByte(needInterview ? (byte) 1 : (byte) 0);
        dest.writeInt(notGetMobileApplyCount);
        dest.writeByte(openGroupChat ? (byte) 1 : (byte) 0);
        dest.writeInt(partJobId);
        dest.writeString(prioritiseEndTime);
        dest.writeInt(prioritiseType);
        dest.writeString(priority);
        dest.writeString(salary);
        dest.writeParcelable(salaryTimeUnit, flags);
        dest.writeInt(salaryType);
        dest.writeString(salaryUnit);
        dest.writeParcelable(sexRequire, flags);
        dest.writeString(shareUrl);
        dest.writeByte(smsInform ? (byte) 1 : (byte) 0);
        dest.writeInt(memberType);
        // minAge goes before maxAge here too, keeping both sides in step.
        dest.writeString(minAge);
        dest.writeString(maxAge);
        dest.writeString(minSalaryUnit);
        dest.writeInt(jobType);
        dest.writeLong(leafNodeId);
        // The final write. Anything written after it must be read after mode in readFromParcel.
        dest.writeInt(mode);
    }

    /**
     * The Parcelable framework finds this static field by name to rebuild instances. It must stay
     * public static final and named CREATOR.
     */
    public static final Creator<JobsDetailEntity> CREATOR = new Creator<JobsDetailEntity>() {
        @Override
        public JobsDetailEntity createFromParcel(Parcel in) {
            // Delegates all field reading to the Parcel constructor, and through it to
            // readFromParcel.
            return new JobsDetailEntity(in);
        }

        @Override
        public JobsDetailEntity[] newArray(int size) {
            // Lets the framework allocate a typed array when it unparcels an array of these
            // objects.
            return new JobsDetailEntity[size];
        }
    };

    /**
     * Area holds an id and a name. Its Parcel layout is an int followed by a string.
     */
    public static class Area implements Parcelable, Serializable {
        public int areaId;
        public String areaName;

        /**
         * Reads areaId and then areaName, matching writeToParcel. Swapping the two would read the
         * string's bytes as an int.
         */
        public Area(Parcel in) {
            areaId = in.readInt();
            areaName = in.readString();
        }

        /**
         * The unqualified Creator resolves to Parcelable.Creator, because a class inherits the
         * member types of the interfaces it implements.
         */
        public static final Creator<Area> CREATOR = new Creator<Area>() {
            @Override
            public Area createFromParcel(Parcel in) {
                return new Area(in);
            }

            @Override
            public Area[] newArray(int size) {
                return new Area[size];
            }
        };

        public int getAreaId() {
            return areaId;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Leaves areaId at 0 and areaName null, for code that builds an Area directly rather than
         * from a Parcel.
         */
        public Area() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the int first and then the string, the same order the Parcel constructor
            // reads them.
            dest.writeInt(this.areaId);
            dest.writeString(this.areaName);
        }
    }

    /**
     * Classification holds an id, a description, a logo, a name and a parent id. Its Parcel layout
     * is int, three strings, then int.
     */
    public static class Classification implements Parcelable, Serializable {
        public int classificationId;
        public String classifyDesc;
        public String logo;
        public String name;
        public int parentId;

        /**
         * The three strings are read as classifyDesc, logo and name in that order. Since all three
         * are strings, a mismatch in order would swap values silently instead of failing.
         */
        public Classification(Parcel in) {
            classificationId = in.readInt();
            classifyDesc = in.readString();
            logo = in.readString();
            name = in.readString();
            parentId = in.readInt();
        }

        public static final Creator<Classification> CREATOR = new Creator<Classification>() {
            @Override
            public Classification createFromParcel(Parcel in) {
                return new Classification(in);
            }

            @Override
            public Classification[] newArray(int size) {
                return new Classification[size];
            }
        };

        public int getClassificationId() {
            return classificationId;
        }

        public void setClassificationId(int classificationId) {
            this.classificationId = classificationId;
        }

        public String getClassifyDesc() {
            return classifyDesc;
        }

        public void setClassifyDesc(String classifyDesc) {
            this.classifyDesc = classifyDesc;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public Classification() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the constructor's order: classificationId, classifyDesc, logo, name,
            // parentId.
            dest.writeInt(this.classificationId);
            dest.writeString(this.classifyDesc);
            dest.writeString(this.logo);
            dest.writeString(this.name);
            dest.writeInt(this.parentId);
        }
    }

    /**
     * Company holds an id, a boolean flag, a rating string, a logo and a name. Its Parcel layout
     * is int, byte, then three strings.
     */
    public static class Company implements Parcelable, Serializable {
        public int companyId;
        public boolean companyWhite;
        public String evaluateStar;
        public String logo;
        public String name;

        public Company(Parcel in) {
            companyId = in.readInt();
            // The boolean arrives as one byte. Anything non-zero is true, matching the 1 or 0
            // written below.
            companyWhite = in.readByte() != 0;
            evaluateStar = in.readString();
            logo = in.readString();
            name = in.readString();
        }

        public static final Creator<Company> CREATOR = new Creator<Company>() {
            @Override
            public Company createFromParcel(Parcel in) {
                return new Company(in);
            }

            @Override
            public Company[] newArray(int size) {
                return new Company[size];
            }
        };

        public int getCompanyId() {
            return companyId;
        }

        public void setCompanyId(int companyId) {
            this.companyId = companyId;
        }

        public boolean getCompanyWhite() {
            return companyWhite;
        }

        public void setCompanyWhite(boolean companyWhite) {
            this.companyWhite = companyWhite;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getEvaluateStar() {
            return evaluateStar;
        }

        public void setEvaluateStar(String evaluateStar) {
            this.evaluateStar = evaluateStar;
        }

        public String getName() {
            return name;

        }

        public void setName(String name) {
            this.name = name;
        }

        public Company() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.companyId);
            // Casts the 1 or 0 to a byte, so the flag takes one byte of the Parcel, not an int's
            // four.
            dest.writeByte((byte) (this.companyWhite ? 1 : 0));
            dest.writeString(this.evaluateStar);
            dest.writeString(this.logo);
            dest.writeString(this.name);
        }
    }

    /**
     * KeyValueEntity is a pair of strings. It is used by the outer class both as a single
     * Parcelable field and as a typed-list element through CREATOR.
     */
    public static class KeyValueEntity implements Parcelable, Serializable {
        public String key;
        public String value;

        /**
         * Reads key and then value. Either one may come back null if null was written.
         */
        public KeyValueEntity(Parcel in) {
            key = in.readString();
            value = in.readString();
        }

        public static final Creator<KeyValueEntity> CREATOR = new Creator<KeyValueEntity>() {
            @Override
            public KeyValueEntity createFromParcel(Parcel in) {
                return new KeyValueEntity(in);
            }

            @Override
            public KeyValueEntity[] newArray(int size) {
                return new KeyValueEntity[size];
            }
        };

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public KeyValueEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes key before value. The typed-list and writeParcelable paths of the outer class
            // both rely on this order.
            dest.writeString(this.key);
            dest.writeString(this.value);
        }
    }

    /**
     * PublishTown holds a town id and a name. Its Parcel layout is an int followed by a string.
     */
    public static class PublishTown implements Parcelable, Serializable {
        public int townId;
        public String townName;

        public PublishTown() {
        }

        public int getTownId() {
            return townId;
        }

        public void setTownId(int townId) {
            this.townId = townId;
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        /**
         * Reads townId and then townName, matching writeToParcel below.
         */
        public PublishTown(Parcel in) {
            townId = in.readInt();
            townName = in.readString();
        }

        public static final Creator<PublishTown> CREATOR = new Creator<PublishTown>() {
            @Override
            public PublishTown createFromParcel(Parcel in) {
                return new PublishTown(in);
            }

            @Override
            public PublishTown[] newArray(int size) {
                return new PublishTown[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the same int-then-string layout the Parcel constructor reads.
            dest.writeInt(townId);
            dest.writeString(townName);
        }
    }

    /**
     * ValueAdd holds three boolean flags, each with a matching description string. It has no
     * no-arg constructor; Java deserialization does not need one, because it skips the
     * constructors of Serializable classes.
     */
    public static class ValueAdd implements Parcelable, Serializable {

        public boolean cpc;

        public boolean cpt;

        public boolean oldCpt;

        public String cpcDesc;

        public String cptDesc;

        public String oldCptDesc;

        /**
         * Reads the three flag bytes first, then the three strings, each group in the order cpc,
         * cpt, oldCpt.
         */
        public ValueAdd(Parcel in) {
            cpc = in.readByte() != 0;
            cpt = in.readByte() != 0;
            oldCpt = in.readByte() != 0;
            cpcDesc = in.readString();
            cptDesc = in.readString();
            oldCptDesc = in.readString();
        }

        public String getCpcDesc() {
            return cpcDesc;
        }

        public void setCpcDesc(String cpcDesc) {
            this.cpcDesc = cpcDesc;
        }

        public String getCptDesc() {
            return cptDesc;
        }

        public void setCptDesc(String cptDesc) {
            this.cptDesc = cptDesc;
        }

        public String getOldCptDesc() {
            return oldCptDesc;
        }

        public void setOldCptDesc(String oldCptDesc) {
            this.oldCptDesc = oldCptDesc;
        }

        /**
         * The boolean accessors here use the "is" prefix, while the outer class's boolean getters
         * use "get". Code that finds accessors by name sees two different conventions.
         */
        public boolean isCpc() {
            return cpc;
        }

        public void setCpc(boolean cpc) {
            this.cpc = cpc;
        }

        public boolean isCpt() {
            return cpt;
        }

        public void setCpt(boolean cpt) {
            this.cpt = cpt;
        }

        public boolean isOldCpt() {
            return oldCpt;
        }

        public void setOldCpt(boolean oldCpt) {
            this.oldCpt = oldCpt;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the three flags as 1 or 0 bytes before the three strings, the exact layout
            // the Parcel constructor expects.
            dest.writeByte((byte) (this.cpc ? 1 : 0));
            dest.writeByte((byte) (this.cpt ? 1 : 0));
            dest.writeByte((byte) (this.oldCpt ? 1 : 0));
            dest.writeString(this.cpcDesc);
            dest.writeString(this.cptDesc);
            dest.writeString(this.oldCptDesc);
        }

        /**
         * Declared after writeToParcel, unlike in the other nested types. Declaration position
         * does not matter to the framework, which looks the field up by name.
         */
        public static final Creator<ValueAdd> CREATOR = new Creator<ValueAdd>() {
            @Override
            public ValueAdd createFromParcel(Parcel source) {
                return new ValueAdd(source);
            }

            @Override
            public ValueAdd[] newArray(int size) {
                return new ValueAdd[size];
            }
        };

    }
}
