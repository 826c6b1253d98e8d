/*
 * Holds one page of job entries: pageNum, pageSize and totalCount describe the paging, and results
 * holds the entries. The outer class is a plain holder, but its nested Results type is Parcelable,
 * so single entries can pass through Android Parcels on their own. Parceling depends on
 * writeToParcel and the Parcel constructor keeping the same field order.
 */
package com.quavalio.company.jobs.manager.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectJobEntity {

    public int pageNum;
    public int pageSize;
    public int totalCount;
    /**
     * This is null until set. getResults returns this same list, so a caller that adds to it
     * changes the page held here.
     */
    public List<Results> results;

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Results> getResults() {
        return results;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResults(List<Results> results) {
        this.results = results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * Static nested, so it is created without an outer SelectJobEntity. It has both a no-arg
     * constructor and a Parcel constructor.
     */
    public static class Results implements Parcelable {

        public int jobCount;
        public long partJobId;
        public boolean open;
        public String jobTime;
        public String salary;

        public String title;

        public String townName;

        /**
         * townId is a String here, while partJobId and speedInductionId are numeric.
         */
        public String townId;

        public int speedInductionId;

        public Results() {
        }

        public int getJobCount() {
            return jobCount;
        }

        public long getPartJobId() {
            return partJobId;
        }

        public String getSalary() {
            return salary;
        }

        public String getTitle() {
            return title;
        }

        public String getTownName() {
            return townName;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }

        public void setPartJobId(long partJobId) {
            this.partJobId = partJobId;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public String getTownId() {
            return townId;
        }

        public void setTownId(String townId) {
            this.townId = townId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        // Write order must match the read order in Results(Parcel)
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.jobCount);
            dest.writeLong(this.partJobId);
            dest.writeString(this.salary);
            dest.writeString(this.title);
            dest.writeString(this.townName);
            dest.writeString(this.townId);
            dest.writeString(this.jobTime);
            dest.writeInt(this.speedInductionId);
            // open is stored as one byte, 1 for true and 0 for false. It goes last so it matches
            // the last read in Results(Parcel).
            dest.writeByte(this.open ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads in exactly the sequence writeToParcel wrote: int, long, five strings, int, then
         * the open byte. Adding a field means adding it at the same position on both sides.
         */
        public Results(Parcel in) {
            this.jobCount = in.readInt();
            this.partJobId = in.readLong();
            this.salary = in.readString();
            this.title = in.readString();
            this.townName = in.readString();
            this.townId = in.readString();
            this.jobTime = in.readString();
            this.speedInductionId = in.readInt();
            // Any nonzero byte reads as true. A written 1 gives 1 != 0, which is true, and a 0
            // gives false.
            this.open = in.readByte() != 0;
        }

        /**
         * The framework uses this to rebuild Results from a Parcel. newArray returns a null-filled
         * array of the given size.
         */
        public static final Creator<Results> CREATOR = new Creator<Results>() {
            @Override
            public Results createFromParcel(Parcel source) {
                return new Results(source);
            }

            @Override
            public Results[] newArray(int size) {
                return new Results[size];
            }
        };

        public String getJobTime() {
            return jobTime;
        }

        public void setJobTime(String jobTime) {
            this.jobTime = jobTime;
        }

        public int getSpeedInductionId() {
            return speedInductionId;
        }

        public void setSpeedInductionId(int speedInductionId) {
            this.speedInductionId = speedInductionId;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
