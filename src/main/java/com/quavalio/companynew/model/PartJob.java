/*
 * Holds one part-time job record as plain mutable fields, with a getter and setter for each and no
 * checks, conversion or derived values. Callers either build it in one step through the
 * fourteen-argument constructor, or start from the empty constructor and fill the fields through
 * setters. Fields are package-private, so other classes in this package can read and write them
 * directly without going through the accessors.
 */
package com.quavalio.companynew.model;

public class PartJob {

    String addressDetail;
    int areaId;
    int townId;
    String clearingFormkey;
    String clearingFormchinese;
    int entryCount;
    int jobCount;
    String jobTime;
    /**
     * Held as a long while areaId and townId are int, so it accepts values beyond the int range;
     * passing an int here widens without loss.
     */
    long partJobId;
    String partJobLogo;
    String partJobTitle;
    String salaryTimeUnitkey;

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

    public String getClearingFormkey() {
        return clearingFormkey;
    }

    public void setClearingFormkey(String clearingFormkey) {
        this.clearingFormkey = clearingFormkey;
    }

    public String getClearingFormchinese() {
        return clearingFormchinese;
    }

    public void setClearingFormchinese(String clearingFormchinese) {
        this.clearingFormchinese = clearingFormchinese;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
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

    public String getSalaryTimeUnitkey() {
        return salaryTimeUnitkey;
    }

    public void setSalaryTimeUnitkey(String salaryTimeUnitkey) {
        this.salaryTimeUnitkey = salaryTimeUnitkey;
    }

    public String getPartJobTitlechinese() {
        return partJobTitlechinese;
    }

    public void setPartJobTitlechinese(String partJobTitlechinese) {
        this.partJobTitlechinese = partJobTitlechinese;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    /**
     * These two fields come after the accessors that use them, which has no effect on access in
     * Java; they are also the last two constructor parameters.
     */
    String partJobTitlechinese;
    /**
     * A double, so a decimal amount such as 0.1 is stored as the nearest binary value rather than
     * exactly.
     */
    double salaryUnit;

    /**
     * Assigns every argument to the field of the same name without checks, so nulls and negative
     * counts are stored as given. Many parameters share a type (eight Strings and four ints), so
     * swapping two of the same type still compiles and silently puts the values in the wrong
     * fields.
     */
    public PartJob(String addressDetail, int areaId, int townId, String clearingFormkey, String clearingFormchinese, int entryCount, int jobCount, String jobTime, long partJobId, String partJobLogo, String partJobTitle, String salaryTimeUnitkey, String partJobTitlechinese, double salaryUnit) {
        this.addressDetail = addressDetail;
        this.areaId = areaId;
        this.townId = townId;
        this.clearingFormkey = clearingFormkey;
        this.clearingFormchinese = clearingFormchinese;
        this.entryCount = entryCount;
        this.jobCount = jobCount;
        this.jobTime = jobTime;
        this.partJobId = partJobId;
        this.partJobLogo = partJobLogo;
        this.partJobTitle = partJobTitle;
        this.salaryTimeUnitkey = salaryTimeUnitkey;
        this.partJobTitlechinese = partJobTitlechinese;
        this.salaryUnit = salaryUnit;
    }

    /**
     * Leaves every field at its Java default (null for the Strings, 0 for the ints and the long,
     * 0.0 for salaryUnit) until setters fill it in.
     */
    public PartJob() {
    }
}
