package com.ralvevex.app6424.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Bitmap work for sharing, map pins, video previews and the store background.
 */
public class BitmapUtils {

    /**
     * The watermark is drawn at this share of the image width, in the bottom-right corner.
     */
    private static final float WATERMARK_WIDTH_RATIO = 0.25f;
    private static final int WATERMARK_ALPHA = 200;
    private static final int JPEG_QUALITY = 90;

    /**
     * The device wallpaper, or a plain dark bitmap when it can't be read.
     */
    public static Bitmap getWallpaperBitmap(Context context) {
        Drawable wallpaper = null;
        try {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException | LinkageError e) {
            // Reading the wallpaper needs storage permission on some versions, and a host without a
            // wallpaper service can't load WallpaperManager at all.
        }
        if (wallpaper == null) {
            Bitmap plain = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            plain.eraseColor(Color.DKGRAY);
            return plain;
        }
        return drawableToBitmap(wallpaper);
    }

    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, @DrawableRes int vectorResId) {
        Drawable drawable = ContextCompat.getDrawable(context, vectorResId);
        return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(drawable));
    }

    /**
     * Draws the logo file over the bitmap; without a file the app's launcher icon is drawn.
     */
    public static Bitmap addWaterMark(Context context, Bitmap bitmap, @Nullable File logoFile) {
        Bitmap logo = null;
        if (logoFile != null && logoFile.exists()) {
            logo = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
        }
        if (logo == null) {
            int iconId = context.getApplicationInfo().icon;
            Drawable icon = iconId != 0 ? ContextCompat.getDrawable(context, iconId) : null;
            if (icon == null) {
                return bitmap;
            }
            logo = drawableToBitmap(icon);
        }

        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int logoWidth = Math.max(1, (int) (result.getWidth() * WATERMARK_WIDTH_RATIO));
        int logoHeight = Math.max(1, logoWidth * logo.getHeight() / logo.getWidth());
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
        int margin = logoWidth / 10;

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(WATERMARK_ALPHA);
        canvas.drawBitmap(scaledLogo, result.getWidth() - logoWidth - margin,
                result.getHeight() - logoHeight - margin, paint);
        return result;
    }

    /**
     * Writes the bitmap as JPEG to path, creating the folders, and returns the file.
     */
    public static File saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Timber.e(e, "saveBitmap %s", path);
        }
        return file;
    }

    /**
     * Tells the media scanner about a new file, so galleries list it.
     */
    public static void notifyMediaStorage(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Loads the image at uri (server or local) scaled down to fit inside width x height.
     */
    public static Bitmap getResizedBitmap(Context context, Uri uri, int width, int height) throws IOException {
        return Picasso.with(context)
                .load(uri)
                .resize(width, height)
                .centerInside()
                .onlyScaleDown()
                .get();
    }

    @Nullable
    public static Bitmap getThumbnailFromVideo(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
