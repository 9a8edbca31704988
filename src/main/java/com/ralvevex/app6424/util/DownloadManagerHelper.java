/*
 * Downloads a remote file into the public Downloads directory using the system DownloadManager,
 * but only once write-storage permission is granted. The public method wraps the private download
 * in a granted callback. It passes that callback, together with a denied callback that shows a
 * toast, to MenuController.requestPermission.
 */
package com.ralvevex.app6424.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

public class DownloadManagerHelper {

    public static void download(MenuController menuController, String fileName, String fileUrl) {
        Context context = menuController.getActivity();
        OnPermissionGrantedListener grantedListener = () -> download(context, fileName, fileUrl);
        OnPermissionDeniedListener deniedListener = PermissionHelper.Companion.createToastOnDeniedListener(context, R.string.PERMISSION_STORAGE_TO_DOWNLOAD);
        menuController.requestPermission(new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, grantedListener, deniedListener));
    }

    private static void download(Context context, String fileName, String fileUrl) {
        Uri uri = Uri.parse(fileUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // fileName is used both as the notification title and as the saved file's name under
        // Downloads.
        request.setTitle(fileName);
        // Below Honeycomb, media scanning and the completion notification are not configured.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // If the service is unavailable, the request is dropped without any notice to the caller.
        if (manager != null) {
            manager.enqueue(request);
        }
    }
}
