package com.ralvevex.app6424.util.picker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * Picks a profile image from the gallery or the camera, and writes the chosen image, scaled down,
 * where the profile editor keeps it.
 */
public class ImagePicker {

    private static final int JPEG_QUALITY = 90;

    /**
     * A chooser between the gallery and the camera; the camera writes to cameraOutputUri, whose
     * folder is created first.
     */
    public static Intent getPickImageIntent(Context context, Uri cameraOutputUri) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");

        File parent = new File(cameraOutputUri.getPath()).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);

        Intent chooser = Intent.createChooser(pickIntent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        return chooser;
    }

    /**
     * Writes the image at sourcePath (a path, or a file Uri as the crop screen returns) to destinationPath,
     * scaled down to fit maxSize (kept as is when maxSize is null or the image is smaller), as PNG for a
     * .png path and JPEG otherwise.
     * Returns destinationPath, or null when the source can't be read or the file can't be written.
     */
    public static String getCompressedImageFromResultEditProfile(Context context, String sourcePath,
                                                                 String destinationPath, Point maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(sourcePath).getPath());
        if (bitmap == null) {
            return null;
        }
        if (maxSize != null && (bitmap.getWidth() > maxSize.x || bitmap.getHeight() > maxSize.y)) {
            float scale = Math.min((float) maxSize.x / bitmap.getWidth(), (float) maxSize.y / bitmap.getHeight());
            int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        File destination = new File(destinationPath);
        File parent = destination.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = destinationPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(destination)) {
            bitmap.compress(format, JPEG_QUALITY, out);
            return destinationPath;
        } catch (IOException e) {
            Timber.e("getCompressedImageFromResultEditProfile, " + e.getMessage());
            return null;
        }
    }
}
