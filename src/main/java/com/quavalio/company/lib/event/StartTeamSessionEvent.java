/*
 * Event naming a team session id; EventSubscriber creates it with the groupId value it receives
 * from Flutter.
 */
package com.quavalio.company.lib.event;

public class StartTeamSessionEvent {
    public String teamSessionId;

    public StartTeamSessionEvent(String teamSessionId) {
        this.teamSessionId = teamSessionId;
    }

    public String getTeamSessionId() {
        return teamSessionId;
    }

    public void setTeamSessionId(String teamSessionId) {
        this.teamSessionId = teamSessionId;
    }

}
