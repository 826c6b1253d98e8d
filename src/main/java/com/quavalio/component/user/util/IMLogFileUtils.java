/*
 * Copies recently modified log files from one directory into another. moveIMLogToZip walks the
 * source directory's plain files and keeps those modified today or yesterday by local calendar
 * day, using millis2Days and isLast2Days. copyFileToPath copies each kept file, streaming the
 * bytes through copyFileUsingFileChannels; source files stay in place.
 */
package com.quavalio.component.user.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.TimeZone;

public class IMLogFileUtils {

    public static void copyFileToPath(File source, String destPath) throws IOException {
        // The copy keeps the source's name; an existing file of that name is overwritten, because
        // the output stream truncates it.
        File targetFile = new File(destPath + File.separator + source.getName());
        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }

        copyFileUsingFileChannels(source, targetFile);
    }

    public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // A single transferFrom call of the source's full size, starting at position 0.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            if (inputChannel != null) {
                inputChannel.close();
            }
            if (outputChannel != null) {
                outputChannel.close();
            }
        }
    }


    public static boolean isLast2Days(long time) {
        // True for the same local day as now or the day before; e.g. at 09:00 today, a file from
        // 23:30 yesterday passes and one from 23:30 two days ago does not.
        return millis2Days(time) == millis2Days(System.currentTimeMillis()) || millis2Days(time) + 1 == millis2Days(System.currentTimeMillis());
    }

    public static long millis2Days(long millis) {
        // Shifts UTC millis by the default zone's offset at that instant, then divides by
        // 86400000; e.g. at UTC+8, 16:00 UTC on epoch day 0 is 57600000 + 28800000 = 86400000,
        // which is local day 1.
        return (millis + TimeZone.getDefault().getOffset(millis)) / (1000 * 60 * 60 * 24);
    }

    public static void moveIMLogToZip(String sourceDir, String ZipDir) {
        File imFile = new File(sourceDir);
        if (false == imFile.exists()) {
            return;
        }
        File[] files = imFile.listFiles();
        if (files == null) return;
        //倒序查找
        for (int i = files.length - 1; i >= 0; i--) {
            File file = files[i];
            if (file.isDirectory()) {
                continue;
            } else {
                //最近两天内修改过的才进行拷贝
                if (isLast2Days(file.lastModified())) {
                    try {
                        copyFileToPath(file, ZipDir);
                    } catch (IOException e) {
                        // A failed copy is printed, and the remaining files are still tried.
                        e.printStackTrace();
                    }
                } else {
                    //更早的日志跳过
                    continue;
                }
            }

        }
    }

}
