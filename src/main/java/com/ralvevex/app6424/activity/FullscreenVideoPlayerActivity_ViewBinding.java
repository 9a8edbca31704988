/*
 * Assigns FullscreenVideoPlayerActivity's annotated fields by looking up views by id under a root
 * view, attaches a debounced click listener that calls onBackButtonClicked, and reads the platform
 * short animation time into mShortAnimationDuration. unbind reverses every step, nulling the
 * fields and removing the listener, and throws if it runs a second time.
 */
package com.ralvevex.app6424.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;
import com.ralvevex.app6424.view.AspectRatioFrameLayout;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class FullscreenVideoPlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FullscreenVideoPlayerActivity target;

  private View view7f090020;

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(FullscreenVideoPlayerActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullscreenVideoPlayerActivity_ViewBinding(final FullscreenVideoPlayerActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error.
    target.mPlaceholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'mPlaceholderContainer'", FrameLayout.class);
    target.mPlaceholderImage = Utils.findRequiredViewAsType(source, R.id.placeholder_image, "field 'mPlaceholderImage'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircularProgressView.class);
    target.mSurfaceHolder = Utils.findRequiredViewAsType(source, R.id.video_surface_holder, "field 'mSurfaceHolder'", AspectRatioFrameLayout.class);
    target.mTexture = Utils.findRequiredViewAsType(source, R.id.texture, "field 'mTexture'", TextureView.class);
    target.mVideoController = Utils.findRequiredView(source, R.id.video_controller, "field 'mVideoController'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mPlayPause = Utils.findRequiredView(source, R.id.play_pause, "field 'mPlayPause'");
    view7f090020 = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButtonClicked'");
    // The debouncing wrapper suppresses rapid repeat clicks before forwarding to
    // onBackButtonClicked.
    view7f090020.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mShortAnimationDuration = res.getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override
  public void unbind() {
    FullscreenVideoPlayerActivity target = this.target;
    // Because target is nulled right after this check, a second unbind fails fast with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlaceholderContainer = null;
    target.mPlaceholderImage = null;
    target.mProgressBar = null;
    target.mSurfaceHolder = null;
    target.mTexture = null;
    target.mVideoController = null;
    target.mSeekBar = null;
    target.mPlayPause = null;

    // Removing the listener drops its reference to target, so the back view no longer holds the
    // activity.
    view7f090020.setOnClickListener(null);
    view7f090020 = null;

    super.unbind();
  }
}
