/*
 * Downloads a server image at a 500 by 500 target size, stamps the logo file on it, saves it under
 * the project directory and opens a share intent with the text. The chain shows the progress
 * dialog on the subscribing thread, runs download, watermark and save on an io thread, then closes
 * the dialog and shares or shows an error toast on the main thread. Its subscription is kept in
 * mSubscription, so cancelling the dialog stops delivery of the result.
 */
package com.ralvevex.app6424.executor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ralvevex.app6424.Configuration;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.util.BitmapUtils;
import com.ralvevex.app6424.util.IntentUtils;
import com.ralvevex.app6424.util.ServerUrlBuilder;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ShareImageExecutor extends BaseShareExecutor {

    private static final int TARGET_WIDTH = 500;
    private static final int TARGET_HEIGHT = 500;
    private ShareImage mShareImage;

    public ShareImageExecutor(Context context, String text, String imageName, File logoFile) {
        super(context);
        mShareImage = new ShareImage(imageName, text, logoFile);
    }

    @Override
    public void share() {
        Timber.d("share");
        // An empty image name is filtered out, so the chain completes with no dialog, toast or
        // share.
        mSubscription = Observable.just(mShareImage)
                .filter(image -> !Utils.isEmpty(image.getImageName()))
                .doOnNext(image -> showProgress())
                .observeOn(Schedulers.io())
                .flatMap(image -> {
                    Bitmap bitmap = downloadBitmap();
                    if (bitmap == null) {
                        // A null path stands for a failed download; it still goes downstream so
                        // the dialog is closed and the error toast is shown.
                        return Observable.just((String) null);
                    }

                    Bitmap watermarkedBitmap = BitmapUtils.addWaterMark(mContext, bitmap, image.getLogoFile());

                    // The saved file is named after the image, e.g. the name "x.jpg" saves to
                    // PROJECT_DIR + "x.jpg".
                    String path = Configuration.PROJECT_DIR + image.getImageName();
                    File file = BitmapUtils.saveBitmap(watermarkedBitmap, path);
                    BitmapUtils.notifyMediaStorage(mContext, file);

                    return Observable.just(path);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(path -> {
                    tryCloseProgress();
                    if (path != null) {
                        IntentUtils.startShareImageIntent(mContext, path, mShareImage.getText());
                    } else {
                        ShowToastHelperKt.showErrorToast(mContext, R.string.IMAGE_TOO_BIG);
                    }
                })
                .subscribe();
    }

    private void showProgress() {
        Timber.d("showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_IMAGE));
        mProgressDialog.show();
    }

    private Bitmap downloadBitmap() {
        Timber.d("downloadBitmap");

        // Stays null when getResizedBitmap throws IOException, which the caller then handles the
        // same way as running out of memory.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getResizedBitmap(mContext,
                    Uri.parse(ServerUrlBuilder.imageUrl(mShareImage.getImageName())),
                    TARGET_WIDTH,
                    TARGET_HEIGHT);
        } catch (OutOfMemoryError e) {
            Timber.e("ERROR: downloadBitmap, OutOfMemoryError");
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
