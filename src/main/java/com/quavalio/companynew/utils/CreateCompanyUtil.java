/*
 * Keeps the fields of a company being created in the private preferences file "createcompany":
 * logo path, name, city id, area id, location and introduction. Each getter opens the file and
 * returns the stored value, or "" for text and 0 for ids when the key was never written. Each
 * setter writes one key and commits it at once, so values survive restarts and no call order is
 * needed.
 */
package com.quavalio.companynew.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CreateCompanyUtil {
    /**
     * Returns "" until setLogoPath has stored a path; the file at that path is not checked.
     */
    public static String getLogoPath(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final String logopath=sp.getString("logopath", "");
        return logopath;
    }
    public static void setLogoPath(Context context,String logopath){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putString("logopath", logopath);
        // commit writes to disk synchronously and blocks the caller until it finishes. Its boolean
        // result is not used, so a failed write goes unreported.
        edit.commit();
    }
    public static String getCompanyName(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final String companyname=sp.getString("companyname", "");
        return companyname;
    }
    public static void setCompanyName(Context context,String companyname){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putString("companyname", companyname);
        edit.commit();
    }
    /**
     * Returns 0 when no city id has been stored, so callers see 0 for unset.
     */
    public static int getcityid(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final int cityid=sp.getInt("cityid", 0);
        return cityid;
    }
    public static void setcityid(Context context, int cityid){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putInt("cityid", cityid);
        edit.commit();
    }
    public static int getareaid(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final int areaid=sp.getInt("areaid", 0);
        return areaid;
    }
    /**
     * Only this key changes; the other fields in the file stay as they were.
     */
    public static void setareaid(Context context, int areaid){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putInt("areaid", areaid);
        edit.commit();
    }
    public static String getLocation(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final String location=sp.getString("location", "");
        return location;
    }
    public static void setLocation(Context context,String location){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putString("location", location);
        edit.commit();
    }
    /**
     * Follows the same pattern as the other text getters and returns "" when nothing has been
     * stored.
     */
    public static String getIntroduce(Context context){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final String introduce=sp.getString("introduce", "");
        return introduce;
    }
    public static void setIntroduce(Context context,String introduce){
        SharedPreferences sp=context.getSharedPreferences("createcompany", context.MODE_PRIVATE);
        final SharedPreferences.Editor edit=sp.edit();
        edit.putString("introduce", introduce);
        edit.commit();
    }
}
