package com.quavalio.company.lib.event;

/**
 * The cloud-resume authorization page came back: whether it was granted and the one-time token.
 */
public class AuthorizeCallbackEvent {
    public boolean success;
    public String onceToken;
}
