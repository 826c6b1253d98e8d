package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Response body of the CandidateService / ResumeServiceV2 call that returns it. No caller in the
 * build reads a field of it yet.
 */
@Keep
public class EntryFormInfoEntity implements Serializable {
}
