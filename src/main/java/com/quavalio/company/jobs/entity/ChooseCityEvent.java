/*
 * Serializable event carrying a chosen city's id and name as strings, bound to the Flutter event
 * name "PublishChooseCityNotification".
 */
package com.quavalio.company.jobs.entity;

import com.obdatix.bus_annotation.FlutterEventName;

import java.io.Serializable;

@FlutterEventName("PublishChooseCityNotification")
public class ChooseCityEvent implements Serializable {

    public String cityId;
    public String cityName;
}
