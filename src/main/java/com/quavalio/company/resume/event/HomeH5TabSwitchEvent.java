/*
 * Serializable event carrying a segment index and a job id, published under the notification name
 * given in its annotation.
 */
package com.quavalio.company.resume.event;

import com.obdatix.bus_annotation.FlutterEventName;

import java.io.Serializable;

@FlutterEventName("kCandidateChangeSegmentIndexNotification")
public class HomeH5TabSwitchEvent implements Serializable {

    public int pageSegmentIndex;
    public long jobId;

    /**
     * The no-arg constructor leaves both fields at zero, and the public fields can be set
     * afterwards.
     */
    public HomeH5TabSwitchEvent() {

    }

    public HomeH5TabSwitchEvent(int pageSegmentIndex, long jobId) {
        this.pageSegmentIndex = pageSegmentIndex;
        this.jobId = jobId;
    }

}
