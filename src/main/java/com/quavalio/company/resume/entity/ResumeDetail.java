/*
 * Models a resume detail response in two parts: the candidate's resume with education and images,
 * and a recommendation block with profile figures, distance and time text. Lombok @Getter and
 * @Setter generate accessors for the outer class and every nested class except RecommendBean,
 * which writes its own by hand. The nested classes are inner, not static, so each instance is
 * bound to an enclosing object and needs one to be created.
 */
package com.quavalio.company.resume.entity;

import android.text.TextUtils;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ResumeDetail {

    /**
     * Neither block is initialised here, so each stays null until it is set.
     */
    public RecommendBean recommend;
    public ResumeBean resume;

    @Getter
    @Setter
    public class ResumeBean {

        public String name;
        public int profession;
        public String money;
        public String startYear;
        public String birthday;
        public String wechatContact;
        public String qqContact;
        public int openResume;
        public String introduction;
        public UserEducationBean userEducation;
        public boolean authenticated;
        public boolean status;
        public String resumeFinishTitle;
        public int practiceSurplusNum;
        public String tags;

        public String healthCertificate;

        public int applyCount;

        /**
         * Each image entry holds a large image string, a small image string and an id.
         */
        public List<UserImagesBean> userImages;


        public String headImg;
        public String email;
        public int zmScore;
        public String userUuid;



        public void setApplyCount(int applyCount) {
            this.applyCount = applyCount;
        }

        public int getApplyCount() {
            return this.applyCount;
        }


        @Getter
        @Setter
        public class UserEducationBean {

            public int userEducationId;
            public String townName;
            public int townId;
            public String major;
            public String schoolName;
            public int startYear;
            public SchoolTypeBean schoolType;


            /**
             * School type stored as a key and value string pair, the same shape as
             * EducationTypeBean.
             */
            @Getter
            @Setter
            public class SchoolTypeBean {

                public String key;
                public String value;

            }

            @Getter
            @Setter
            public class EducationTypeBean {

                public String key;
                public String value;

            }
        }

        @Getter
        @Setter
        public class UserImagesBean {
            public String imageMax;
            public String imageMin;
            public int userImageId;
        }
    }

    /**
     * RecommendBean has no Lombok annotations, so only the explicit accessors below exist, and
     * each passes its int code or string through unchanged.
     */
    public class RecommendBean {

        public int recommendType;
        public String name;
        public int sex;
        public int age;
        public int educationType;
        public int imAccountNum;
        public int profession;
        public int accessJobNum;
        public int accountId;
        public int recommendReason;
        public String timeDesc;

        public String distance;

        public String address;

        public String headImg;


        /**
         * Plain setter and getter pairs follow; none validates or transforms its value.
         */
        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance() {
            return this.distance;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return this.address;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHeadImg() {
            return this.headImg;
        }

        public void setAccessJobNum(int accessJobNum) {
            this.accessJobNum = accessJobNum;
        }

        public int getAccessJobNum() {
            return this.accessJobNum;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getAge() {
            return this.age;
        }

        public void setEducationType(int educationType) {
            this.educationType = educationType;
        }

        public int getEducationType() {
            return this.educationType;
        }

        public void setImAccountNum(int imAccountNum) {
            this.imAccountNum = imAccountNum;
        }

        public int getImAccountNum() {
            return this.imAccountNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setProfession(int profession) {
            this.profession = profession;
        }

        public int getProfession() {
            return this.profession;
        }

        public void setRecommendReason(int recommendReason) {
            this.recommendReason = recommendReason;
        }

        public int getRecommendReason() {
            return this.recommendReason;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public int getRecommendType() {
            return this.recommendType;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return this.sex;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public String getTimeDesc() {
            return this.timeDesc;
        }

        /**
         * Falls back to the fixed text "7天前" ("7 days ago") when timeDesc is null or empty, since
         * TextUtils.isEmpty covers both. For example, "" returns the fallback while "3天前" comes
         * back unchanged; getTimeDesc still returns the raw value.
         */
        public String getTimeDescInfo() {
            if (!TextUtils.isEmpty(this.timeDesc)) {

                return this.timeDesc;

            }

            return "7天前";
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public int getAccountId() {
            return this.accountId;
        }
    }
}
