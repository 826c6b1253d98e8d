package com.quavalio.company.lib.utils;

import android.media.ExifInterface;

public class CameraHelper {

    /**
     * Reads length bytes as an unsigned integer. For {0x12, 0x34}, big-endian gives 0x1234 and
     * little-endian gives 0x3412; it only fits in an int for length up to 4.
     */
    private int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }

    /**
     * 获取图片的旋转角度
     *
     * @param jpeg 图片数据
     * @return 旋转角度
     */
    public int getNaturalDegree(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;

        try {
            // offset has already moved past the 0xFF prefix, so for padding (another 0xFF) the
            // next pass treats that byte as the prefix.
            while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
                int marker = jpeg[offset] & 0xFF;

                // Check if the marker is a padding.
                if (marker == 0xFF) {
                    continue;
                }

                offset++;

                // Check if the marker is SOI or TEM.
                if (marker == 0xD8 || marker == 0x01) {
                    continue;
                }
                // Check if the marker is EOI or SOS.
                if (marker == 0xD9 || marker == 0xDA) {

                    break;
                }
                // Get the length and check if it is reasonable.
                length = pack(jpeg, offset, 2, false);
                if (length < 2 || offset + length > jpeg.length) {

                    return 0;
                }
                // Break if the marker is EXIF in APP1.
                if (marker == 0xE1 && length >= 8 && pack(jpeg, offset + 2, 4, false) == 0x45786966 && pack(jpeg, offset + 6, 2, false) == 0) {
                    // This skips the length field plus the six identifier bytes, so offset lands
                    // on the TIFF header and length becomes the TIFF data size.
                    offset += 8;
                    length -= 8;
                    break;
                }

                // Skip other markers.
                offset += length;
                length = 0;
            }

            if (length > 8) {

                // Identify the byte order.
                int tag = pack(jpeg, offset, 4, false);
                // These are the two TIFF byte-order headers; they decide how every later field is
                // read.
                if (tag != 0x49492A00 && tag != 0x4D4D002A) {

                    return 0;
                }
                boolean littleEndian = (tag == 0x49492A00);
                // Get the offset and check if it is reasonable.
                int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;

                if (count < 10 || count > length) {
                    return 0;
                }
                offset += count;
                length -= count;


                // Get the count and go through all the elements.
                count = pack(jpeg, offset - 2, 2, littleEndian);
                while (count-- > 0 && length >= 12) {
                    // Get the tag and check if it is orientation.
                    tag = pack(jpeg, offset, 2, littleEndian);

                    if (tag == 0x0112) {
                        // The value sits 8 bytes into the entry, after the tag, type and count
                        // fields. Only 1, 3, 6 and 8 map to a rotation; any other value returns 0.
                        int orientation = pack(jpeg, offset + 8, 2, littleEndian);

                        switch (orientation) {
                            case 1:
                                return 0;
                            case 3:
                                return 180;
                            case 6:
                                return 90;
                            case 8:
                                return 270;
                        }

                        return 0;
                    }
                    offset += 12;
                    length -= 12;
                }
            }
        } catch (Exception ex) {
            return 0;
        }

        return 0;
    }

    /**
     * 重置照片的方向信息
     *
     * @param path 照片路径
     */
    public void setPictureDegreeZero(String path) {
        try {
            // 从指定路径下读取照片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 设置图片的旋转信息
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
