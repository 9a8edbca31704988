/*
 * Picks where a logo image comes from: the brand's locally stored image or the bundled logo
 * drawable. The local image is used only when it is configured, exists on disk and write-storage
 * permission is granted. Both initLogo overloads make this decision the same way through logoFile.
 * They differ only in the target: an ImageView is handed to the image downloader with a white
 * placeholder, while a BrandPlaceholderView receives the file and the downloader itself.
 */
package com.ralvevex.app6424.util;

import android.Manifest;
import android.content.Context;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.settings.AppBrand;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.view.BrandPlaceholderView;

import java.io.File;

public class AppLogoHelper {

    /**
     * Returns a File only when the brand has both a non-empty image name and a non-empty local
     * path, otherwise null. Callers treat null as "show the default logo". This method does not
     * check that the file exists.
     */
    private static File logoFile(Context context, MenuController menuController) {
        AppBrand brand = menuController.appConfigStorage().appBrand();
        String path = brand.localImagePath(context);
        if (!Utils.isEmpty(brand.imageName()) && !Utils.isEmpty(path)) {
            return new File(path);
        }
        return null;
    }

    public static void initLogo(ImageView logoImageView, MenuController menuController) {
        Context context = logoImageView.getContext();
        File logoFile = logoFile(context, menuController);
        // All three checks must pass; a null file, a missing file or denied write-storage
        // permission each fall back to R.drawable.logo.
        if (logoFile != null &&
                logoFile.exists() &&
                PermissionHelper.Companion.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            menuController.getImageDownloader().downloadArtyGeekImage(logoFile,
                    R.drawable.image_placeholder_white, logoImageView);
        } else {
            logoImageView.setImageResource(R.drawable.logo);
        }
    }

    public static void initLogo(BrandPlaceholderView brandPlaceholderView, MenuController menuController) {
        Context context = brandPlaceholderView.getContext();
        File logoFile = logoFile(context, menuController);
        // Same three-part check as the ImageView overload, so both targets always agree on which
        // logo is shown.
        if (logoFile != null &&
                logoFile.exists() &&
                PermissionHelper.Companion.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            brandPlaceholderView.setLogoFile(logoFile, menuController.getImageDownloader());
        } else {
            brandPlaceholderView.setLogoDrawable(R.drawable.logo);
        }
    }
}
