package com.quavalio.company.jobs.entity;

/**
 * Answer of claiming the gift point cards: status true when given, message for the user.
 */
public class PointCardGiveEntity {
    public boolean status;
    public String message;
}
