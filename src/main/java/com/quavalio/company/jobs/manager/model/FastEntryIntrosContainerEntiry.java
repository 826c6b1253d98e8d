/*
 * Pairs a FastEntryOrderBean with a SpeedRecruitIntroEntity so that both can be passed around as
 * one Serializable object.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FastEntryIntrosContainerEntiry implements Serializable {
    public FastEntryOrderBean isOpenBean;
    public SpeedRecruitIntroEntity speedRecruitIntro;
}
