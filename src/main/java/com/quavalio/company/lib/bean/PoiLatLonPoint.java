package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * A place's position in a POI search answer to Flutter.
 */
public class PoiLatLonPoint implements Serializable {
    public double latitude;
    public double longitude;
}
