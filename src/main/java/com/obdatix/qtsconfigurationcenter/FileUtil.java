/*
 * Reads and writes whole configuration texts as UTF-8 files, one file per name, in an acm_config
 * folder under the app's files directory, and both methods print failures instead of throwing
 * them.
 */
package com.obdatix.qtsconfigurationcenter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 配置文本的本地文件缓存，一份配置一个文件（文件名为 dataId + group）
 */
public class FileUtil {

    private static File getFile(Context context, String name) {
        File dir = new File(context.getFilesDir(), "acm_config");
        // The folder is created on each access if missing; if that fails, a write fails with a
        // caught error and a read finds no file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static void writeToFile(Context context, String name, String content) {
        try (FileOutputStream out = new FileOutputStream(getFile(context, name))) {
            // Each write replaces the whole file, and null content is stored as empty.
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the stored text, "" when there is none
     */
    public static String readFromFile(Context context, String name) {
        File file = getFile(context, name);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // A read call may return fewer bytes than asked, so the loop runs until the buffer is
            // full or the stream ends, and only the bytes read are decoded.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
