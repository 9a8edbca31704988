/*
 * Plays a video URL full screen, showing a thumbnail placeholder while an ExoVideoPlayer prepares
 * the stream. The player reports back through the listener interfaces this activity implements.
 * Progress updates move the seek bar, and preparation sets the seek bar's maximum, fades the
 * placeholder and slides the controller up. Size changes reshape the surface holder, and player
 * pauses reset the play/pause icon. Frames render once a SurfaceTexture reaches the player, either
 * at once or through the texture listener. Resume and pause in the lifecycle drive playback, and
 * mDragFlag is shared with the seek bar listener to keep progress updates off the thumb while it
 * is dragged.
 */
package com.ralvevex.app6424.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.MainApplication;
import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity;
import com.ralvevex.app6424.util.AudioFocusHelper;
import com.ralvevex.app6424.video.ExoPlaySeekBarChangeListener;
import com.ralvevex.app6424.video.ExoVideoPlayer;
import com.ralvevex.app6424.view.AspectRatioFrameLayout;
import com.ralvevex.app6424.view.SeekBarUtils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class FullscreenVideoPlayerActivity extends BaseActivity
        implements ExoVideoPlayer.OnProgressChangeListener,
                    ExoVideoPlayer.OnPreparedListener,
                    ExoVideoPlayer.OnVideoPlayerSizeChangeListener,
                    TextureView.SurfaceTextureListener,
                    ExoVideoPlayer.OnVideoPausedListener {

    private static final String VIDEO_NAME_EXTRA = "VIDEO_NAME_EXTRA";
    private static final String VIDEO_THUMB_EXTRA = "VIDEO_THUMB_EXTRA";

    /**
     * The launch uses a shared-element scene transition from the given thumbnail, matched by the
     * transition_name_photo string. The video URL travels under VIDEO_NAME_EXTRA and the thumbnail
     * URL under VIDEO_THUMB_EXTRA, and onCreate reads both back.
     */
    public static void start(Activity activity, ImageView thumbnail, String thumbUrl, String videoUrl) {
        Intent starter = new Intent(activity, FullscreenVideoPlayerActivity.class);
        starter.putExtra(FullscreenVideoPlayerActivity.VIDEO_NAME_EXTRA, videoUrl);
        starter.putExtra(FullscreenVideoPlayerActivity.VIDEO_THUMB_EXTRA, thumbUrl);

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                thumbnail,
                activity.getString(R.string.transition_name_photo));
        activity.startActivity(starter, options.toBundle());
    }

    @BindView(R.id.placeholder_container)
    FrameLayout mPlaceholderContainer;
    @BindView(R.id.placeholder_image)
    ImageView mPlaceholderImage;
    @BindView(R.id.progressBar)
    CircularProgressView mProgressBar;
    @BindView(R.id.video_surface_holder)
    AspectRatioFrameLayout mSurfaceHolder;
    @BindView(R.id.texture)
    TextureView mTexture;
    @BindView(R.id.video_controller)
    View mVideoController;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.play_pause)
    View mPlayPause;

    @BindInt(android.R.integer.config_shortAnimTime)
    int mShortAnimationDuration;

    /**
     * Passed to ExoPlaySeekBarChangeListener; while it is true, onProgressChanged leaves the seek
     * bar untouched.
     */
    private final AtomicBoolean mDragFlag = new AtomicBoolean();
    private final AudioFocusHelper mAudioFocusHelper = new AudioFocusHelper();
    private ExoVideoPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video_player);
        // Binding must happen before the init calls below, which dereference the bound views.
        ButterKnife.bind(this);
        ((MainApplication) getApplication()).getInjector().inject(this);

        Timber.d("onCreate");

        // The empty strings survive only when there is no intent at all; an intent lacking the
        // extras makes getStringExtra return null instead.
        String url = "";
        String thumb = "";
        Intent intent = getIntent();
        if (intent != null) {
            thumb = intent.getStringExtra(VIDEO_THUMB_EXTRA);
            url = intent.getStringExtra(VIDEO_NAME_EXTRA);
        }

        getImageDownloader().downloadArtyGeekImage(thumb,
                R.drawable.image_placeholder_black,
                mPlaceholderImage);

        // The player is created here, before the init calls, because initSeekBar and initTexture
        // both hand mPlayer to other objects and need it non-null.
        mPlayer = new ExoVideoPlayer(this);
        mPlayer.play(url);
        mPlayer.addOnProgressChangeListener(this);
        mPlayer.addOnVideoPausedListener(this);
        mPlayer.addOnPreparedListener(this);
        mPlayer.addOnVideoPlayerSizeChangeListener(this);

        initProgressBar();
        initPlayPause();
        initSeekBar();
        initTexture();
    }

    private void initProgressBar() {
        mProgressBar.setColor(getBrandColor());
    }

    private void initPlayPause() {
        // The toggle asks the player whether it is playing rather than looking at the icon; play()
        // and pause() then set the icon to match.
        mPlayPause.setOnClickListener((v) -> {
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        });
    }

    private void initTexture() {
        // A TextureView usually has no SurfaceTexture until it is attached and laid out, so on
        // first creation the texture arrives later through onSurfaceTextureAvailable; the else
        // branch covers a texture that already exists.
        if (mTexture.getSurfaceTexture() == null) {
            mTexture.setSurfaceTextureListener(this);
        } else {
            mPlayer.setSurfaceTexture(mTexture.getSurfaceTexture());
        }
    }

    private void initSeekBar() {
        SeekBarUtils.applyColor(mSeekBar, getResources().getColor(android.R.color.white));
        mSeekBar.setOnSeekBarChangeListener(new ExoPlaySeekBarChangeListener(mPlayer, mDragFlag));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate and on every return to the foreground, so playback starts or
        // resumes automatically; onPause mirrors it with pause().
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Progress updates are detached before the player is stopped, so the player no longer
        // calls back into this activity for them.
        mPlayer.removeOnProgressChangeListener(this);
        mPlayer.stop();
    }

    @Override
    public void onProgressChanged(int position) {
        if (!mDragFlag.get()) {
            mSeekBar.setProgress(position);
        }
    }

    @Override
    public void onPrepared() {
        // The seek bar range becomes the player's duration, so seek positions and the positions
        // from onProgressChanged share one scale; the duration is only read here, after
        // preparation.
        mSeekBar.setMax(mPlayer.getDuration());

        hidePlaceholder();
        slideUpVideoController();
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                    float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio to get the display ratio; for example, 720x576
        // with a pixel ratio of 1.4222 gives 720 * 1.4222 / 576 ≈ 1.78. A zero height falls back
        // to a square ratio of 1 so that there is no division by zero.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        mSurfaceHolder.setAspectRatio(aspectRatio);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mPlayer.setSurfaceTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    private void play() {
        Timber.d("play");

        mPlayer.resume();
        mPlayPause.setBackgroundResource(R.drawable.ic_pause_white_24dp);
    }

    private void pause() {
        Timber.d("pause");

        mPlayer.pause();
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    private void hidePlaceholder() {
        Timber.d("hidePlaceholder");

        // The container fades over the platform short animation time and is removed from layout
        // only when the fade ends, so the video underneath appears gradually.
        mPlaceholderContainer.animate()
                .alpha(0f)
                .setDuration(mShortAnimationDuration)
                .withEndAction(() -> mPlaceholderContainer.setVisibility(View.GONE));
    }

    private void slideUpVideoController() {
        // The visibility check turns repeated onPrepared calls into no-ops. The post waits for
        // layout, because height is still 0 right after the view becomes visible; the controller
        // is then pushed down by its measured height and animated back to 0.
        if (mVideoController.getVisibility() != View.VISIBLE) {
            mVideoController.setVisibility(View.VISIBLE);
            mVideoController.post(() -> {
                mVideoController.setTranslationY(mVideoController.getHeight());
                mVideoController.animate().translationY(0);
            });
        }
    }

    @Override
    public void onVideoPause() {
        // Only the icon changes here, keeping it in step when the player reports a pause; playback
        // itself is not touched.
        mPlayPause.setBackgroundResource(R.drawable.ic_play_arrow_white_24dp);
    }

    @OnClick(R.id.back_btn)
    public void onBackButtonClicked() {
        finish();
    }
}
