package com.quavalio.company.lib.utils;

import android.content.Context;

public class ProviderUtil {

    /**
     * Authority of the app's FileProvider declared in the manifest.
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
