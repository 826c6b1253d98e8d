/*
 * Describes one recommended candidate: account id, name, avatar URL, education, district,
 * distance, age, sex, profession, recommendation type and reason, and two counts. Besides plain
 * getters and setters, three methods build display values from these fields. getIconRes picks an
 * avatar drawable by sex, getUserInfo joins age, sex and profession into one line, and
 * getUserLocation joins district and distance.
 */
package com.quavalio.company.resume.entity;

import android.text.TextUtils;

import com.quavalio.company.lib.R;

public class ResumeRecommend {

    /**
     *距离
     */
    public String distance;
    /** 	帐号ID */
    public long accountId;
    /** 	用户姓名 */
    public String name;
    /**  用户头像 */
    public String headImg;
    /** 学历 */
    public int educationType;
    /** 	区县名称 */
    public String address;
    /** 	年龄 */
    public int age;
    /** 	性别 1：男，2：女，3：保密 */
    public int sex;
    /** 	职业 1:,在校生  2 毕业生 3:全职 */
    public int profession;
    /** 	该简历推荐正副类型  1:副推荐 2：正推荐  如果是副推荐 则下面两个字段为空 */
    public int recommendType;
    /** 	很可能在聊 */
    public int imAccountNum;
    /** 	访问职位数 */
    public int accessJobNum;
    /** 	推荐理由 1：经纬度相近2：性别相同 3：经验相同 */
    public int recommendReason;

    public int getAccessJobNum() {
        return accessJobNum;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public int getEducationType() {
        return educationType;
    }

    public String getHeadImg() {
        return headImg;
    }

    /**
     * Starts from the boy icon and switches only when sex is 2. Sex 1, 3 or any other value
     * therefore all give the boy icon.
     */
    public int getIconRes() {
        int id = R.drawable.ic_head_boy;
        if (sex == 1) {
            id = R.drawable.ic_head_boy;
        } else if (sex == 2) {
            id = R.drawable.ic_head_girl;
        }
        return id;
    }

    public int getImAccountNum() {
        return imAccountNum;
    }

    public String getName() {
        return name;
    }

    public int getProfession() {
        return profession;
    }

    public int getRecommendReason() {
        return recommendReason;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public int getSex() {
        return sex;
    }

    /**
     * Each part is added only if it is known, and "  |  " goes in only when something already
     * comes before it, so the text never starts or ends with a separator.
     */
    public String getUserInfo() {
        StringBuilder builder = new StringBuilder();
        // A non-positive age is left out. For example, age 0, sex 2, profession 1 gives "女  |
        // 学生".
        if (age > 0) {
            builder.append(age).append("岁");
        }
        // Sex 3 or any value other than 1 or 2 adds nothing.
        if (sex == 1 || sex == 2) {
            if (builder.length() > 0) builder.append("  |  ");
            builder.append(sex == 1 ? "男" : "女");
        }
        // Only professions 1 and 2 are shown: 1 as "学生" and 2 as "非学生". Profession 3 or any other
        // value adds nothing. For example, age 22, sex 1, profession 2 gives "22岁  |  男  |  非学生".
        if (profession == 1 || profession == 2) {
            if (builder.length() > 0) builder.append("  |  ");
            builder.append(profession == 1 ? "学生" : "非学生");
        }
        return builder.toString();
    }

    /**
     * Joins the district and the distance with one space. A null or empty part is dropped, so
     * address "A" with distance "B" gives "A B", and when both are empty the result is "".
     */
    public String getUserLocation() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(address)) {
            builder.append(address);
        }
        if (!TextUtils.isEmpty(distance)) {
            if (!TextUtils.isEmpty(address)) {
                builder.append(" ");
            }
            builder.append(distance);
        }
        return builder.toString();
    }

    public void setAccessJobNum(int accessJobNum) {
        this.accessJobNum = accessJobNum;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEducationType(int educationType) {
        this.educationType = educationType;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setImAccountNum(int imAccountNum) {
        this.imAccountNum = imAccountNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

    public void setRecommendReason(int recommendReason) {
        this.recommendReason = recommendReason;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
