package com.quavalio.company.jobs.entity;

/**
 * Many numbers here, such as peopleNum, the ages, lat and lon, are kept as strings. areaId starts
 * at -1 rather than 0, and publishTownId starts at 0.
 */
public class ReleaseStep4Entity {
    public String peopleNum;
    //周期类型：1-单次 2-周期性 3-长期
    public int  cycleType;
    //工作时间范围
    public String  jobDate;
    public String  jobTime;
    public String contactNo;
    public String contactWay;
    public String minSalaryUnit;
    public String maxAge;
    public String minAge;
    public String diploma;
    public String gender;
    public String heightRequire;
    public String needLiveExper;
    public String needHealth;
    public String smsNotice;
    public int deadlineCycle;
    //区域
    public int areaId = -1;
    public String code;  //验证码
    public int publishTownId = 0;  //县级市  北京 无需填写
    public String townName;  //县级市展示名称  北京 无需填写
    public String addressDetail;  //详细地址
    public String addressBuilding;  //楼牌
    public String address;     //地址 (备用字段)
    public String lat; //纬度
    public String lon; //经度
    public String needPicture; //报名时是否需要头像，0-不需要 1-需要，默认为0
    public int height; //	身高
}
