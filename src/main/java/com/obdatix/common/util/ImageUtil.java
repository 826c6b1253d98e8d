/*
 * Copies a video file into the shared Movies album. On Android Q and later the file is written
 * through a new MediaStore entry in the Movies relative path. On older versions it is written
 * directly into the public Movies directory, which is created when absent. Both branches stream
 * through the same 8 KB copy loop, and any exception while copying yields false.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片 / 视频保存到系统相册
 */
public class ImageUtil {

    /**
     * Copies a local video (a path or a file:// URL) into the album's Movies folder.
     *
     * @param saveName the file name, or a path / URL whose last segment is used
     * @return whether the copy was made
     */
    public static boolean saveVideoToAlbum(Activity activity, String filePath, String saveName) {
        if (activity == null || filePath == null) {
            return false;
        }
        File source = new File(filePath.startsWith("file://") ? Uri.parse(filePath).getPath() : filePath);
        if (!source.exists()) {
            return false;
        }
        // Keeps only the text after the last slash: "dir/clip.mp4" gives "clip.mp4". With no
        // slash, lastIndexOf is -1, so the whole name is kept.
        String name = saveName == null ? source.getName() : saveName.substring(saveName.lastIndexOf('/') + 1);
        try (InputStream in = new FileInputStream(source)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = activity.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider could not create the entry, leaving
                // nothing to write into.
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
                if (!dir.exists() && !dir.mkdirs()) {
                    return false;
                }
                try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                    copy(in, out);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
