/*
 * Turns an image-picker result into a file path: a file URI gives its path directly, and any other
 * URI is queried for the media DATA column.
 */
package com.obdatix.common.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 相册选图结果的文件路径
 */
public class PhotoPathUtil {

    /**
     * @return the file path of the picked image, "" when it cannot be told
     */
    public static String getPhotoPath(Context context, Intent data) {
        // Returns an empty string rather than null for every failure case, including a failed or
        // empty query below.
        if (context == null || data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every return path.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? "" : path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
