/*
 * Declares the listener a resume filter calls for condition picks, batch mode, part-time job and
 * priority choices, and expanding or collapsing; onBatchClick alone returns a boolean result.
 */
package com.quavalio.company.resume.callback;

import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeProrityEntity;

public interface ResumeFilterCallback {
    void onConditionClick(Integer type, String id, String name, String eventId);
    boolean onBatchClick();
    void onPartJobClick(ResumePartJobEntity resumePartJobEntity);
    void onProrityClick(ResumeProrityEntity priority);
    void onExpand(Boolean expand);
}
