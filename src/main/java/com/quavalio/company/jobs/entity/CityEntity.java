/*
 * Serializable holder of an integer city id and its lat and lon doubles.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class CityEntity implements Serializable {
    public int id;
    public double lat;
    public double lon;

}
