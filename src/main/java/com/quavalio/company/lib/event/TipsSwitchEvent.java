package com.quavalio.company.lib.event;

/**
 * The tips shown for the notification switches must be refreshed.
 */
public class TipsSwitchEvent {
}
