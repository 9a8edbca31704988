/*
 * Shares a text, optionally with an image or video attachment, from a fragment. The constructor
 * picks one ShareTaskProvider strategy from the attachment. share() either runs that strategy at
 * once or, for image and video, first asks for write access to external storage through
 * PermissionHelper. From this class, permission results reach PermissionHelper only through
 * onRequestPermissionsResult. The executor a provider returns is kept so attemptCancelTask can
 * stop it later, and getFeedShareLink is a separate static builder for a feed item's link.
 */
package com.ralvevex.app6424.util;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.executor.ShareExecutor;
import com.ralvevex.app6424.executor.ShareImageExecutor;
import com.ralvevex.app6424.executor.ShareVideoExecutor;
import com.ralvevex.app6424.model.file.ServerAttachment;
import com.ralvevex.app6424.model.file.ServerAttachmentType;
import com.ralvevex.app6424.model.settings.AppBrand;
import com.ralvevex.app6424.model.settings.ShareConfig;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;

import java.io.File;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ShareHelper {

    private final Context mContext;
    private final Fragment mFragment;
    /**
     * Set by executeShare from the provider; it stays null before the first share and after a text
     * share, whose provider returns null.
     */
    private ShareExecutor mShareExecutor;
    /**
     * Assigned only in the constructor, so one helper always shares the same content in the same
     * way.
     */
    private ShareTaskProvider mShareTaskProvider;
    /**
     * Created only on the storage path of share(); while it is null, onRequestPermissionsResult
     * does nothing.
     */
    private PermissionHelper mPermissionHelper;

    public ShareHelper(Fragment fragment,
                       String shareText,
                       @Nullable ServerAttachment attachment,
                       RequestManager requestManager,
                       AppBrand brandHelper) {
        mContext = fragment.getContext();
        mFragment = fragment;
        // A missing attachment, or one without a file name, falls back to plain text, so the image
        // and video providers always receive a non-empty name.
        if (attachment == null || Utils.isEmpty(attachment.getFileName())) {
            mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
        } else {
            switch(attachment.getType()) {
                case ServerAttachmentType.IMAGE:
                    mShareTaskProvider = new ImageShareTaskProvider(mContext, brandHelper, attachment.getFileName(), shareText);
                    break;
                case ServerAttachmentType.VIDEO:
                    mShareTaskProvider = new VideoShareTaskProvider(mContext, requestManager, attachment.getFileName(), shareText);
                    break;
                // Any other attachment type is shared as text only, and the attachment is ignored.
                default:
                    mShareTaskProvider = new TextShareTaskProvider(mContext, shareText);
            }
        }
    }

    public void share() {
        Timber.d("attemptImageShare");
        // Image and video sharing need external storage, so executeShare is deferred until
        // PermissionHelper reports the permission as granted; on denial a toast with the
        // storage-permission string is shown and nothing is shared.
        if (mShareTaskProvider.needExternalStorage()) {
            OnPermissionGrantedListener successListener = () -> executeShare();
            OnPermissionDeniedListener errorListener = PermissionHelper.Companion.createToastOnDeniedListener(mContext, R.string.PERMISSION_STORAGE_TO_SHARE);
            mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, successListener, errorListener);
            // The request goes through the fragment, so its result arrives in the fragment's
            // permission callback.
            mPermissionHelper.attemptRequestPermissions(mFragment);
        } else {
            Timber.d("attemptImageShare, permission granted, execute sharing");
            executeShare();
        }
    }

    /**
     * Hands the fragment's permission result to the helper created in share(); calls before
     * share(), or for text shares, are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    private void executeShare() {
        Timber.d("executeWatermarkShare");
        // Overwrites any earlier executor reference, so attemptCancelTask only reaches the most
        // recent share.
        mShareExecutor = mShareTaskProvider.provide();
        if (mShareExecutor != null) {
            mShareExecutor.share();
        }
    }

    /**
     * Cancels the last executor if it exists and is not already cancelled; before any share, or
     * after a text share, there is nothing to cancel.
     */
    public void attemptCancelTask() {
        if (mShareExecutor != null && !mShareExecutor.isCancelled()) {
            mShareExecutor.cancel();
        }
    }

    /**
     * share() consults this strategy: needExternalStorage decides whether the permission gate
     * runs, and provide starts or builds the share, returning an executor to keep, or null.
     */
    public interface ShareTaskProvider {

        ShareExecutor provide();

        boolean needExternalStorage();
    }

    private static class VideoShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final RequestManager mRequestManager;
        private final String mShareVideoName;
        private final String mShareText;

        VideoShareTaskProvider(Context context, RequestManager requestManager, String shareVideoName, String shareText) {
            mContext = context;
            mRequestManager = requestManager;
            mShareVideoName = shareVideoName;
            mShareText = shareText;
        }

        @Override
        public ShareExecutor provide() {
            // An empty name yields no executor, so executeShare then does nothing.
            if (!Utils.isEmpty(mShareVideoName)) {
                return new ShareVideoExecutor(mContext, mShareVideoName, mShareText, mRequestManager);
            }
            return null;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }
    }

    private static class ImageShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final AppBrand mAppBrand;
        private final String mShareImageName;
        private final String mShareText;

        ImageShareTaskProvider(Context context, AppBrand appBrand, String shareImageName, String shareText) {
            mContext = context;
            mAppBrand = appBrand;
            mShareImageName = shareImageName;
            mShareText = shareText;
        }

        @Override
        public ShareExecutor provide() {
            if (!Utils.isEmpty(mShareImageName)) {
                return new ShareImageExecutor(mContext, mShareText, mShareImageName, getLogoFile());
            }
            return null;
        }

        /**
         * Uses the local watermark file only when a watermark URL is configured, a local path is
         * known and that file exists; in every other case it returns null, and that null is passed
         * to ShareImageExecutor as the logo.
         */
        private File getLogoFile() {
            File logoFile = null;
            String watermarkPath = mAppBrand.localWatermark(mContext);
            String watermarkUrl = mAppBrand.watermark();
            boolean watermarkUrlEmpty = Utils.isEmpty(watermarkUrl);
            boolean watermarkPathEmpty = Utils.isEmpty(watermarkPath);
            boolean watermarkExists = !watermarkUrlEmpty && !watermarkPathEmpty && new File(watermarkPath).exists();
            if (watermarkExists) {
                Timber.d("getLogoFile, return local file");
                logoFile = new File(watermarkPath);
            } else {
                Timber.d("getLogoFile, null, use drawable");
            }
            return logoFile;
        }

        @Override
        public boolean needExternalStorage() {
            return true;
        }
    }

    private static class TextShareTaskProvider implements ShareTaskProvider {

        private final Context mContext;
        private final String mShareText;

        TextShareTaskProvider(Context context, String shareText) {
            mContext = context;
            mShareText = shareText;
        }

        @Override
        public ShareExecutor provide() {
            // Fires the text-share intent itself on the IO scheduler, with no result or error
            // handler, and returns null, so no executor is kept for cancellation.
            Observable.fromCallable(() -> {
                IntentUtils.startShareTextIntent(mContext, mShareText);
                return null;
            }).subscribeOn(Schedulers.io())
                    .subscribe();

            return null;
        }

        @Override
        public boolean needExternalStorage() {
            return false;
        }
    }

    public static String getFeedShareLink(ShareConfig appShareConfig, String itemId) {
        String appLink;
        if (appShareConfig.getReplaceableKey() == null) {
            appLink = appShareConfig.getApp();
        } else {
            appLink = appShareConfig.getFeedPattern().replace(appShareConfig.getReplaceableKey(), itemId);
        }
        return appLink;
    }
}
