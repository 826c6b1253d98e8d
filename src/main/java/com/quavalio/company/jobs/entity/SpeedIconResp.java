package com.quavalio.company.jobs.entity;

/**
 * Declares no fields or methods, so its instances carry no data.
 */
public class SpeedIconResp {

}
