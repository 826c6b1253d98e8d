/*
 * Serializable holder for one tracking record: an event ID string plus five long identifiers. The
 * fields are public and also have plain getters and setters. The long fields read as 0 until they
 * are set.
 */
package com.quavalio.company.lib.statistics;

import java.io.Serializable;

public class QTStatisticsBean implements Serializable {
    /**
     * This is meant to hold one of the IDs in EventIDs. It stays null if never set.
     */
    public String eventId;
    public long taskId;
    public long partJobId;
    public long activityId;
    public long resourceId;
    public long practiceId;


    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(long practiceId) {
        this.practiceId = practiceId;
    }

    /**
     * Prints every field in declaration order with the event ID in single quotes. A null event ID
     * prints as null, and an unset long prints as 0.
     */
    @Override
    public String toString() {
        return "QTStatisticsBean{" +
                "eventId='" + eventId + '\'' +
                ", taskId=" + taskId +
                ", partJobId=" + partJobId +
                ", activityId=" + activityId +
                ", resourceId=" + resourceId +
                ", practiceId=" + practiceId +
                '}';
    }
}
