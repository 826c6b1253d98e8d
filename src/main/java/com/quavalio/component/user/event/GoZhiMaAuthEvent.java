/*
 * Empty type whose instances carry no data beyond their class.
 */
package com.quavalio.component.user.event;

public class GoZhiMaAuthEvent {
}
