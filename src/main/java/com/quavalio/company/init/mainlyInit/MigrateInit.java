/*
 * Copies stored app data into MMKV-backed storage once, on a device that has not been migrated
 * yet. init keeps the application context in a static field and calls process. process first
 * decides through checkMigrate whether migration is due, then runs the per-key ACache copy and the
 * whole-file SharedPreferences import. The per-key helpers write through PreferenceHolder and
 * never overwrite a value already there, so repeating them or listing a key twice does no harm.
 * All state is static, so init must run before any method that reads context.
 */
package com.quavalio.company.init.mainlyInit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.StorageUtil;
import com.tencent.mmkv.MMKV;

import java.util.Set;

import com.quavalio.company.lib.utils.KeyValueStorage;
import com.quavalio.company.lib.utils.PreferenceHolder;

/**
 * Moves data kept in ACache and SharedPreferences over to MMKV.
 */

public class MigrateInit {
    /**
     * Both flags are set only by checkMigrate and start out false, so process must call it before
     * either copy step. A copy step returns without work while its flag is false.
     */
    public static boolean needACache2MMKV;

    public static boolean needSP2MMKV;

    /**
     * Set by init; SP2MMKV calls methods on it directly and the ACache lookups pass it on, so init
     * must come first.
     */
    public static Context context;

    public static void init(Context context) {

        // Keeps the application context rather than the caller's, so the static field does not
        // hold on to a shorter-lived context such as an activity.
        MigrateInit.context = context.getApplicationContext();
        process();
    }

    public static void process() {
        checkMigrate();
        ACache2MMKV();
        SP2MMKV();
    }

    /**
     * Uses the migrated KEY_USER_GUIDE_FIRST_SHOW value as the marker. A non-empty copy in
     * PreferenceHolder skips both steps; its absence, as on a fresh install, runs both.
     */
    public static void checkMigrate() {

        String guideFirst = PreferenceHolder.INSTANCE.getString("KEY_USER_GUIDE_FIRST_SHOW");
        if (!TextUtils.isEmpty(guideFirst)) {
            needACache2MMKV = false;
            needSP2MMKV = false;
        } else {
            needACache2MMKV = true;
            needSP2MMKV = true;
        }


    }

    /**
     * Reads a key of unknown type by probing MMKV decoders in turn. A non-empty string is returned
     * unless it starts with the char of code 1; an empty string set leads to the float/double
     * probe; otherwise the int and long readings decide.
     */
    public static Object getObjectValue(MMKV mmkv, String key) {

        String strValue = mmkv.decodeString(key);
        if (!TextUtils.isEmpty(strValue)) {
            // Compares with the char whose code is 1, not the digit '1'.
            if (strValue.charAt(0) == 1) {
                return mmkv.decodeStringSet(key);
            }
            return strValue;

        }
        Set<String> strSet = mmkv.decodeStringSet(key);
        if (strSet != null && strSet.size() == 0) {
            Float ret = mmkv.decodeFloat(key);
            Double dvalue = mmkv.decodeDouble(key);
            // The float reading is chosen only when it is neither 0 nor NaN, since Float.compare
            // treats NaN as equal to NaN; e.g. a float reading of 0 yields the double reading.
            return (Float.compare(ret.floatValue(), 0) != 0
                    && Float.compare(ret.floatValue(), Float.NaN) != 0)
                    ? ret : dvalue;
        }
        int iValue = mmkv.decodeInt(key);
        long lValue = mmkv.decodeLong(key);
        // The long reading is taken when the two differ, e.g. a stored value above
        // Integer.MAX_VALUE; equal readings such as 7 and 7 take the int branch.
        return (iValue != lValue) ? lValue : iValue;
    }

    /**
     * Copies a fixed list of ACache keys, choosing the helper by the stored type: strings, boxed
     * Integer or Long numbers, or objects saved as JSON. A repeated key finds its value already
     * present and is skipped.
     */
    public static void ACache2MMKV() {
        if (!needACache2MMKV) {
            return;
        }
        long time = System.currentTimeMillis();
        transformStr(BaseParamsConstants.KEY_DEVICE_ID);
        transformStr("KEY_USER_COMPANY_INDUSTRY_LIST");
        transformStr("KEY_USER_INVOICE_RATE_HELP");
        transformStr("KEY_USER_LOGIN_INFO");
        transformStr("mobileGetPhoneCheck");
        transformStr("KEY_RESUME_JOB_LIST_HINT_SHOW");
        transformStr("KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN");
        transformStr("KEY_USER_INVOICE_RATE_HELP");
        transformStr("KEY_USER_LOCATION_LATITUDE");
        transformStr("HAS_SHOWED");
        transformStr("mobile");
        transformStr("KEY_USER_AUTH_INFO");
        transformStr("townName");

        transformStr(BaseParamsConstants.KEY_TOKEN);
        transformStr(BaseParamsConstants.KEY_JWT_TOKEN);
        transformStr("KEY_LAST_CONTACT_PHONE_NUM");
        transformStr("KEY_LAST_LOGIN_ACCOUNT");
        transformStr("KEY_LAST_CONTACT_NAME");
        transformStr("KEY_LAST_USER_MOBILE");
        transformStr("TIMAccount");
        transformStr("TIMPassword");
        transformStr("KEY_USER_COMPANY_ID");
        transformStr("KEY_USER_ACCOUNT_ID");
        transformStr("KEY_USER_COMPANY_ADDRESS");

        //Integer
        transformInt("KEY_USER_FINISH_INDUSTRY");
        transformStr("KEY_USER_COMPANY_NAME");
        transformStr("KEY_USER_REAL_ADDRESS");

        transformStr("KEY_USER_REAL_TOWN_ID");
        transformStr("KEY_USER_TOWN_ID");
        transformStr("KEY_USER_TOWN");
        transformStr("KEY_USER_AREA_ID");
        transformStr("KEY_USER_AUTHENTICATED");
        transformStr("KEY_USER_ACCOUNT_AUTHENTICATED");
        transformStr("KEY_USER_COMPANY_WHITE");
        transformStr("KEY_USER_NEED_AUTH_ZMXY");
        transformStr("KEY_USER_AUTH_BOND_STATUS");
        transformStr("KEY_USER_ACCOUNT_ROLE");
        transformStr("KEY_USER_ACCOUNT_ORG_ROLE");
        transformStr("KEY_USER_CHARGE_NAME");
        transformStr("KET_COMPANY_TYPE");
        transformStr("KET_PAY_PWD_IS_SETTING");
        transformStr("KET_PAY_QTPAY_BANLANCE");
        transformStr("KET_COMPANY_LOGO");
        transformStr("KET_USER_HEAD_IMG");
        transformStr("KET_COMPANY_EMAIL");


        // Copying this key is what makes checkMigrate skip both steps on later launches.
        transformStr("KEY_USER_GUIDE_FIRST_SHOW");
        transformStr("KEY_USER_PRIVACY_SHOW");

        // KEY_USER_AUTH_INFO was already tried as a string, so transformObj fills it only if no
        // string was copied.
        transformObj("KEY_USER_AUTH_INFO");
        transformStr("KEY_USER_TO_ZHI_MA_CREDIT_DIALOG_SHOW");
        transformStr("KEY_USER_AUDITING_DIALOG_SHOWN");
        transformStr("KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN");
        transformStr("KEY_USER_AUTH_FAILED_DIALOG_SHOWN");
        transformStr("KEY_USER_AUTH_SUCCESS_DIALOG_SHOW");
        transformStr("KEY_USER_MESSAGE_UNREAD_COUNT");
        transformStr("KEY_LOCAL_USER_MESSAGE_UNREAD_COUNT");
        //long
        transformLong("KEY_USER_OPEN_COUNT");
        transformStr("KEY_USER_MESSAGE_LAST_SYSTEM_ID");
        transformStr("KEY_USER_LAST_SHOW_POPUP");
        transformStr("KEY_USER_PUSH_CLIENT_ID");
        transformStr("KEY_USER_PUSH_DEFAULT_CLIENT_ID");
        transformStr("KEY_JOBS_IS_PUBLISH_JOBS");
        transformStr("KEY_PAY_HAVE_FIRST_COMBO");
        //obj
        transformObj("KEY_ACACHE_CITY");
        transformObj("KEY_ACACHE_REGION");
        transformStr("KEY_ALL_CITY_UPDATE_TIME");
        //long
        transformLong("KEY_QIYU_STAFF_ID");
        transformLong("KEY_QIYU_GROUP_ID");
        transformStr("KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN");
        transformLong("KEY_USER_RESIDUE_VALUE");
        transformStr("KEY_USER_COMPANY_WHITE");
        transformStr("KEY_USER_CONTACTS_FILL_DOT_SHOW");
        transformLong("KEY_USER_NOTIFY_SETTING_OPEN_DIALOG");
        transformStr("KEY_TIM_HISTORY");

        transformStr("KEY_ACACHE_MEMBER_BUY_DIALOG_TIPS");
        transformStr("KEY_ACACHE_APPLYFORMS_BUY_DIALOG_TIPS");

        transformObj("KEY_COMMON_LEAD_AUTH_INFO");
        transformObj("KEY_USER_COMPANY_AUTH_FILL_INFO");
    }

    /**
     * Moves whole SharedPreferences files into MMKV. Each file is imported first and cleared
     * afterwards, so its data is in MMKV before the source is emptied. When an MMKV instance is
     * null, its files are left untouched.
     */
    public static void SP2MMKV() {
        if (!needSP2MMKV) {
            return;
        }

        SharedPreferences qtspopupSp = context.getSharedPreferences("qtspopup",
                Context.MODE_PRIVATE);
        KeyValueStorage popMmkvHelper = StorageUtil.getPopStorage(context);

        long time = System.currentTimeMillis();
        MMKV mPopMmkv = popMmkvHelper.getMMKV();

        if (mPopMmkv != null) {
            mPopMmkv.importFromSharedPreferences(qtspopupSp);
            // apply() writes the cleared file to disk asynchronously, while the in-memory map is
            // emptied at once.
            qtspopupSp.edit().clear().apply();
        }

        // Five separate preference files are merged into the single "qtsprf" MMKV instance.
        MMKV mTemMmkv = KeyValueStorage.getInstance(context, "qtsprf").getMMKV();
        if (mTemMmkv != null) {
            SharedPreferences qtsprfSp = context.getSharedPreferences("qtsprf",
                    Context.MODE_PRIVATE);
            SharedPreferences qtsLeadSp = context.getSharedPreferences("LeadingActivity",
                    Context.MODE_PRIVATE);
            SharedPreferences qtsDeviceSp = context.getSharedPreferences("QtsDeviceInfo",
                    Context.MODE_PRIVATE);
            SharedPreferences qtsApiSp = context.getSharedPreferences("ApiGateway",
                    Context.MODE_PRIVATE);
            SharedPreferences dataSp = context.getSharedPreferences("data",
                    Context.MODE_PRIVATE);

            int ss = qtsprfSp.getAll().size();
            int ssLead = qtsLeadSp.getAll().size();
            int ss2 = qtsDeviceSp.getAll().size();
            int ss3 = qtsApiSp.getAll().size();
            int ss4 = dataSp.getAll().size();

            mTemMmkv.importFromSharedPreferences(qtsprfSp);
            mTemMmkv.importFromSharedPreferences(qtsLeadSp);
            mTemMmkv.importFromSharedPreferences(qtsDeviceSp);
            mTemMmkv.importFromSharedPreferences(qtsApiSp);
            mTemMmkv.importFromSharedPreferences(dataSp);

            qtsprfSp.edit().clear().apply();
            qtsLeadSp.edit().clear().apply();
            qtsDeviceSp.edit().clear().apply();
            qtsApiSp.edit().clear().apply();
            dataSp.edit().clear().apply();
        }

        // The refresh and cache_sp files each go to an MMKV instance of the same name.
        MMKV mRefreshMmkv = KeyValueStorage.getInstance(context, "qtsrefresh").getMMKV();
        if (mRefreshMmkv != null) {

            SharedPreferences qtsrefreshSp = context.getSharedPreferences("qtsrefresh", Context.MODE_PRIVATE);
            mRefreshMmkv.importFromSharedPreferences(qtsrefreshSp);
            qtsrefreshSp.edit().clear().apply();
        }

        MMKV cache_sp = KeyValueStorage.getInstance(context, "cache_sp").getMMKV();
        if (cache_sp != null) {

            SharedPreferences qtsfxSp = context.getSharedPreferences("cache_sp", Context.MODE_PRIVATE);
            cache_sp.importFromSharedPreferences(qtsfxSp);
            qtsfxSp.edit().clear().apply();
        }

        long time2 = System.currentTimeMillis();


    }

    /**
     * Copies one string from ACache only when PreferenceHolder has no non-empty value, so existing
     * data there wins. ACache exceptions are logged and treated as no value, and an empty or null
     * cached string is not written.
     */
    public static void transformStr(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        String mmpV = PreferenceHolder.INSTANCE.getString(key);

        if (TextUtils.isEmpty(mmpV)) {
            String value = "";


            try {
                ACache aCache = ACache.get(context);
                value = aCache.getAsString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(value)) {
                PreferenceHolder.INSTANCE.putString(key, value);
            }
        }
    }

    public static void transformInt(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A negative reading counts as absent; any non-negative value already stored, 0 included,
        // is kept.
        int mmpV = PreferenceHolder.INSTANCE.getInt(key);

        if (mmpV < 0) {
            int value = -1;


            try {
                ACache aCache = ACache.get(context);
                // Only a cached Integer is taken. A cached 3 is written as 3; a cached String "3"
                // leaves -1, and a cached -5 fails the value >= 0 check, so nothing is written in
                // either case.
                if (aCache.getAsObject(key) instanceof Integer) {
                    if (aCache.getAsObject(key) != null) {
                        value = (int) aCache.getAsObject(key);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value >= 0) {
                PreferenceHolder.INSTANCE.putInt(key, value);
            }
        }
    }

    /**
     * Same rule for longs: only a non-negative cached Long replaces a negative reading, and a
     * cached Integer fails the instanceof Long check.
     */
    public static void transformLong(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        long mmpV = PreferenceHolder.INSTANCE.getLong(key);

        if (mmpV < 0) {
            long value = -1L;


            try {
                ACache aCache = ACache.get(context);
                if (aCache.getAsObject(key) instanceof Long) {
                    if (aCache.getAsObject(key) != null) {
                        value = (long) aCache.getAsObject(key);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value >= 0) {
                PreferenceHolder.INSTANCE.putLong(key, value);
            }
        }
    }

    /**
     * Shares the string slot with transformStr. The cached object is turned into JSON by GsonUtil
     * and stored only when no non-empty string is present; a null cached object writes nothing.
     */
    public static void transformObj(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String mmpV = PreferenceHolder.INSTANCE.getString(key);

        if (TextUtils.isEmpty(mmpV)) {
            String value = "";
            try {
                if (ACache.get(context).getAsObject(key) != null) {
                    value = GsonUtil.GsonString(ACache.get(context).getAsObject(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(value)) {
                PreferenceHolder.INSTANCE.putString(key, value);
            }
        }
    }
}
