/*
 * Marker event with no data, sent as a signal.
 */
package com.quavalio.company.lib.event;

public class GetLeadAuthInfoSuccess {

    public GetLeadAuthInfoSuccess() {
    }
}
