package com.quavalio.company.lib.event;

/**
 * A job was put on top; the job list refreshes.
 */
public class JobTopEvent {
}
