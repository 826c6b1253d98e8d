/*
 * Serves locally stored files to a WebView as a WebViewAssetLoader path handler. registerFilePath
 * maps a path to a file and its mime type, and returns the https URL to load. handle looks the
 * path up and streams the file, while unregister and onDestroy drop entries.
 */
package com.obdatix.offline.webAsset;

import android.webkit.WebResourceResponse;

import androidx.webkit.WebViewAssetLoader;

import com.obdatix.offline.log.OfflineWebLog;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class LocalFileHandler implements WebViewAssetLoader.PathHandler {

    private static final String TAG = "LocalFileHandler";

    public static final String LOCAL_HOST = "res.app.example";

    public static final String LOCAL_NAME = "local";

    public static final String LOCAL_PATH = "/" + LOCAL_NAME + "/";

    public static final String LOCAL_URL_PREFIX = "https://" + LOCAL_HOST + LOCAL_PATH;

    /**
     * Keys always begin with "/" because register and unregister add the slash when it is missing.
     */
    public final Map<String, LocalFileInfo> mBlobMap = new HashMap<>();

    @Override
    public WebResourceResponse handle(String path) {

        LocalFileInfo localFileInfo = mBlobMap.get(path);
        // Returning null means this handler produces no response for the path.
        if (localFileInfo == null) {
            return null;
        }

        try {
            File file = new File(localFileInfo.filePath);
            // A file deleted after registration yields null rather than an error response.
            if (!file.exists()) {
                return null;
            }

            Map<String, String> headers = new HashMap<>();
            // Length is the file size at request time.
            headers.put("Content-Length", String.valueOf(file.length()));
            headers.put("Content-Type", localFileInfo.mimeType);
            // Any origin may read these responses.
            headers.put("Access-Control-Allow-Origin", "*");

            // The stream is not closed here; the response hands it to the WebView to read.
            InputStream inputStream = Files.newInputStream(file.toPath());
            WebResourceResponse response = new WebResourceResponse(localFileInfo.mimeType, StandardCharsets.UTF_8.name(), inputStream);
            response.setResponseHeaders(headers);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and falls through to the null return.
            OfflineWebLog.e(TAG, "LocalFileHandler异常：" + e.getMessage());
        }
        return null;
    }

    public void onDestroy() {
        mBlobMap.clear();
    }

    public String registerFilePath(String path, LocalFileInfo localFileInfo) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        mBlobMap.put(path, localFileInfo);
        return LOCAL_URL_PREFIX + path;
    }

    public void unregister(String path) {
        // The same normalization means "img/a.png" and "/img/a.png" remove the same entry.
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        mBlobMap.remove(path);
    }

    public static class LocalFileInfo {

        public LocalFileInfo(String filePath, String mimeType) {
            this.filePath = filePath;
            this.mimeType = mimeType;
        }

        public String filePath;

        public String mimeType;
    }
}
