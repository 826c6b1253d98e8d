/*
 * Opens the system content picker filtered to video and turns the returned Uri into a usable local
 * file path. getRealPathFromUri guesses the type from the extension of the content's display name
 * and continues only for video MIME types. On API 19 and above, the content is copied into a
 * "documents" folder under the app cache dir under a unique name. Older versions read the media
 * DATA column instead. Failures come back as an empty string rather than an exception.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 视频工具类
 */
public class VideoUtils {
    public static final String DOCUMENTS_DIR = "documents";

    public static final int SELECT_LOCAL_VIDEO = 0xFC;

    /**
     * 跳转系统界面去获取视频
     */
    public static void getVideoByLocal(Activity activity, int requestCode) {
        // The result comes back to the activity's onActivityResult under requestCode.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The MIME filter is also passed as an extra, for pickers that read EXTRA_MIME_TYPES
        // rather than the intent type.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/*"});
        try {
            // If no app can handle the intent, the exception is printed and no result ever comes
            // back.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 根据URI 获取 地址
     */
    public static String getRealPathFromUri(Uri uri) {
        // For example, the name "clip.MP4" gives "mp4", then "video/mp4", which passes;
        // "photo.jpg" maps to an image type and returns "".
        String mediaExtension = getFileExtensionFromUrl(getFileName(QUtils.getContext(), uri));
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mediaExtension);
        if (TextUtils.isEmpty(mimeType)) {
            return "";
        }
        if (mimeType.contains("video")) {
            return getPathFromUri(uri);
        } else {
            return "";
        }
    }

    /**
     * Every failure, whether an exception or a null path, is returned as "".
     */
    public static String getPathFromUri(Uri uri) {
        String path = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and above, the content is copied into the app cache dir instead of
                // being looked up by path.
                path = getPathByCopyFile(QUtils.getContext(), uri);
            } else {
                path = getRealFilePath(uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path == null ? "" : path;

    }

    /**
     * A null or file scheme returns the Uri path, and a content scheme returns the DATA column of
     * the first row. Any other scheme, a missing column or an empty cursor gives null.
     */
    public static String getRealFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = QUtils.getContext().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * When the resolver reports no MIME type, the name is the last segment of the Uri string.
     * Otherwise it is the DISPLAY_NAME of the first query row, or null if that column or row is
     * missing.
     */
    public static String getFileName(@NonNull Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        String filename = null;
        if (mimeType == null && context != null) {
            filename = getName(uri.toString());
        } else {
            Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
            if (returnCursor != null) {
                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0 && returnCursor.moveToFirst()) {
                    filename = returnCursor.getString(nameIndex);
                }
                returnCursor.close();
            }
        }
        return filename;
    }

    public static String getName(String filePath) {
        if (filePath == null) {
            return null;
        }
        // With no slash, lastIndexOf gives -1, so the whole string is returned.
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * 获取文件类型
     */
    public static String getFileExtensionFromUrl(String path) {
        // For example, "a/Video.MP4?x=1#t" loses its fragment and then its query, leaving the name
        // "Video.MP4" and the result "mp4". A '#' or '?' at index 0 is not stripped, and a name
        // with no dot gives "".
        if (!TextUtils.isEmpty(path)) {
            int fragment = path.lastIndexOf('#');
            if (fragment > 0) {
                path = path.substring(0, fragment);
            }

            int query = path.lastIndexOf('?');
            if (query > 0) {
                path = path.substring(0, query);
            }

            int filenamePos = path.lastIndexOf('/');
            String filename =
                    0 <= filenamePos ? path.substring(filenamePos + 1) : path;

            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (0 <= dotPos) {
                    return filename.substring(dotPos + 1).toLowerCase();
                }
            }
        }

        return "";
    }

    /**
     * 将Uri保存Cache路径
     *
     * @param context 上下文
     * @param uri     文件Uri
     */
    public static String getPathByCopyFile(Context context, Uri uri) {
        String fileName = getFileName(context, uri);

        // 生成的缓存文件
        File cacheFile = generateFileName(fileName, getDocumentCacheDir(context));
        if (cacheFile != null) {
            String destinationPath = cacheFile.getAbsolutePath();
            if (saveFileFromUri(context, uri, destinationPath)) {
                return destinationPath;
            } else {
                // Removes the placeholder reserved by generateFileName, so no empty or partial
                // file is left behind.
                cacheFile.delete();
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static File generateFileName(@Nullable String name, File directory) {
        if (name == null) {
            return null;
        }

        // Keeps only the last path segment so the file always lands inside directory; an empty
        // name, "." or ".." is rejected.
        name = new File(name).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return null;
        }

        File file = new File(directory, name);

        // On a clash the suffix counts up: with "clip.mp4" taken, it tries "clip(1).mp4", then
        // "clip(2).mp4". A leading dot is not treated as an extension, so ".hidden" becomes
        // ".hidden(1)".
        if (file.exists()) {
            String fileName = name;
            String extension = "";
            int dotIndex = name.lastIndexOf('.');
            if (dotIndex > 0) {
                fileName = name.substring(0, dotIndex);
                extension = name.substring(dotIndex);
            }

            int index = 0;

            while (file.exists()) {
                index++;
                name = fileName + "(" + index + ")" + extension;
                file = new File(directory, name);
            }
        }

        try {
            // createNewFile reserves the name; false means the file appeared in the meantime, and
            // null is returned.
            if (!file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * 获取Cache路径
     */
    public static File getDocumentCacheDir(@NonNull Context context) {
        File dir = new File(context.getCacheDir(), DOCUMENTS_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Copies the Uri's stream into destinationPath in 1024-byte chunks, replacing any earlier
     * contents. It returns false on an IOException during the copy; an error while closing is only
     * printed and still returns true.
     */
    public static boolean saveFileFromUri(Context context, Uri uri, String destinationPath) {
        InputStream is = null;
        BufferedOutputStream bos = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            bos = new BufferedOutputStream(new FileOutputStream(destinationPath, false));
            byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) != -1) {
                bos.write(buf, 0, read);
            }
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (bos != null) bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
