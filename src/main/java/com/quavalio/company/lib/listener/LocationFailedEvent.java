/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.quavalio.company.lib.listener;

public class LocationFailedEvent {
}
