/*
 * Holds whether the account's mail is authenticated and the mail address; the isAuthMail field is
 * read by isIsAuthMail and written by setIsAuthMail.
 */
package com.quavalio.component.user.model;

public class AuthMailResp {
    public boolean isAuthMail;
    public String email;

    public String getEmail() {
        return email;
    }

    public boolean isIsAuthMail() {
        return isAuthMail;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIsAuthMail(boolean isAuthMail) {
        this.isAuthMail = isAuthMail;
    }
}
