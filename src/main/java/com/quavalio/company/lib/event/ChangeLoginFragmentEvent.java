package com.quavalio.company.lib.event;

/**
 * Switches the login page to another way of logging in (0 one-tap, 1 phone number).
 */
public class ChangeLoginFragmentEvent {

    public int type;

    public ChangeLoginFragmentEvent(int type) {
        this.type = type;
    }
}
