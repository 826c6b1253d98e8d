/*
 * Stores per-user values as named entries in MMKV's default store, mostly through set/get pairs
 * keyed by fixed strings, plus saveToCache/getFromCache for any string key, and keeps three larger
 * objects in ACache. The MMKV methods use no instance state and look up the default store on each
 * call, so they behave the same on any instance. Only the ACache methods need the application
 * context held by the instance. A missing key reads back as "", 0, 0L or false, so callers cannot
 * tell an unset value from one set to that default.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.cache.ACache;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * The logged-in user's data. Plain values live in the default MMKV store (the one logout
 * clears); lists and entities (cities, regions, the company's auth info) in the ACache of the
 * context.
 */
public class UserCacheUtils {

    /**
     * The first getInstance call creates it, and it is kept for the process. Because it is a
     * public static field, it can be reassigned from outside, and setting it to null makes the
     * next getInstance build a new one.
     */
    public static UserCacheUtils instance;

    /**
     * The application context, so the singleton keeps no Activity alive; only the three ACache
     * methods pass it on.
     */
    public Context mContext;

    /**
     * Public, so other instances can exist beside the singleton; every MMKV method goes to the
     * same default store, so they all read and write the same values.
     */
    public UserCacheUtils(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; once it exists, the
     * context passed by later callers is ignored.
     */
    public static synchronized UserCacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UserCacheUtils(context);
        }
        return instance;
    }

    public MMKV mmkv() {
        // There is no cached handle: each getter and setter asks for the default store again, so
        // all plain values share one key space with saveToCache and getFromCache.
        return MMKV.defaultMMKV();
    }

    /**
     * The stored login token; the Application restores BaseParamsConstants.TOKEN from it at start.
     */
    public String getToken() {
        // A missing key yields "" rather than null, so callers test for an empty string to see
        // that no token is stored.
        return mmkv().decodeString("token", "");
    }

    public String getJwtToken() {
        // Kept under its own key, and setToken leaves it alone, so each token changes only through
        // its own setter.
        return mmkv().decodeString("jwtToken", "");
    }

    public void setToken(String value) {
        mmkv().encode("token", value);
    }

    public void setJwtToken(String value) {
        mmkv().encode("jwtToken", value);
    }

    public void setUserMobile(String value) {
        mmkv().encode("mobile", value);
    }

    public String getUserMobile() {
        return mmkv().decodeString("mobile", "");
    }

    public void setChatAccount(String value) {
        // Account and password are written one at a time, while clearIMInfo removes both keys in
        // one call.
        mmkv().encode("TIMAccount", value);
    }

    public void setChatPassword(String value) {
        mmkv().encode("TIMPassword", value);
    }

    public String getChatAccount() {
        return mmkv().decodeString("TIMAccount", "");
    }

    public String getChatPassword() {
        return mmkv().decodeString("TIMPassword", "");
    }

    public void setCompanyId(String value) {
        // The key strings are the stored format. Changing one here or in its getter leaves values
        // saved under the old name unreachable, and reads then return "" on installs that already
        // had them.
        mmkv().encode("KEY_USER_COMPANY_ID", value);
    }

    public String getCompanyId() {
        return mmkv().decodeString("KEY_USER_COMPANY_ID", "");
    }

    public void setAccountId(String value) {
        mmkv().encode("KEY_USER_ACCOUNT_ID", value);
    }

    public String getAccountId() {
        return mmkv().decodeString("KEY_USER_ACCOUNT_ID", "");
    }

    public void setCompanyAddress(String value) {
        mmkv().encode("KEY_USER_COMPANY_ADDRESS", value);
    }

    public String getCompanyAddress() {
        return mmkv().decodeString("KEY_USER_COMPANY_ADDRESS", "");
    }

    public void setLastContactPhoneAccount(String value) {
        // Last-contact and last-login values use keys separate from the current session's ones
        // (such as "mobile"), so writing one never changes the other.
        mmkv().encode("KEY_LAST_CONTACT_PHONE_NUM", value);
    }

    public String getLastContactPhoneAccount() {
        return mmkv().decodeString("KEY_LAST_CONTACT_PHONE_NUM", "");
    }

    public void setLastContactAccount(String value) {
        mmkv().encode("KEY_LAST_CONTACT_NAME", value);
    }

    public String getLastContactAccount() {
        return mmkv().decodeString("KEY_LAST_CONTACT_NAME", "");
    }

    public void setLastLoginAccount(String value) {
        mmkv().encode("KEY_LAST_LOGIN_ACCOUNT", value);
    }

    public String getLastLoginAccount() {
        return mmkv().decodeString("KEY_LAST_LOGIN_ACCOUNT", "");
    }

    public void setLastUserMobile(String value) {
        mmkv().encode("KEY_LAST_USER_MOBILE", value);
    }

    public String getLastUserMobile() {
        return mmkv().decodeString("KEY_LAST_USER_MOBILE", "");
    }

    public void setFinishIndustry(int value) {
        // An int entry; getFinishIndustry reads back a stored 0 and a missing entry the same way.
        mmkv().encode("KEY_USER_FINISH_INDUSTRY", value);
    }

    public int getFinishIndustry() {
        return mmkv().decodeInt("KEY_USER_FINISH_INDUSTRY", 0);
    }

    public void setCompanyName(String value) {
        mmkv().encode("KEY_USER_COMPANY_NAME", value);
    }

    public String getCompanyName() {
        return mmkv().decodeString("KEY_USER_COMPANY_NAME", "");
    }

    public String getRealTownId() {
        return mmkv().decodeString("KEY_USER_REAL_TOWN_ID", "");
    }

    public void setTownId(String value) {
        mmkv().encode("KEY_USER_TOWN_ID", value);
    }

    public String getTownId() {
        return mmkv().decodeString("KEY_USER_TOWN_ID", "");
    }

    public String getTownName() {
        return mmkv().decodeString("KEY_USER_TOWN", "");
    }

    public void setAreaId(String value) {
        mmkv().encode("KEY_USER_AREA_ID", value);
    }

    public void setAuthKey(String value) {
        mmkv().encode("KEY_USER_AUTHENTICATED", value);
    }

    public String getAuthKey() {
        return mmkv().decodeString("KEY_USER_AUTHENTICATED", "");
    }

    public void setAccountAuthKey(String value) {
        mmkv().encode("KEY_USER_ACCOUNT_AUTHENTICATED", value);
    }

    public String getAccountAuthKey() {
        return mmkv().decodeString("KEY_USER_ACCOUNT_AUTHENTICATED", "");
    }

    public void setCompanyWhite(boolean value) {
        mmkv().encode("KEY_USER_COMPANY_WHITE", value);
    }

    public boolean getCompanyWhite() {
        // Boolean entries like this one read back false when they were never written.
        return mmkv().decodeBool("KEY_USER_COMPANY_WHITE", false);
    }

    public void setNeedAuthZMXY(boolean value) {
        mmkv().encode("KEY_USER_NEED_AUTH_ZMXY", value);
    }

    public boolean getNeedAuthZMXY() {
        return mmkv().decodeBool("KEY_USER_NEED_AUTH_ZMXY", false);
    }

    public void setBondStatusKey(String value) {
        mmkv().encode("KEY_USER_AUTH_BOND_STATUS", value);
    }

    public String getBondStatusKey() {
        return mmkv().decodeString("KEY_USER_AUTH_BOND_STATUS", "");
    }

    public void setAccountRoleKey(String value) {
        mmkv().encode("KEY_USER_ACCOUNT_ROLE", value);
    }

    public String getAccountRoleKey() {
        return mmkv().decodeString("KEY_USER_ACCOUNT_ROLE", "");
    }

    public void setAccountOrgRoleKey(String value) {
        mmkv().encode("KEY_USER_ACCOUNT_ORG_ROLE", value);
    }

    public String getAccountOrgRoleKey() {
        return mmkv().decodeString("KEY_USER_ACCOUNT_ORG_ROLE", "");
    }

    public void setChargeNmae(String value) {
        mmkv().encode("KEY_USER_CHARGE_NAME", value);
    }

    public String getChargeName() {
        return mmkv().decodeString("KEY_USER_CHARGE_NAME", "");
    }

    public void setCompanyTypeKey(String value) {
        mmkv().encode("KET_COMPANY_TYPE", value);
    }

    public String getCompanyTypeKey() {
        return mmkv().decodeString("KET_COMPANY_TYPE", "");
    }

    public void setPwdIsSetting(String value) {
        // Stored as text rather than a boolean, so the value means whatever string the caller
        // passed; "" means nothing was stored.
        mmkv().encode("KET_PAY_PWD_IS_SETTING", value);
    }

    public String getPwdIsSetting() {
        return mmkv().decodeString("KET_PAY_PWD_IS_SETTING", "");
    }

    public void setQtPayBalance(String value) {
        // A balance kept as text, not a number, so callers parse it themselves; an unset balance
        // comes back as "" rather than "0".
        mmkv().encode("KET_PAY_QTPAY_BANLANCE", value);
    }

    public String getQtPayBalance() {
        return mmkv().decodeString("KET_PAY_QTPAY_BANLANCE", "");
    }

    public void setLogo(String value) {
        mmkv().encode("KET_COMPANY_LOGO", value);
    }

    public String getLogo() {
        return mmkv().decodeString("KET_COMPANY_LOGO", "");
    }

    /**
     * The company's e-mail; nothing stores one yet, so "".
     */
    public String getEmail() {
        return mmkv().decodeString("KEY_USER_EMAIL", "");
    }

    public void setUserHeadImg(String value) {
        mmkv().encode("KET_USER_HEAD_IMG", value);
    }

    public String getUserHeadImg() {
        return mmkv().decodeString("KET_USER_HEAD_IMG", "");
    }

    public void setAuthMailState(boolean value) {
        mmkv().encode("KET_COMPANY_EMAIL", value);
    }

    public boolean getAuthMailState() {
        return mmkv().decodeBool("KET_COMPANY_EMAIL", false);
    }

    public void setPrivacyShow(String value) {
        mmkv().encode("KEY_USER_PRIVACY_SHOW", value);
    }

    public String getPrivacyShow() {
        return mmkv().decodeString("KEY_USER_PRIVACY_SHOW", "");
    }

    public void setToZhiMaCreditDialogShown(String value) {
        mmkv().encode("KEY_USER_TO_ZHI_MA_CREDIT_DIALOG_SHOW", value);
    }

    public String getToZhiMaCreditDialogShown() {
        return mmkv().decodeString("KEY_USER_TO_ZHI_MA_CREDIT_DIALOG_SHOW", "");
    }

    public void setAuditingDialogShown(String value) {
        // Dialog-shown markers like this one are plain strings: the getter returns the last text
        // written, or "" if nothing was recorded.
        mmkv().encode("KEY_USER_AUDITING_DIALOG_SHOWN", value);
    }

    public String getAuditingDialogShown() {
        return mmkv().decodeString("KEY_USER_AUDITING_DIALOG_SHOWN", "");
    }

    public void setAuthSuccessDialogShown(String value) {
        mmkv().encode("KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN", value);
    }

    public String getAuthSuccessDialogShown() {
        return mmkv().decodeString("KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN", "");
    }

    public void setAuthFailedDialogShown(String value) {
        mmkv().encode("KEY_USER_AUTH_FAILED_DIALOG_SHOWN", value);
    }

    public String getAuthFailedDialogShown() {
        return mmkv().decodeString("KEY_USER_AUTH_FAILED_DIALOG_SHOWN", "");
    }

    public void setToAuthDialogShown(String value) {
        mmkv().encode("KEY_USER_TO_AUTH_DIALOG_SHOWN", value);
    }

    public String getToAuthDialogShown() {
        return mmkv().decodeString("KEY_USER_TO_AUTH_DIALOG_SHOWN", "");
    }

    public void setAuthSuccessShow(String value) {
        mmkv().encode("KEY_USER_AUTH_SUCCESS_DIALOG_SHOW", value);
    }

    public String getAuthSuccessShow() {
        return mmkv().decodeString("KEY_USER_AUTH_SUCCESS_DIALOG_SHOW", "");
    }

    public void setUnreadMessageCount(String value) {
        mmkv().encode("KEY_USER_MESSAGE_UNREAD_COUNT", value);
    }

    public String getLocalUnreadMessageCount() {
        return mmkv().decodeString("KEY_LOCAL_USER_MESSAGE_UNREAD_COUNT", "");
    }

    public void setOpenCount(long value) {
        // A long entry read back with 0L as the default, so a count that was never stored starts
        // at zero.
        mmkv().encode("KEY_USER_OPEN_COUNT", value);
    }

    public long getOpenCount() {
        return mmkv().decodeLong("KEY_USER_OPEN_COUNT", 0L);
    }

    public void setHaveFirstCombo(String value) {
        mmkv().encode("KEY_PAY_HAVE_FIRST_COMBO", value);
    }

    public String getHaveFirstCombo() {
        return mmkv().decodeString("KEY_PAY_HAVE_FIRST_COMBO", "");
    }

    public void setAllTownsUpdateTime(String value) {
        // The update time is kept as text exactly as given; "" from the getter means no time was
        // saved yet.
        mmkv().encode("KEY_ALL_CITY_UPDATE_TIME", value);
    }

    public String getAllTownsUpdateTime() {
        return mmkv().decodeString("KEY_ALL_CITY_UPDATE_TIME", "");
    }

    public void setQiYuGroupId(long value) {
        mmkv().encode("KEY_QIYU_GROUP_ID", value);
    }

    public String getJobDetailShown() {
        return mmkv().decodeString("KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN", "");
    }

    public void setResidueValue(long value) {
        // Stored as a long; getResidueValue gives 0L both for a real zero and for a missing entry.
        mmkv().encode("KEY_USER_RESIDUE_VALUE", value);
    }

    public long getResidueValue() {
        return mmkv().decodeLong("KEY_USER_RESIDUE_VALUE", 0L);
    }

    public void setContactsFillOpend(boolean value) {
        mmkv().encode("KEY_USER_CONTACTS_FILL_DOT_SHOW", value);
    }

    public boolean getContactsFillOpend() {
        return mmkv().decodeBool("KEY_USER_CONTACTS_FILL_DOT_SHOW", false);
    }

    public void setHistorySend(boolean value) {
        mmkv().encode("KEY_TIM_HISTORY", value);
    }

    public boolean getHistorySend() {
        return mmkv().decodeBool("KEY_TIM_HISTORY", false);
    }

    public void setMemberBuyTips(String value) {
        mmkv().encode("KEY_ACACHE_MEMBER_BUY_DIALOG_TIPS", value);
    }

    public String getMemberBuyTips() {
        return mmkv().decodeString("KEY_ACACHE_MEMBER_BUY_DIALOG_TIPS", "");
    }

    public void setApplyformsBuyTips(String value) {
        mmkv().encode("KEY_ACACHE_APPLYFORMS_BUY_DIALOG_TIPS", value);
    }

    public String getApplyformsBuyTips() {
        return mmkv().decodeString("KEY_ACACHE_APPLYFORMS_BUY_DIALOG_TIPS", "");
    }

    public void setLastVersion(String value) {
        mmkv().encode("KEY_LAST_VERSION", value);
    }

    public String getLastVersion() {
        return mmkv().decodeString("KEY_LAST_VERSION", "");
    }

    public void setMemberType(int value) {
        // An int entry; 0 comes back when no member type was stored.
        mmkv().encode("KEY_USER_MEMBER_TYPE", value);
    }

    public int getMemberType() {
        return mmkv().decodeInt("KEY_USER_MEMBER_TYPE", 0);
    }

    public void setTotalFreeRefresh(String value) {
        mmkv().encode("KEY_USER_TOTAL_FREE_REFRESH", value);
    }

    /**
     * Marks that the company has published jobs.
     */
    public void setHaveJobs() {
        // Writes the literal "true", so getHaveJobs returns "true" after this call and "" before
        // any call; callers compare the text, not a boolean.
        mmkv().encode("KEY_JOBS_IS_PUBLISH_JOBS", "true");
    }

    public String getHaveJobs() {
        return mmkv().decodeString("KEY_JOBS_IS_PUBLISH_JOBS", "");
    }

    public void clearIMInfo() {
        // Only the two chat keys are removed; the token and every other entry stay.
        mmkv().removeValueForKey("TIMAccount");
        mmkv().removeValueForKey("TIMPassword");
    }

    public void saveToCache(String key, String value) {
        // Writes into the same default store as the named methods, so a key such as "token" here
        // overwrites the login token that getToken reads.
        mmkv().encode(key, value);
    }

    public String getFromCache(String key) {
        return mmkv().decodeString(key, "");
    }

    public long getNotifyOpenDialogShowTime(Context context) {
        // The time is a long, and 0L means no show time was recorded.
        return mmkv().decodeLong("KEY_USER_NOTIFY_SETTING_OPEN_DIALOG", 0L);
    }

    public void setNotifyOpenDialogShowTime(Context context, long time) {
        mmkv().encode("KEY_USER_NOTIFY_SETTING_OPEN_DIALOG", time);
    }

    /**
     * Takes the list itself (kept as an object) or its JSON text; the getters give the list back.
     */
    public void setACacheCity(Object citys) {
        // The cast needs a Serializable value: a String or a list class such as ArrayList passes,
        // and anything else throws ClassCastException before ACache is reached.
        ACache.get(mContext).put("KEY_ACACHE_CITY", (Serializable) citys);
    }

    public Object getACacheCity() {
        Object citys = ACache.get(mContext).getAsObject("KEY_ACACHE_CITY");
        // If the stored value is a String, it is parsed as a JSON array of TownsBean, so text
        // holding two objects comes back as a two-element list. Any other stored object is
        // returned unchanged, so callers still check its type.
        return citys instanceof String ? JSON.parseArray((String) citys, TownsBean.class) : citys;
    }

    public void setACacheRegion(Object regions) {
        ACache.get(mContext).put("KEY_ACACHE_REGION", (Serializable) regions);
    }

    public Object getACacheRegion() {
        Object regions = ACache.get(mContext).getAsObject("KEY_ACACHE_REGION");
        // Same rule as getACacheCity, with ProvinceBean as the element type of the parsed list.
        return regions instanceof String ? JSON.parseArray((String) regions, ProvinceBean.class) : regions;
    }

    public void setCompanyAuthInfo(Object companyAuthInfo) {
        // Subject to the same Serializable cast as the city and region setters.
        ACache.get(mContext).put("KEY_USER_AUTH_INFO", (Serializable) companyAuthInfo);
    }

    public Object getCompanyAuthInfo() {
        // No JSON step here: whatever object was put comes back as it is, and the caller casts it.
        return ACache.get(mContext).getAsObject("KEY_USER_AUTH_INFO");
    }
}
