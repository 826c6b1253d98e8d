/*
 * Holds an integer publish type and a string code.
 */
package com.quavalio.component.user.entity;

public class VerifyCodeBean {
    public int publishType;
    public String code;
}
