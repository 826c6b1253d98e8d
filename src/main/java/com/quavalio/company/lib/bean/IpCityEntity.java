/*
 * Serializable holder for an IP address, a town id, a nullable type code and a free-form map of
 * extra location data.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;
import java.util.Map;

public class IpCityEntity implements Serializable {

    public String ipAddress;
    public String townId;
    public Map<String, Object> extraLocationInfo;
    public Integer type;
}
