/*
 * Holds one listing's live speed-up state and turns it into display text. getStatus works out the
 * effective status from speedStatus, turning a pause into 21 when the target exceeds the balance.
 * getButtonText, getTagSpeed and getTips each switch on that result, so all three follow the same
 * status. getTagClass and getPercent format the class rank and today's apply ratio.
 */
package com.quavalio.component.user.entity;

public class TraceSpeedListItemEntity {

    /**
     * 为0表示从未加速，
     * 1表示加速中
     * 2表示加速暂停
     * 5表示预约加速
     * 21表示加速暂停(金额不足)
     */
    public static final int TYPE_A = 1; //加速中
    public static final int TYPE_B = 2; //加速暂停
    public static final int TYPE_C = 0; //从未加速
    public static final int TYPE_D = 5; //预约加速
    /**
     * TYPE_E equals the value getStatus returns for a pause with too little balance, so this case
     * can arise even when speedStatus holds 2.
     */
    public static final int TYPE_E = 21; //加速暂停(余额不足)

    public long speedId; //实时加速id
    public long partJobId; //兼职id
    public String title;
    public String conversionRate; //转化率
    public int speedStatus; // 加速状态0未开启；1加速中；2暂停

    public long todayExpPv;
    public long todayApplyNum;
    public long totalExpPv;
    public int speedType; //加速类型

    public String tip;
    public int targetAmount;
    public int balanceAmount;
    public int classRank; //同类排名

    /**
     * Picks the running text from speedType 1 to 4. Any other type, including 0, keeps the default
     * text set first.
     */
    private String getSpeedTypeMsg() {
        String msg = "普通加速中";
        switch (speedType) {
            case 1:
                msg = "加速中";
                break;
            case 2:
                msg = "快速加速中";
                break;
            case 3:
                msg = "特快加速中";
                break;
            case 4:
                msg = "超级加速中";
                break;

        }
        return msg;
    }


    public int getClassRank() {
        return classRank;
    }

    public int getBalanceAmount() {
        return balanceAmount;
    }

    /**
     * A status outside the five constants leaves the text empty. When the item is running, the
     * text comes from getSpeedTypeMsg, so it changes with speedType.
     */
    public String getButtonText() {
        String buttonText = "";
        switch (getStatus()) {
            case TYPE_A:
                buttonText = getSpeedTypeMsg();
                break;
            case TYPE_B:
                buttonText = "继续加速";
                break;
            case TYPE_C:
                buttonText = "立即加速";
                break;
            case TYPE_D:
                buttonText = "加速预约中";
                break;
            case TYPE_E:
                buttonText = "充值并加速";
                break;
        }
        return buttonText;
    }

    public void setBalanceAmount(int balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setClassRank(int classRank) {
        this.classRank = classRank;
    }

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public int getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(int targetAmount) {
        this.targetAmount = targetAmount;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public long getSpeedId() {
        return speedId;
    }

    public void setSpeedId(long speedId) {
        this.speedId = speedId;
    }

    public int getSpeedStatus() {
        return speedStatus;
    }

    public void setSpeedStatus(int speedStatus) {
        this.speedStatus = speedStatus;
    }

    public int getSpeedType() {
        return speedType;
    }

    public void setSpeedType(int speedType) {
        this.speedType = speedType;
    }

    /**
     * Ranks 1 to 99 are shown by number, while 0 and ranks of 100 or more fall back to the 99+
     * text. For example, 5 shows rank 5, and both 0 and 150 give the fallback. A negative rank
     * passes both checks and is shown as it is.
     */
    public String getTagClass() {
        return classRank < 100 && classRank != 0 ? "同类目第" + classRank + "名" : "同类目第99+名";
    }

    public String getTagSpeed() {
        String tagSpeed = "";
        // Status 0 and any unknown status give an empty tag.
        switch (getStatus()) {
            case TYPE_A:
                tagSpeed = "加速中";
                break;
            case TYPE_B:
                tagSpeed = "加速已暂停";
                break;
            case TYPE_C:
                break;
            case TYPE_D:
                tagSpeed = "预约加速";
                break;
            case TYPE_E:
                tagSpeed = "加速暂停";
                break;
        }
        return tagSpeed;
    }

    public int getStatus() {
        //为0表示从未加速，1表示加速中，2表示加速暂停，5表示预约加速,21表示加速暂停(余额不足)
        if (speedStatus == 2 && targetAmount > balanceAmount) {
            return 21;
        } else {
            return speedStatus;
        }


    }

    public String getTips() {
        String tips = "";
        switch (getStatus()) {
            case TYPE_A:
                // The running and paused texts hold fixed literal counts; no field of this class
                // feeds them.
                tips = "已加速获得 " + 777 + " 曝光";
                break;
            case TYPE_B:
                tips = "已加速获得 " + 1211 + " 曝光";
                break;
            case TYPE_C:
                // The tip field is returned as stored, so this case can yield null. Every other
                // case yields a non-null string.
                tips = this.tip;
                break;
            case TYPE_D:
                break;
            case TYPE_E:
                tips = "充值点卡 继续提升曝光";
                break;
            default:
                tips = "";
                break;

        }
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public long getTodayApplyNum() {
        return todayApplyNum;
    }

    public long getTodayExpPv() {
        return todayExpPv;
    }

    public void setTodayApplyNum(long todayApplyNum) {
        this.todayApplyNum = todayApplyNum;
    }

    public void setTodayExpPv(long todayExpPv) {
        this.todayExpPv = todayExpPv;
    }

    public long getTotalExpPv() {
        return totalExpPv;
    }

    public String getPercent() {
        double target = 0;

        // Guarding a zero pv keeps the ratio at 0 instead of dividing by zero, so the text then
        // reads 0.0%.
        if (this.todayExpPv != 0) {
            target = (double) this.todayApplyNum / (double) this.todayExpPv;
        }

        // The double is joined to the text without rounding. For example, 1 apply over 4 views
        // gives 0.25, times 100 is 25.0, so the text is 25.0%. A ratio with a long fraction prints
        // every digit.
        return target * 100 + "%";
    }

    public void setTotalExpPv(long totalExpPv) {
        this.totalExpPv = totalExpPv;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }
}
