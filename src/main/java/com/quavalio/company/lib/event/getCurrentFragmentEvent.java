package com.quavalio.company.lib.event;

/**
 * Asks the main page which tab it shows (answered with setCurrentFragmentEvent).
 */
public class getCurrentFragmentEvent {
}
