/*
 * Holds app ids, keys and secrets for several push channels; each one starts as an empty string
 * rather than null.
 */
package com.obdatix.mobile.qtspush.entity;

public class QtsConfig {
    public String miAppId = "";
    public String miAppKey = "";
    public String hmsAppId = "";
    public String vivoAppId = "";
    public String aliAppId = "";
    public String aliAppSecret = "";
    public String oppoAppKey = "";
    public String oppoAppSecret = "";
}
