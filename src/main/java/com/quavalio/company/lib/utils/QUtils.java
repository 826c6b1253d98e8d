/*
 * Static helpers shared across the app: opening pages from server or push payloads, shaping URLs
 * and strings, loading region data from cache or assets, showing popups and dialogs, keyboard and
 * intent shortcuts, and remote-config checks for upgrades and patches. The jump methods read a
 * target plus a JSON list of typed key/value entries, turn each entry into a typed Bundle value or
 * Intent extra, then open a page by class name or by route path. universalJump and
 * universalPushJump choose between the two by whether the target starts with "/". Many methods
 * read the static context field, so init must run before them.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BlackHoleBean;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.PushDataBean;
import com.quavalio.company.lib.bean.TimeMachine;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.bean.ValueBean;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.taobao.sophix.SophixManager;
import com.umeng.socialize.utils.ContextUtil;

import tracking.click.ClickTracker;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QUtils {
    public static final String TAG = "QUtils";
    /**
     * Application context stored by init. getContext, getString, isAppDebug, needUpdate,
     * checkOpenMsa, getLocalUnreadMsgCount, searchCityCode and the one-argument image URL methods
     * all read it, so they fail with a NullPointerException until init has run.
     */
    public static Context context;
    public static boolean mShowBuyApplyformsCard;
    public static boolean mShowBuyMemebersCard;

    public QUtils() {
        // Every constructor call throws, so the class is only used through its static members.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        checkNotNull(fragmentManager);
        checkNotNull(fragment);
        // commit() schedules the transaction instead of running it at once. Calling it after the
        // host has saved its state throws IllegalStateException.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * 商家站消息处理跳转逻辑.
     *
     * @param mContext Context 上下文
     * @param data     bean 数据
     */
    public static void blackHoleTearObjectApart(Context mContext, Object data) {
        // A null context or data only logs. Data of any type other than BlackHoleBean shows the
        // parameter-error toast.
        if (mContext != null && data != null) {
            if (data instanceof BlackHoleBean) {
                BlackHoleBean branchBeam = (BlackHoleBean) data;
                // Jump type 19 is ignored silently, with no toast and no navigation.
                if (branchBeam.getJumpType() == 19) {
                    return;
                }
                // The target is used as a fully qualified activity class name inside the caller's
                // package. Null, blank or the literal "null" (see isEmpty) counts as missing.
                String className = branchBeam.getTargetUrl();
                if (className == null || isEmpty(className.trim())) {
                    ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                    return;
                }
                Intent intent = new Intent();
                intent.setClassName(mContext, className);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(branchBeam.getShareImage())) {
                    bundle.putString("shareImage", branchBeam.getShareImage());
                }
                if (!TextUtils.isEmpty(branchBeam.getParam())) {
                    List<TimeMachine> param;
                    try {
                        // fastjson reads the param string as an array of TimeMachine entries.
                        // Malformed JSON aborts the whole jump with a toast before any page opens.
                        param = JSON.parseArray(branchBeam.getParam(), TimeMachine.class);
                    } catch (JSONException e) {
                        ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                        return;
                    }
                    if (param != null && param.size() > 0) {
                        for (TimeMachine branchLetter : param) {
                            // The loop stops at the first entry whose port type is not 4, so later
                            // entries are dropped even if they have port type 4. For [4, 3, 4],
                            // only the first entry reaches the Bundle.
                            if (branchLetter.getPortType() != 4) { // 直接退出循环
                                break;
                            }
                            // A bad number or a null type throws inside this try, is logged, and
                            // only that entry is skipped. The loop then goes on.
                            try { //根据类型把数据放入Bundle
                                // Type matching ignores case, and any unknown type is stored as a
                                // String. For example {"key":"id","type":"int","value":"12"}
                                // becomes putInt("id", 12).
                                switch (branchLetter.getType().toUpperCase()) {
                                    case "INT":
                                        bundle.putInt(branchLetter.getKey(), Integer.parseInt(branchLetter.getValue()));
                                        break;
                                    case "DOUBLE":
                                        bundle.putDouble(branchLetter.getKey(), Double.parseDouble(branchLetter.getValue()));
                                        break;
                                    case "BOOLEAN":
                                        bundle.putBoolean(branchLetter.getKey(), Boolean.parseBoolean(branchLetter.getValue()));
                                        break;
                                    case "LONG":
                                        bundle.putLong(branchLetter.getKey(), Long.parseLong(branchLetter.getValue()));
                                        break;
                                    default:
                                        bundle.putString(branchLetter.getKey(), branchLetter.getValue());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                intent.putExtras(bundle);
                try {
                    // Any exception thrown while starting the activity ends in the same toast, so
                    // callers never see it.
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                }
            } else {
                ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
            }
        } else {
            QLogUtils.d(TAG, ">>>>Context or Object is null");
        }
    }

    /**
     * 通过路由地址跳转
     *
     * @param mContext Context 上下文
     * @param data     bean 数据
     */
    public static void blackHoleTearObjectApartByAroute(Context mContext, Object data) {
        // Same checks as blackHoleTearObjectApart, but the target is a route path. The context is
        // used only for toast text.
        if (mContext != null && data != null) {
            if (data instanceof BlackHoleBean) {
                BlackHoleBean branchBeam = (BlackHoleBean) data;
                if (branchBeam.getJumpType() == 19) {
                    return;
                }
                String aroute = branchBeam.getTargetUrl();
                if (aroute == null || isEmpty(aroute.trim())) {
                    ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                    return;
                }
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(branchBeam.getShareImage())) {
                    bundle.putString("shareImage", branchBeam.getShareImage());
                }
                if (!TextUtils.isEmpty(branchBeam.getParam())) {
                    List<TimeMachine> param;
                    try {
                        param = JSON.parseArray(branchBeam.getParam(), TimeMachine.class);
                    } catch (JSONException e) {
                        ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                        return;
                    }
                    if (param != null && param.size() > 0) {
                        // This loop has no port-type filter: every entry is converted, and a
                        // failing entry is skipped without stopping the loop.
                        for (TimeMachine branchLetter : param) {
                            try { //根据类型把数据放入Bundle
                                switch (branchLetter.getType().toUpperCase()) {
                                    case "INT":
                                        bundle.putInt(branchLetter.getKey(), Integer.parseInt(branchLetter.getValue()));
                                        break;
                                    case "DOUBLE":
                                        bundle.putDouble(branchLetter.getKey(), Double.parseDouble(branchLetter.getValue()));
                                        break;
                                    case "BOOLEAN":
                                        bundle.putBoolean(branchLetter.getKey(), Boolean.parseBoolean(branchLetter.getValue()));
                                        break;
                                    case "LONG":
                                        bundle.putLong(branchLetter.getKey(), Long.parseLong(branchLetter.getValue()));
                                        break;
                                    default:
                                        bundle.putString(branchLetter.getKey(), branchLetter.getValue());
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                try {
                    // BaseActivity.launchActivity opens the route with the Bundle. A failure is
                    // turned into the parameter-error toast.
                    BaseActivity.launchActivity(aroute, bundle);
                } catch (Exception e) {
                    ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
                }
            } else {
                ToastUtils.showLongToast(mContext.getResources().getString(R.string.lib_page_params_err));
            }
        } else {
            QLogUtils.d(TAG, ">>>>Context or Object is null");
        }
    }

    /**
     * 按比例混合两种颜色（ARGB 各通道分别混合）
     */
    public static int blendColor(float ratio, int color1, int color2) {
        // Each 8-bit channel is mixed separately: ratio weights color1 and 1 - ratio weights
        // color2. Ratio 1 gives color1 and 0 gives color2. Channels stay within 0..255 only for a
        // ratio in 0..1.
        float inverseRatio = 1.0f - ratio;
        float alpha = (color1 >> 24 & 0xff) * ratio + (color2 >> 24 & 0xff) * inverseRatio;
        float red = (color1 >> 16 & 0xff) * ratio + (color2 >> 16 & 0xff) * inverseRatio;
        float green = (color1 >> 8 & 0xff) * ratio + (color2 >> 8 & 0xff) * inverseRatio;
        float blue = (color1 & 0xff) * ratio + inverseRatio * (color2 & 0xff);
        try {
            // Rounded channels are packed back as ARGB. With ratio 0.5, red 255 and red 0 give
            // 127.5, which rounds to 128.
            return Math.round(alpha) << 24 | Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
        } catch (Exception e) {
            return Color.parseColor("#000000");
        }
    }

    /**
     * 计算弹窗位置，下方空间不足时显示在锚点上方
     */
    public static int[] calculatePopWindowPos(Activity activity, View anchorView, View contentView) {
        int[] windowPos = new int[2];
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // Measuring with UNSPECIFIED gives the content's natural size before it is shown, so its
        // height and width can be used below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // Space below the anchor is the screen height minus the anchor's top and its height.
        // Example: screen 1920, anchor top 1500, height 100 leaves 320; a 400-pixel window does
        // not fit, so it goes above at y = 1500 - 400 = 1100.
        boolean isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        if (isNeedShowUp) {
            // In both cases x places the window against the right screen edge.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 打开拨号界面
     */
    public static void callOk(Context mContext, String tel) {
        if (mContext != null) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call. A failure, such as no activity handling the intent, shows the
                // wrong-number toast.
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast("电话号码有误，请确认后重试");
            }
        }
    }

    /**
     * 打开拨号界面
     */
    public static void callOk(Activity mContext, String tel) {
        if (mContext != null) {
            try {
                mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast("电话号码有误，请确认后重试");
            }
        }
    }

    /**
     * EditText 内容是否可以垂直滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // Content height minus the visible text height, which is the view height without the top
        // and bottom compound paddings. The EditText must already be laid out, because getLayout()
        // is dereferenced.
        int scrollDifference = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollDifference == 0) {
            return false;
        }
        // Returns true when the text is scrolled down or not yet at the bottom. Example: content
        // 500, visible 280 gives a difference of 220; at scrollY 0, 0 < 219, so the result is
        // true.
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // IOException from close is rethrown unchecked, so callers need no try block but
                // still see the failure. A null argument is ignored.
                throw new RuntimeException("IOException occurred. ", e);
            }
        }
    }

    public static void contactToQiYuOnline(Context context) {
        String strEncode = "";
        // Builds a query of group, optional name, platform, optional user id and app version for
        // the customer-service web page.
        StringBuilder sb = new StringBuilder("");
        sb.append("group=");
        sb.append("B");
        String chargeName = UserCacheUtils.getInstance(context).getChargeName();
        if (QTStringUtils.isNotNull(chargeName)) {
            sb.append("&name=").append(chargeName);
        }
        sb.append("&platform=android商家端");
        // An account id of "0" is treated like no account, and userId is left out.
        if (QTStringUtils.isNotNull(UserCacheUtils.getInstance(context).getAccountId()) && !UserCacheUtils.getInstance(context).getAccountId().equals("0")) {
            sb.append("&userId=" + UserCacheUtils.getInstance(context).getAccountId());
        }
        sb.append("&version=" + QPackageUtils.getVersionName(context));
        try {
            // The whole query string is encoded as one value, so "=" and "&" become %3D and %26.
            // For example, "group=B&name=X" becomes "group%3DB%26name%3DX".
            strEncode = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String movementUrl = "https://static.service.example/service/service_qmkf.html?" + strEncode;
        // Opens the in-app webview route with the built URL and a fixed title.
        QtsRouter.newInstance("/lib/webview").withString("targetUrl", movementUrl).withString("title", "咨询客服").navigation(context);
    }

    public static String dealImgUrl(String imgUrl, int w) {
        String url;
        if (!TextUtils.isEmpty(imgUrl)) {
            // Both "http" and "https" URLs match this prefix. They get an image-processing suffix
            // with a thumbnail width of w pixels; for w = 200 the suffix holds "thumbnail/200x".
            if (imgUrl.startsWith("http")) {
                url = imgUrl + "?imageslim&imageMogr2/auto-orient/thumbnail/" + w + "x/interlace/1/size-limit/80k!/";
            } else {
                // Anything else is taken as a local file path and turned into a file URI.
                url = "file://" + imgUrl;
            }
        } else {
            url = "res://com.quavalio.company/" + R.drawable.ic_logo_new;
        }
        QLogUtils.d(TAG, ">" + url);
        return url;
    }

    public static String dealImgUrl(String imgUrl) {
        String url;
        if (!TextUtils.isEmpty(imgUrl)) {
            // This overload adds the suffix to any non-empty input, local paths included. Width is
            // a third of the screen width, e.g. 1080 / 3 = 360.
            url = imgUrl + "?imageslim&imageMogr2/auto-orient/thumbnail/" + ScreenUtils.getScreenWidth(context) / 3 + "x/interlace/1/size-limit/80k!/";
        } else {
            url = "res://com.quavalio.company/" + R.drawable.ic_logo_new;
        }
        QLogUtils.d(TAG, ">" + url);
        return url;
    }

    public static String dealLogoUrl(String imgUrl) {
        String url;
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.startsWith("http")) {
                // Same rules as dealImgUrl(String, int), with a width of a third of the screen
                // width and no logging.
                url = imgUrl + "?imageslim&imageMogr2/auto-orient/thumbnail/" + ScreenUtils.getScreenWidth(context) / 3 + "x/interlace/1/size-limit/80k!/";
            } else {
                url = "file://" + imgUrl;
            }
        } else {
            url = "res://com.quavalio.company/" + R.drawable.ic_logo_new;
        }
        return url;
    }

    /**
     * 日期格式化
     *
     * @param dateFormat 格式
     * @param date       数据
     * @return 日期
     */
    public static String formatDate(String dateFormat, Date date) {
        String str;
        try {
            // A new SimpleDateFormat is built on each call with the default locale. An invalid
            // pattern throws IllegalArgumentException and falls back to the locale string below.
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            str = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback also dereferences date, so date must not be null.
            str = date.toLocaleString();
        }
        return str;
    }

    public static List<TownsBean> getACacheCitys(Context context) {
        List<TownsBean> townsList = new ArrayList<>();
        Object citysObj = UserCacheUtils.getInstance(context).getACacheCity();
        if (citysObj != null) {
            try {
                // Because of type erasure, this cast checks only that the object is a List.
                // Element types are checked only when elements are read later.
                townsList = (List<TownsBean>) citysObj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return townsList;
    }

    public static List<ProvinceBean> getACacheRegion(Context context) {
        List<ProvinceBean> provinceList = new ArrayList<>();
        Object citysObj = UserCacheUtils.getInstance(context).getACacheRegion();
        if (citysObj != null) {
            try {
                // Same erasure rule as getACacheCitys: the element type is not checked here.
                provinceList = (List<ProvinceBean>) citysObj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return provinceList;
    }

    @NonNull
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks down the chain of ContextWrapper base contexts until it reaches an Activity. A
        // view whose context only wraps the application context ends in the exception below.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("View " + view + " is not attached to an Activity");
    }

    public static List<TownsBean> getAllCitys(Context context) {
        List<TownsBean> townsResult = getACacheCitys(context);
        // 本地缓存没有，从json读取
        if (townsResult == null || townsResult.size() < 1) {
            // An empty or missing cache falls back to parsing town.json from assets.
            String json = getAssertJson("town.json", context);
            townsResult = RESTResult.toArray(json, TownsBean.class);
        }

        return townsResult;
    }

    public static List<TownsBean> getAllCitysByJson(Context context) {
        // Always parses the asset file and never reads the cache.
        String json = getAssertJson("town.json", context);
        return RESTResult.toArray(json, TownsBean.class);
    }

    public static String getAssertJson(String fileName, Context context) {
        String line;
        StringBuilder result = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // Lines are joined without their line breaks, using the platform default charset. The
        // reader is closed automatically. On IOException, whatever was read so far is returned,
        // possibly "".
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            while ((line = bufReader.readLine()) != null)
                result.append(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static List<ProvinceBean> getAssetsRegion(Context context) {
        List<ProvinceBean> list = new ArrayList<>();
        StringBuilder sb;
        BufferedReader reader = null;
        InputStreamReader isr = null;
        try {

            // Reads region.json as UTF-8. An IOException is logged and leaves list as an empty
            // list. fastjson parse failures are not caught in this method.
            isr = new InputStreamReader(context.getAssets().open("region.json"), "UTF-8");
            reader = new BufferedReader(isr);
            sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            isr.close();
            list = JSON.parseArray(sb.toString(), ProvinceBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }

    public static String getCity(String address) {
        String city;
        if (!TextUtils.isEmpty(address)) {
            int s = 0;
            int e = 0;
            // Example "浙江省杭州市西湖区": 省 is at 2 and 市 at 5, so the substring from 3 to 5 gives "杭州".
            // For "杭州市西湖区", s stays 0 and the substring from 0 to 2 gives "杭州".
            if (address.contains("省")) {
                s = address.indexOf("省");
            }
            if (address.contains("市")) {
                e = address.indexOf("市");
            }
            if (address.contains("区")) {
                address.indexOf("区");
            }
            if (s > 0 && s < e) {
                s = s + 1;
                city = address.substring(s, e);
            } else {
                // When no 市 is present, e stays 0 and this returns an empty string.
                city = address.substring(0, e);
            }
        } else {
            // An empty or null address returns a fixed default city name.
            city = "杭州";
        }

        return city;
    }

    public static Context getContext() {
        // Throws NullPointerException with a message instead of returning null when init has not
        // run.
        if (context != null) return context;
        throw new NullPointerException("u should init first");
    }

    public static int getLocalUnreadMsgCount() {
        String localUnreadMsgCount = UserCacheUtils.getInstance(context).getLocalUnreadMessageCount();
        int LocalUnreadMsgCount = 0;
        if (!TextUtils.isEmpty(localUnreadMsgCount)) {
            // A cached count that is not a number is logged and read as 0.
            try {
                LocalUnreadMsgCount = Integer.parseInt(localUnreadMsgCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return LocalUnreadMsgCount;
    }

    public static int getNotifySmallIcon(Context context) {
        if (context == null) {
            return 0;
        }
        int notifySmallIcon = 0;
        try {
            // Loading the drawable tests that the resource exists. If loading throws, the app's
            // own launcher icon is used instead. A null context returns 0.
            context.getResources().getDrawable(R.drawable.qts_notification_white_icon);
            notifySmallIcon = R.drawable.qts_notification_white_icon;
        } catch (Exception e) {
            e.printStackTrace();
            if (context.getApplicationInfo() != null) {
                return context.getApplicationInfo().icon;
            }
        }
        return notifySmallIcon;
    }

    public static List<ProvinceBean> getRegion(Context mContext) {
        List<ProvinceBean> provinceBeans = getACacheRegion(mContext);
        // The cache is used first; an empty cache falls back to the bundled region.json.
        if (provinceBeans == null || provinceBeans.size() < 1) {
            provinceBeans = getAssetsRegion(mContext);
        }
        return provinceBeans;
    }

    public static String getString(@StringRes int resId) {
        return context.getResources().getString(resId);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 隐藏系统键盘
     */
    public static void hideSystemKeyBoard(Context localContext, View edit) {
        InputMethodManager imm = (InputMethodManager) localContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for an ordinary hide. The view only supplies the window token.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Whether more than 24 hours have passed since the time SPUtil.updatePermissionTime last
     * recorded under tag (true when none was recorded).
     */
    public static boolean isOut24Time(Context context, String tag) {
        // 24 * 60 * 60 * 1000L is 86,400,000 milliseconds.
        return System.currentTimeMillis() - SPUtil.getPermissionTime(context, tag) > 24 * 60 * 60 * 1000L;
    }

    public static boolean isAppDebug() {
        // StringUtils.isSpace decides whether the package name is usable. Otherwise the debuggable
        // flag of this app's own ApplicationInfo decides.
        if (StringUtils.isSpace(context.getPackageName())) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return ai != null && (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isEmail(String email) {
        boolean isEmail = false;
        try {
            String checkEmail = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern regex = Pattern.compile(checkEmail);
            // A null input throws inside the try and the method returns false.
            Matcher matcherEmail = regex.matcher(email);
            isEmail = matcherEmail.matches();
        } catch (Exception e) {
        }
        return isEmail;
    }

    public static boolean isEmpty(String str) {
        // The literal text "null" also counts as empty, because server data can carry it as a
        // string.
        return str == null || str.equals("") || str.equals("null");
    }

    public static boolean isEmptyTrim(String str) {
        // Also treats whitespace-only strings as empty.
        return str == null || str.equals("") || str.equals("null") || str.trim().equals("");
    }

    public static boolean isMobileNO(String mobiles) {
        // Only the length is tested, so any 11-character string passes. A null argument throws.
        return mobiles.length() == 11;
    }

    public static SpannableStringBuilder justifyString(String content, int width) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(content))
            return spannableStringBuilder;

        char[] contentCharArray = content.toCharArray();
        // Text already at least width characters long, or a single character, is returned
        // unchanged. Width is counted in characters.
        if (contentCharArray.length >= width || contentCharArray.length == 1) {
            spannableStringBuilder.append(content);
            return spannableStringBuilder;
        }

        // Splits the missing width evenly over the gaps between characters. Example: "姓名" at width
        // 4 has 2 characters and 1 gap, so the scale is (4 - 2) / 1 = 2 and the gap is one
        // full-width space stretched to twice its width.
        float bili = (float) (width - contentCharArray.length) / (float) (contentCharArray.length - 1);
        for (int i = 0, contentCharArrayLength = contentCharArray.length; i < contentCharArrayLength; i++) {
            char c = contentCharArray[i];
            spannableStringBuilder.append(c);
            if (i != contentCharArrayLength - 1) {
                // The full-width space is stretched by ScaleXSpan, so every gap keeps the same
                // width as the others.
                SpannableString spannableString = new SpannableString("　");
                CharacterStyle blank = new ScaleXSpan(bili);
                spannableString.setSpan(blank, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 计算字符串的MD5值（16进制小写）
     *
     * @param string 原字符串
     * @return MD5 字符串，空串返回 ""
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the result depends on that charset
            // for non-ASCII input.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255. Single-digit hex gets a
                // leading zero, so every byte adds exactly two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is not available, the input string itself is returned.
            return string;
        }
    }

    public static boolean needUpdate() {
        // 是否达到新版本升级触发的规则
        String updateChannel = ConfigManager.getValue("updateChannel", "ALL");
        String updateVersionCode = ConfigManager.getValue("updateVersionCode", "ALL");
        String updateOpenCount = ConfigManager.getValue("updateOpenCount", "0");
        long openCount;
        try {
            openCount = Long.parseLong(updateOpenCount);
        } catch (Exception e) {
            e.printStackTrace();
            openCount = 0;
        }

        long startCount = UserCacheUtils.getInstance(context).getOpenCount();

        List<String> channelList = Arrays.asList(updateChannel.split(","));
        List<String> versionCodeList = Arrays.asList(updateVersionCode.split(","));

        // True only when the local start count is strictly above the configured count.
        boolean needUpdate = startCount > openCount;
        boolean canUpdateChannel = false;
        boolean canUpdateVersionCode = false;

        boolean containsChannel = channelList.contains(BaseParamsConstants.CHANNEL);
        if (containsChannel || channelList.contains("ALL")) {
            canUpdateChannel = true;
        }

        boolean containsVCode = versionCodeList.contains(String.valueOf(BaseParamsConstants.VERSION_CODE));
        if (versionCodeList.contains("ALL") || containsVCode) {
            canUpdateVersionCode = true;
        }

        // Runs device-id handling through QPackageUtils each time before the result is computed.
        checkOpenMsa(startCount);
        // Same as (needUpdate || canUpdateChannel) && canUpdateVersionCode. With all defaults and
        // 0 starts: needUpdate is false, the channel matches "ALL" and the version matches "ALL",
        // so the result is true.
        return !(!needUpdate && !canUpdateChannel) && canUpdateVersionCode;
    }

    public static void checkOpenMsa(long startCount) {
        QPackageUtils.dealMiitDeviceId(context);
    }

    /**
     * 按配置的版本号和启动次数决定是否查询并加载补丁
     */
    public static void queryAndLoadNewPatch(Context context) {
        // 允许加载补丁的版本号
        String requestVCode = ConfigManager.getValue("requestVCode", "0");
        QLogUtils.ui("==>" + "requestVCode : " + requestVCode);


        // The default "0" matches only when VERSION_CODE is 0. Otherwise the list must name this
        // version code or contain "ALL".
        List<String> versionCodeList = Arrays.asList(requestVCode.split(","));
        boolean containsVCode = versionCodeList.contains(String.valueOf(BaseParamsConstants.VERSION_CODE));
        boolean canRequests = versionCodeList.contains("ALL") || containsVCode;

        // 启动次数超过此值才加载补丁
        String MinStartCount = ConfigManager.getValue("minStartCount", "3");
        QLogUtils.ui("==>" + "minStartCountStr : " + MinStartCount);

        long MinStartCountLong;
        try {
            // Unparsable minStartCount text is logged and treated as 0, so any start count of at
            // least 1 passes.
            MinStartCountLong = Long.parseLong(MinStartCount);
        } catch (Exception e) {
            MinStartCountLong = 0;
            e.printStackTrace();
        }
        long OpenCount = UserCacheUtils.getInstance(context).getOpenCount();
        QLogUtils.ui("==>" + "openCount : " + OpenCount);

        // 校验版本号与启动次数
        if (canRequests && OpenCount > MinStartCountLong) {
            if (SophixManager.getInstance() != null) {
                QLogUtils.ui("==>queryAndLoadNewPatch");
                try {
                    // Any exception from the patch query is logged and swallowed, so startup goes
                    // on.
                    SophixManager.getInstance().queryAndLoadNewPatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (!TextUtils.isEmpty(str)) {
            // \s* also matches empty positions, and replaceAll with "" leaves those unchanged, so
            // the net effect removes every whitespace character. Example: "a b\n" becomes "ab".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static int searchCityCode(String searchCity) {
        // A String argument picks the checkEmpty(String) overload: null or "" returns 0.
        if (checkEmpty(searchCity)) {
            return 0;
        }
        List<ProvinceBean> provinceBeans = getRegion(context);
        // Every "市" is removed before comparing, so "杭州市" is looked up as "杭州".
        String city = searchCity.replaceAll("市", "");
        //遍历查找城市编号
        for (int i = 0, size = provinceBeans.size(); i < size; i++) {
            List<TownsBean> towns = provinceBeans.get(i).getTowns();
            for (int j = 0, townsSize = towns.size(); j < townsSize; j++) {
                if (city.equals(towns.get(j).getTownName())) {
                    return towns.get(j).getTownId();
                }
            }
        }
        return 0;
    }

    /**
     * 发送短信界面
     *
     * @param mContext 上下文，最好是BaseActivity等实体ui的实例
     * @param tel      电话号码
     */
    public static void sendSMSOk(Activity mContext, String tel) {
        if (mContext != null) {
            try {
                // smsto: opens an SMS composer addressed to tel. A failure shows the wrong-number
                // toast.
                Uri uri = Uri.parse("smsto:" + tel);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast("电话号码有误，请确认后重试");
            }
        }
    }

    /**
     * 设置部分文字的颜色
     */
    public static void setFontType(String fullText, int color, int start, int end, TextView mTextView) {
        if (mTextView == null) return;
        SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // EXCLUSIVE_INCLUSIVE lets text inserted at end take the color too. start and end must lie
        // within fullText, or setSpan throws.
        builder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTextView.setText(builder);
    }

    /**
     * PopUpwindow  showAsDropDown  修复高度适配
     *
     * @param popupWindow 弹窗
     * @param anchor      锚点
     * @param x           横向偏移
     * @param y           纵向偏移
     */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int x, int y) {
        // Acts as a toggle: a call while the popup is showing only dismisses it.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // On N and later, the height is set to the space from the anchor's visible bottom to
            // the screen bottom. Example: 1920 screen pixels and bottom 600 give 1320.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(anchor, x, y);
        } else {
            popupWindow.showAsDropDown(anchor, x, y);
        }
    }

    /**
     * 设置通用的dialog
     *
     * @param bottomBtnText  右侧底部按钮
     * @param leftBottomText 左侧底部按钮
     */
    public static QtsNormalDialog showCustomDialog(Context context, String title, View contentView, String bottomBtnText, String leftBottomText, final QtsNormalDialog.OnBottomBtnClickListener listener) {
        final QtsNormalDialog qtsNormalDialog = new QtsNormalDialog(context);
        qtsNormalDialog.setTitle(title);
        qtsNormalDialog.replaceContentView(contentView);
        // The listener setter takes the left text first and the right text second, the reverse of
        // this method's parameter order.
        qtsNormalDialog.setClickListener(leftBottomText, bottomBtnText, listener);
        qtsNormalDialog.show();
        return qtsNormalDialog;
    }

    /**
     * 子账户单利日限额
     */
    public static void showSubAccountLimitDialog(BaseActivity activity, String title, String desc) {
        // The trailing false is passed to setDisplayMsg along with title and desc.
        QtsAlertDialog dialog = new QtsAlertDialog(activity)
                .setDisplayMsg(title, desc, false);
        dialog.setPositive("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both analytics trackers record the click before the button does its own work.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
        dialog.setNegative("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The negative button opens the customer-service page, then closes the dialog.
                contactToQiYuOnline(activity);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示键盘
     */
    public static void showSystemKeyBoard(Context context, View edit) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开指定的activity
     */
    public static void startActivity(Context mContext, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // No flags are added, so the caller's context decides which task the page joins.
        mContext.startActivity(intent);
    }

    /**
     * 携带参数打开指定的activity
     */
    public static void startActivity(Context mContext, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        // The bundle must not be null.
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 携带参数打开指定的activity并等待结果
     */
    public static void startActivityForResult(Context mContext, Class<?> cls, Bundle bundle, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, type);
    }

    public static void startActivityForResult(Context mContext, Class<?> cls, int type) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        ((Activity) mContext).startActivityForResult(intent, type);
    }

    /**
     * 打开系统权限管理界面
     */
    public static void startAppSettings(Activity mContext) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name comes from ContextUtil, not from mContext. The settings page shows that
        // app's details.
        intent.setData(Uri.parse("package:" + ContextUtil.getPackageName()));
        mContext.startActivity(intent);
    }

    public static double tryPaseDouble(String price) {
        double priceDouble = 0d;
        try {
            // Null, empty or non-numeric text leaves the result at 0.0.
            priceDouble = Double.parseDouble(price);
        } catch (Exception e) {

        }
        return priceDouble;
    }

    /**
     * 通用部分跳转
     */
    public static void universalJump(Context context, BlackHoleBean bhb) {
        // Targets starting with "/" are route paths. Anything else, including empty, goes to the
        // class-name jump, which is handed the caller's context.
        if (TextUtils.isEmpty(bhb.getTargetUrl()) || !bhb.getTargetUrl().startsWith("/")) {
            // bhb must not be null, because its target is read before either jump method checks
            // it.
            blackHoleTearObjectApart(context, bhb);
        } else {
            blackHoleTearObjectApartByAroute(context, bhb);
        }
    }

    /**
     * 通用推送跳转
     */
    public static void universalPushJump(Context mContext, PushDataBean pushData) {
        // A push without a target is dropped silently.
        if (pushData == null || TextUtils.isEmpty(pushData.getTargetUrl())) {
            return;
        }
        if (pushData.getTargetUrl().startsWith("/")) {// Aroute地址
            Bundle pushBundle = new Bundle();
            if (!isEmpty(pushData.getParam())) {// 创建Json对象
                // The param array is wrapped as {"data": [...]} so RESTResult.toArray can read it
                // under the "data" key.
                String json = "{\"data\":" + pushData.getParam() + "}";
                List<ValueBean> array = RESTResult.toArray(json, ValueBean.class, "data");
                for (ValueBean push : array) {
                    if (push.getType().equalsIgnoreCase("int")) {// int
                        // Unlike the jump methods above, parse failures here are not caught: a bad
                        // number leaves this method with an exception and no page opens.
                        pushBundle.putInt(push.getKey(), Integer.parseInt(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("double")) {// double
                        pushBundle.putDouble(push.getKey(), Double.parseDouble(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("boolean")) {// boolean
                        pushBundle.putBoolean(push.getKey(), Boolean.parseBoolean(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("long")) {// long
                        pushBundle.putLong(push.getKey(), Long.parseLong(push.getValue()));
                    } else {
                        // Values of other types are stored as a Serializable String.
                        pushBundle.putSerializable(push.getKey(), push.getValue());
                    }
                }
            }
            BaseActivity.launchActivity(pushData.getTargetUrl(), pushBundle);
        } else {
            Intent pushIntent = new Intent();
            // The non-route branch treats the target as a class name in the caller's package and
            // sets each entry as an Intent extra.
            pushIntent.setClassName(mContext, pushData.getTargetUrl());
            if (!isEmpty(pushData.getParam())) {// 创建Json对象
                String json = "{\"data\":" + pushData.getParam() + "}";
                List<ValueBean> array = RESTResult.toArray(json, ValueBean.class, "data");
                for (ValueBean push : array) {
                    if (push.getType().equalsIgnoreCase("int")) {// int
                        pushIntent.putExtra(push.getKey(), Integer.parseInt(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("double")) {// double
                        pushIntent.putExtra(push.getKey(), Double.parseDouble(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("boolean")) {// boolean
                        pushIntent.putExtra(push.getKey(), Boolean.parseBoolean(push.getValue()));
                    } else if (push.getType().equalsIgnoreCase("long")) {// long
                        pushIntent.putExtra(push.getKey(), Long.parseLong(push.getValue()));
                    } else {
                        pushIntent.putExtra(push.getKey(), push.getValue());
                    }
                }
            }
            // NEW_TASK lets a non-Activity context, such as a push receiver, start the page.
            // SINGLE_TOP reuses the page if it is already on top.
            pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(pushIntent);
        }
    }

    public static boolean checkEmpty(Object[] arrays) {
        return arrays == null || arrays.length == 0;
    }

    public static boolean checkEmpty(Object value) {
        // This overload tests only null; a String argument picks the overload below, which also
        // treats "" as empty.
        return value == null;
    }

    public static boolean checkEmpty(List value) {
        return value == null || value.isEmpty();
    }

    public static boolean checkEmpty(Map values) {
        return values == null || values.isEmpty();
    }

    public static boolean isEmpty(Collection<?> value) {
        return value == null || value.size() == 0;
    }

    public static boolean checkEmpty(Set values) {
        return values == null || values.isEmpty();
    }

    public static boolean checkEmpty(String argument) {
        // Unlike isEmpty(String), the literal "null" is not treated as empty here.
        return argument == null || "".equals(argument);
    }

    /**
     * 判断当前是否为线上环境
     */
    public static boolean isProductEnv() {
        // Returns true on every call.
        return true;
    }


}
