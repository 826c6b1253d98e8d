package com.quavalio.company.lib.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavalio.company.lib.bean.LocationInfoEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.listener.GetLocationInfoEvent;
import com.quavalio.company.lib.listener.LocationFailedEvent;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.RxBus;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot locating through the Baidu location client. A good fix (GPS or network) is kept in
 * BaseParamsConstants.LATITUDE / LONGITUDE and posted as a GetLocationInfoEvent, a failed one as a
 * LocationFailedEvent; then each waiting listener gets the fix once and is dropped.
 */
public class RouteTrackUtil implements BDLocationListener {

    /**
     * Gets the fix of one start: implement the form you need, the raw fix (failed ones too) or the
     * position (null when the fix failed).
     */
    public interface SingleLocationListener {
        default void getLocation(BDLocation location) {
        }

        default void getLocation(LocationInfoEntity locationInfoEntity) {
        }
    }

    /**
     * Told when a start has ended, with or without a fix.
     */
    public interface LocationFinishListener {
        void onFinish();
    }

    public static final String KEY_LOCATION_TIME = "locationTime";
    public static final long ONE_HOUR = 60 * 60 * 1000L;

    private final List<LocationFinishListener> mFinishCallbacks = new ArrayList<>();

    /**
     * True when the last good fix is more than an hour old, or there is none.
     */
    public static boolean isOver1HourLocation(Context context) {
        return System.currentTimeMillis() - PreferenceHolder.INSTANCE.getLong(KEY_LOCATION_TIME) > ONE_HOUR;
    }

    /**
     * Joins the listener to the ones waiting and starts locating.
     */
    public void startAddLocation(SingleLocationListener listener) {
        startLocation(listener);
    }

    public void startLocation(LocationFinishListener listener) {
        if (listener != null && !mFinishCallbacks.contains(listener)) {
            mFinishCallbacks.add(listener);
        }
        startLocation((SingleLocationListener) null);
    }

    private static volatile RouteTrackUtil instance;
    private LocationClient mLocationClient;
    private final List<SingleLocationListener> mCallbacks = new ArrayList<>();

    public static RouteTrackUtil getInstance() {
        if (instance == null) {
            synchronized (RouteTrackUtil.class) {
                if (instance == null) {
                    instance = new RouteTrackUtil();
                }
            }
        }
        return instance;
    }

    public void startLocation() {
        startLocation((SingleLocationListener) null);
    }

    public void startLocation(SingleLocationListener listener) {
        if (listener != null && !mCallbacks.contains(listener)) {
            mCallbacks.add(listener);
        }
        if (mLocationClient == null) {
            LocationClientOption option = new LocationClientOption();
            option.setScanSpan(0);
            mLocationClient = new LocationClient(QUtils.getContext(), option);
            mLocationClient.registerLocationListener(this);
        }
        mLocationClient.stop();
        mLocationClient.start();
    }

    public void removeCallback(SingleLocationListener listener) {
        mCallbacks.remove(listener);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        mLocationClient.stop();
        LocationInfoEntity entity = null;
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
            BaseParamsConstants.LATITUDE = String.valueOf(location.getLatitude());
            BaseParamsConstants.LONGITUDE = String.valueOf(location.getLongitude());
            PreferenceHolder.INSTANCE.putString(BaseParamsConstants.KEY_LATITUDE, BaseParamsConstants.LATITUDE);
            PreferenceHolder.INSTANCE.putString(BaseParamsConstants.KEY_LONGITUDE, BaseParamsConstants.LONGITUDE);
            PreferenceHolder.INSTANCE.putLong(KEY_LOCATION_TIME, System.currentTimeMillis());
            entity = new LocationInfoEntity(location.getLatitude(), location.getLongitude(), location.getCity());
            RxBus.getInstance().post(new GetLocationInfoEvent(location));
        } else {
            RxBus.getInstance().post(new LocationFailedEvent());
        }
        List<SingleLocationListener> listeners = new ArrayList<>(mCallbacks);
        mCallbacks.clear();
        List<LocationFinishListener> finishListeners = new ArrayList<>(mFinishCallbacks);
        mFinishCallbacks.clear();
        for (SingleLocationListener listener : listeners) {
            listener.getLocation(location);
            listener.getLocation(entity);
        }
        for (LocationFinishListener listener : finishListeners) {
            listener.onFinish();
        }
    }
}
