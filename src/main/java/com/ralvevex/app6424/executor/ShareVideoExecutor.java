/*
 * Downloads a video through RequestManager while a progress dialog shows, writes the response body
 * to a file named shared_video.mp4 and opens a share intent with the share text. Both download
 * callbacks close the dialog first; on error a toast uses the string resource given by the
 * callback, or the download-error string when that is null. The download's Subscription is stored
 * in mSubscription, which the base class unsubscribes when the dialog is cancelled.
 */
package com.ralvevex.app6424.executor;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.util.ExternalFilePathUtils;
import com.ralvevex.app6424.util.IntentUtils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;

import okhttp3.ResponseBody;

import rx.Observable;

import timber.log.Timber;

public class ShareVideoExecutor extends BaseShareExecutor {

    /**
     * Every download is written under this one fixed file name.
     */
    private static final String SHARED_VIDEO_NAME = "shared_video.mp4";

    private ShareVideo mShareVideo;
    private final RequestManager mRequestManager;

    public ShareVideoExecutor(Context context, String videoName, String shareText, RequestManager requestManager) {
        super(context);
        mShareVideo = new ShareVideo(videoName, shareText);
        mRequestManager = requestManager;
    }

    @Override
    public void share() {
        Timber.d("share");
        // This chain only shows the dialog and starts the download. The result arrives in the
        // ResponseSubscriber callbacks, not in the chain, so the download's subscription is the
        // one that cancelling the dialog stops.
        Observable.just(mShareVideo)
                .doOnNext(video -> showProgress())
                .doOnNext(video -> mSubscription =
                        mRequestManager.downloadVideo(mShareVideo.getVideoName(), new ResponseSubscriber<ResponseBody>() {
                            // The dialog closes before the file is written, so the write happens
                            // with no progress shown.
                            @Override
                            public void onSuccess(ResponseBody body) {
                                tryCloseProgress();
                                String filePath = ExternalFilePathUtils.writeResponseBodyToDisk(mContext, SHARED_VIDEO_NAME, body);
                                IntentUtils.startShareVideoIntent(mContext, filePath, mShareVideo.getShareText());
                            }

                            @Override
                            public void onError(RetrofitException e, @StringRes Integer stringRes, String message) {
                                tryCloseProgress();
                                // E.g. a null stringRes falls back to DOWNLOADING_VIDEO_ERROR;
                                // otherwise the resource from the callback is shown.
                                ShowToastHelperKt.showErrorToast(mContext, stringRes != null ? stringRes : R.string.DOWNLOADING_VIDEO_ERROR);
                            }
                        }))
                .unsafeSubscribe(new ResponseSubscriber<ShareVideo>() {
                    @Override
                    public void onSuccess(ShareVideo video) {
                        Timber.d(video.toString());
                    }

                    @Override
                    public void onError(RetrofitException e, Integer integer, @Nullable String message) {
                        Timber.d(message);
                    }
                });
    }

    private void showProgress() {
        Timber.d("showProgress");
        mProgressDialog.setMessage(mContext.getResources().getString(R.string.PREPARING_VIDEO));
        mProgressDialog.show();
    }
}
