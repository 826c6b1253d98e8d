/*
 * Builds camera and gallery intents, displays images, re-encodes JPEGs under a size cap, turns
 * photos upright by EXIF and saves bitmaps into the shared gallery. Camera capture writes to one
 * fixed file in the app's image dir through the FileProvider, and the caller reads that file once
 * the result for its request code arrives. takePhotoByLocal returns that same file, while the
 * picked image itself comes back in the result intent's data.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.common.image.ImageLoaderProvider;

/**
 * Taking, picking, shrinking, turning and saving photos.
 */
public class ImageUtils {

    /**
     * A fixed name, so each capture reuses and overwrites the same file.
     */
    public static final String PHOTO_FILE_NAME = "photo.jpg";

    /**
     * The file a new photo is written to.
     */
    public static File getImageFile(Context context) {
        return FileUtils.getImageFile(context, PHOTO_FILE_NAME);
    }

    /**
     * Opens the camera writing into getImageFile; the result comes back under requestCode.
     */
    public static File takePhoto(Activity activity, int requestCode) {
        File file = getImageFile(activity);
        // The caller keeps the returned file to read the photo once the result for requestCode
        // comes back.
        activity.startActivityForResult(cameraIntent(activity, file), requestCode);
        return file;
    }

    public static File takePhoto(Fragment fragment, int requestCode) {
        File file = getImageFile(fragment.requireContext());
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), file), requestCode);
        return file;
    }

    public static Intent cameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes through a content URI made by FileProvider, so it needs write
        // permission on that URI, and the authority must match the provider in the manifest.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), file));
        return intent;
    }

    /**
     * Opens the gallery; the picked image comes back under requestCode.
     */
    public static File takePhotoByLocal(Activity activity, int requestCode) {
        activity.startActivityForResult(galleryIntent(), requestCode);
        return getImageFile(activity);
    }

    public static File takePhotoByLocal(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(galleryIntent(), requestCode);
        return getImageFile(fragment.requireContext());
    }

    public static Intent galleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the shared external images collection, any image type.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static void disPlayImage(ImageView imageView, String url) {
        ImageLoaderProvider.getLoader().displayImage(imageView, url);
    }

    public static void disPlayImage(ImageView imageView, @DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Re-encodes the bitmap as JPEG into path, lowering the quality until it is at most maxKb.
     */
    public static void compressAndGenImage(Bitmap bitmap, String path, int maxKb) {
        if (bitmap == null) {
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality drops in steps of 10 from 100 and stops at 10 even if the result is still too
        // big. Size is compared in whole KB by integer division: with maxKb 200, 250,000 bytes
        // give 244 > 200, so quality goes down to 90; 205,000 bytes give 200 and the loop stops.
        while (bytes.size() / 1024 > maxKb && quality > 10) {
            // reset empties the buffer so each pass holds only the latest encoding.
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The file is written only after the loop, so path is replaced once; a failed write is
        // only logged.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bytes.writeTo(out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses the image file at path in place to at most maxKb (as JPEG).
     */
    public static void compressAndGenImage2(String path, int maxKb) {
        // The file is fully decoded before anything is written, so the same path can be
        // overwritten; an undecodable file gives null and is left unchanged.
        compressAndGenImage(BitmapFactory.decodeFile(path), path, maxKb);
    }

    /**
     * Turns a photo upright by its EXIF orientation; returns the path of the upright file (the
     * same path when nothing had to turn).
     */
    public static String amendRotatePhoto(String path, Context context) {
        int degree = 0;
        try {
            // Flipped or transposed orientations give degree 0 and leave the photo as it is;
            // unreadable EXIF also gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotated copy goes as JPEG to rotate_<name> in the image dir; the file at path is not
        // changed.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File file = FileUtils.getImageFile(context, "rotate_" + new File(path).getName());
        FileUtils.saveBitmapFile(rotated, file);
        return file.getAbsolutePath();
    }

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", ".jpg");
    }

    public static boolean saveImagePNGToGallery(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap, Bitmap.CompressFormat.PNG, "image/png", ".png");
    }

    public static boolean saveToGallery(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String mimeType, String suffix) {
        ContentValues values = new ContentValues();
        // The display name is the current millisecond count followed by the suffix, e.g. a number
        // then ".jpg".
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + suffix);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                // True only when the resolver gave a stream and the full-quality encode succeeded.
                return out != null && bitmap.compress(format, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
