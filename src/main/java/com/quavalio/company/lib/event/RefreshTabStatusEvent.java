package com.quavalio.company.lib.event;

/**
 * The main page reloads the state of its bottom tabs.
 */
public class RefreshTabStatusEvent {
}
