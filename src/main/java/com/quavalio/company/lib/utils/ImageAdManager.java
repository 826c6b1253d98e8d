/*
 * Fetches splash-screen image ads, caches today's and tomorrow's ad windows in preferences, and
 * later shows whichever window contains the current time. requestAd asks the module service for
 * module 1062 with the screen size. It unpacks the module responses by group id and hands the ad
 * payload to saveImage, which stores begin and end times plus the serialized ad and pre-caches
 * each image. showImageAd and isExistCacheAd read those times back and check today's window before
 * tomorrow's. An optional ImageCallBack receives the parsed bean just before the image is
 * displayed.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.ImageAdBean;
import com.quavalio.company.lib.bean.ImageAdResp;
import com.quavalio.company.lib.bean.MainModuleEntry;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.image.ImageLoadCallback;
import app.common.image.ImageLoaderProvider;
import com.quavalio.company.lib.utils.PreferenceHolder;
import io.reactivex.disposables.Disposable;

/**
 * 图片启动广告
 */
public class ImageAdManager {

    public static ImageAdManager mAdManager;
    /**
     * Static, yet assigned in each constructor call, so the most recently created instance decides
     * which service requestAd uses.
     */
    public static CommonApiService service;
    public ImageCallBack mImageCallBack;

    public static final String FORMAT = "yyyy-MM-dd";
    public static final String KEY_TODAY_B = "today_ad_begin";
    public static final String KEY_TODAY_E = "today_ad_end";
    public static final String KEY_TODAY_URL = "today_ad_url";

    public static final String KEY_TOMORROW_B = "tomorrow_ad_begin";
    public static final String KEY_TOMORROW_E = "tomorrow_ad_end";
    public static final String KEY_TOMORROW_URL = "tomorrow_ad_url";


    public interface ImageCallBack {
        void onLoadBean(ImageAdBean bean);
    }

    public static ImageAdManager getInstant() {
        if (mAdManager == null) {
            mAdManager = new ImageAdManager();
        }
        return mAdManager;
    }

    public ImageAdManager() {
        service = DiscipleHttp.create(CommonApiService.class);
    }

    //请求广告
    public void requestAd(final Context context) {
        if (service == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The screen size is sent with the request.
        params.put("width", String.valueOf(ScreenUtils.getScreenWidth(context)));
        params.put("height", String.valueOf(ScreenUtils.getScreenHeight(context)));

        GeneralModule module = new GeneralModule();
        // 1062: 启动图片广告模块
        module.addModule(1062, params);

        service.getModuleList(module.getModuleJsonData())
                .compose(new DefaultTransformer<>(context))
                .subscribe(new BaseObserver<BaseResponse<List<MainModuleEntry>>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<MainModuleEntry>> response) {
                        // Responses whose code is not 4000 are ignored, and the cached ads are
                        // kept.
                        if (response == null || response.getCode().intValue() != 4000) {
                            return;
                        }
                        try {
                            SparseArray<BaseResponse> sparseArray = new SparseArray<>();
                            List<MainModuleEntry> moduleEntries = response.getData();
                            if (moduleEntries == null) {
                                return;
                            }
                            GeneralEntry moduleEntry;
                            // Only GeneralEntry items are indexed, and a later entry with the same
                            // groupId overwrites an earlier one.
                            for (Object moduleEntry1 : moduleEntries) {
                                if (moduleEntry1 instanceof GeneralEntry) {
                                    moduleEntry = (GeneralEntry) moduleEntry1;
                                    sparseArray.put(moduleEntry.groupId, moduleEntry.response);
                                }
                            }
                            // When the ad module is absent, the method returns without clearing
                            // the cache, unlike the failed-module case below, which wipes both
                            // days.
                            if (sparseArray.size() == 0) {
                                return;
                            }

                            if (sparseArray.get(1062) == null) {
                                return;
                            }

                            BaseResponse baseResponse = sparseArray.get(1062);
                            if (baseResponse == null || !baseResponse.getSuccess() || baseResponse.getData() == null) {
                                ImageAdManager.this.saveImage(QUtils.getContext(),null);
                                return;
                            }
                            // The module's data is cast straight to ImageAdResp, and a mismatch is
                            // swallowed by the empty catch below.
                            ImageAdResp bean = (ImageAdResp) baseResponse.getData();
                            ImageAdManager.this.saveImage(QUtils.getContext(),bean);
                        } catch (Exception e) {
                        }
                    }
                });

    }

    /**
     * A null bean clears both days, while a bean with a missing day or a begin time of 0 clears
     * only that day, so a begin time of 0 means no ad.
     */
    public void saveImage(Context context, @Nullable ImageAdResp bean) {
        if (bean == null) {
            clearAdCache(KEY_TODAY_B, KEY_TODAY_E, KEY_TODAY_URL);
            clearAdCache(KEY_TOMORROW_B, KEY_TOMORROW_E, KEY_TOMORROW_URL);
            return;
        }
        Gson lGson = new Gson();
        //存储今日的广告时间
        if (bean.getToday() == null || bean.getToday().getBeginTime() == 0) {
            clearAdCache(KEY_TODAY_B, KEY_TODAY_E, KEY_TODAY_URL);
        } else {
            PreferenceHolder.INSTANCE.putLong(KEY_TODAY_B, bean.getToday().getBeginTime());
            PreferenceHolder.INSTANCE.putLong(KEY_TODAY_E, bean.getToday().getEndTime());
            // Under the URL key, the whole day object is stored as JSON, and showImage later
            // parses it back as an ImageAdBean.
            PreferenceHolder.INSTANCE.putString(KEY_TODAY_URL, lGson.toJson(bean.getToday()));
            // The image is fetched into the loader cache now, so it can show at launch without
            // waiting on the network.
            ImageLoaderProvider.getLoader().cacheOnly(context,bean.getToday().image);

        }
        //存储明天的广告时间
        if (bean.getTomorrow() == null || bean.getTomorrow().getBeginTime() == 0) {
            clearAdCache(KEY_TOMORROW_B, KEY_TOMORROW_E, KEY_TOMORROW_URL);
        } else {
            PreferenceHolder.INSTANCE.putLong(KEY_TOMORROW_B, bean.getTomorrow().getBeginTime());
            PreferenceHolder.INSTANCE.putLong(KEY_TOMORROW_E, bean.getTomorrow().getEndTime());
            PreferenceHolder.INSTANCE.putString(KEY_TOMORROW_URL, lGson.toJson(bean.getTomorrow()));
            ImageLoaderProvider.getLoader().cacheOnly(context,bean.getTomorrow().image);
        }
    }

    public void showImageAd(ImageView mIvLogo, @NonNull ImageLoadCallback loadCallback) {
        long toady = System.currentTimeMillis();
        long todayB = PreferenceHolder.INSTANCE.getLong(KEY_TODAY_B);
        long todayE = PreferenceHolder.INSTANCE.getLong(KEY_TODAY_E);
        long tomorrowB = PreferenceHolder.INSTANCE.getLong(KEY_TOMORROW_B);
        long tomorrowE = PreferenceHolder.INSTANCE.getLong(KEY_TOMORROW_E);
        // Both bounds are inclusive; with a begin time of 1000, an end time of 2000 and a current
        // time of 1500, today's ad is shown. After clearAdCache sets both bounds to 0, this check
        // fails for any current time after the epoch.
        if (todayB <= toady && todayE >= toady) {
            showImage(mIvLogo, loadCallback, PreferenceHolder.INSTANCE.getString(KEY_TODAY_URL));
        } else if (tomorrowB <= toady && tomorrowE >= toady) {
            showImage(mIvLogo, loadCallback, PreferenceHolder.INSTANCE.getString(KEY_TOMORROW_URL));
        } else {
            // The callback is always told about a failure when neither window matches, so the
            // caller can move on without an ad.
            loadCallback.onLoadFailed(new Exception());
        }

    }

    private void showImage(ImageView mIvLogo, @NonNull ImageLoadCallback loadCallback, String url) {
        if (TextUtils.isEmpty(url)) {
            loadCallback.onLoadFailed(new Exception());
            return;
        }
        try {
            Gson lGson = new Gson();
            // The stored string is JSON, so a malformed value goes to onLoadFailed through the
            // catch below.
            ImageAdBean bean = lGson.fromJson(url, ImageAdBean.class);
            if (mImageCallBack != null) {
                // The listener sees the ad data before the image starts to load.
                mImageCallBack.onLoadBean(bean);
            }
            ImageLoaderProvider.getLoader().displayImage(mIvLogo, bean.image, loadCallback);
        } catch (Exception e) {
            e.printStackTrace();
            loadCallback.onLoadFailed(e);
        }
    }

    /**
     * Uses the same window test as showImageAd, but only reports whether an ad would be chosen.
     */
    public boolean isExistCacheAd() {
        long toady = System.currentTimeMillis();
        long todayB = PreferenceHolder.INSTANCE.getLong(KEY_TODAY_B);
        long todayE = PreferenceHolder.INSTANCE.getLong(KEY_TODAY_E);
        long tomorrowB = PreferenceHolder.INSTANCE.getLong(KEY_TOMORROW_B);
        long tomorrowE = PreferenceHolder.INSTANCE.getLong(KEY_TOMORROW_E);
        if (todayB <= toady && todayE >= toady) {
            return true;
        } else if (tomorrowB <= toady && tomorrowE >= toady) {
            return true;
        }

        return false;

    }

    private void deleteImage(Context context) {
        PreferenceHolder.INSTANCE.putString(KEY_TODAY_B, "");
        PreferenceHolder.INSTANCE.putString(KEY_TODAY_URL, "");
        PreferenceHolder.INSTANCE.putString(KEY_TOMORROW_URL, "");
    }


    /**
     * Zero times make the window test in showImageAd fail, and the empty URL makes showImage
     * report a failure.
     */
    private void clearAdCache(String KEY_B, String KEY_E, String KEY_URL) {
        PreferenceHolder.INSTANCE.putLong(KEY_B, 0);
        PreferenceHolder.INSTANCE.putLong(KEY_E, 0);
        PreferenceHolder.INSTANCE.putString(KEY_URL, "");

    }

    public ImageCallBack getImageCallBack() {
        return mImageCallBack;
    }

    public void setImageCallBack(ImageCallBack mImageCallBack) {
        this.mImageCallBack = mImageCallBack;
    }

    public void removeImageCallBack() {
        this.mImageCallBack = null;
    }
}
