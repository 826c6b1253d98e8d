package com.quavalio.company.lib.event;

/**
 * The work address picked on the map page for the job being published: the place, its city and
 * district, the city's id and the point. Posted on the event bus; the Flutter publish page gets it
 * under this class's name.
 */
public class PublishJobUpdateJobLocationNotification {
    public String title;
    public String address;
    public String cityName;
    public String district;
    public int cityId;
    public Point point;

    public static class Point {
        public double lon;
        public double lat;

        public Point(double lon, double lat) {
            this.lon = lon;
            this.lat = lat;
        }
    }
}
