/*
 * Lets the user trim a chosen video with the K4L trimmer view and returns the trimmed file to a
 * calling fragment. startForResult resolves the video Uri to a path string and passes it as an
 * extra. onCreate binds the trimmer, configures it and gives it that path. The trimmer then calls
 * either getResult, which returns the output Uri as RESULT_OK data, or cancelAction, which returns
 * RESULT_CANCELED. The caller supplies the request code and must match it when handling the
 * result.
 */
package com.ralvevex.app6424.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.Configuration;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;
import life.knowledge4.videotrimmer.utils.FileUtils;

import timber.log.Timber;

public class VideoTrimmerActivity extends BaseActivity implements OnTrimVideoListener {
    private static final String VIDEO_PATH_EXTRA = "VIDEO_PATH_EXTRA";

    @BindView(R.id.videoTrimmer) K4LVideoTrimmer mVideoTrimmer;

    public static void startForResult(Fragment fragment, int reqCode, Uri videoUri) {
        Context context = fragment.getContext();

        Intent intent = new Intent(context, VideoTrimmerActivity.class);
        // The video is resolved to a path here, while a Context is at hand, and onCreate turns it
        // back into a Uri with Uri.parse.
        intent.putExtra(VIDEO_PATH_EXTRA, FileUtils.getPath(context, videoUri));
        fragment.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);
        // Binding must follow setContentView, so that the videoTrimmer view exists when
        // ButterKnife looks it up for mVideoTrimmer.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Starts as an empty string, which is kept when the activity has no launching intent.
        String path = "";
        if (intent != null) {
            path = intent.getStringExtra(VIDEO_PATH_EXTRA);
        }
        Timber.d("onCreate, path " + path);

        // Sets a maximum duration of 15 for the selectable range, and sends trimmed output to the
        // project video directory from Configuration.
        mVideoTrimmer.setMaxDuration(15);
        mVideoTrimmer.setOnTrimVideoListener(this);
        mVideoTrimmer.setDestinationPath(Configuration.PROJECT_VIDEO_DIR);
        mVideoTrimmer.setVideoURI(Uri.parse(path));
    }

    @Override
    public void onTrimStarted() {}

    @Override
    public void getResult(Uri uri) {
        Timber.d("getResult, " + uri.getPath());

        Intent intent = new Intent();
        intent.setData(uri);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelAction() {
        Timber.d("cancelAction");

        // The trimmer is destroyed before finishing, and the caller receives RESULT_CANCELED with
        // no intent data.
        mVideoTrimmer.destroy();

        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(String message) {}
}
