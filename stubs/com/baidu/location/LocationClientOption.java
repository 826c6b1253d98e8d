// Stand-in for the Baidu Location SDK (com.baidu.location.LocationClientOption): a plain JVM stand-in with the members the code calls.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode locationMode = LocationMode.Hight_Accuracy;
    public String coorType = "gcj02";
    public int scanSpan;
    public boolean isNeedAddress;
    public boolean openGps;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean need) { this.isNeedAddress = need; }
    /**
     * This setter and the two below ignore their argument in this stub, whereas the Baidu SDK
     * records each choice on the option.
     */
    public void setNeedDeviceDirect(boolean need) { }
    public void setOpenGps(boolean open) { this.openGps = open; }
    public void setAddrType(String addrType) { this.isNeedAddress = "all".equals(addrType); }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
}
