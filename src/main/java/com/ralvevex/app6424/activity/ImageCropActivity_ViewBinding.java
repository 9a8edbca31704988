/*
 * Sets ImageCropActivity's mCropImageView and routes clicks on the done and back views to
 * onDoneClick and onBackClick through debounced listeners. Both views are kept in fields so unbind
 * can detach their listeners; unbind then nulls everything and throws if it runs twice.
 */
package com.ralvevex.app6424.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;
import com.theartofdev.edmodo.cropper.CropImageView;

public class ImageCropActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ImageCropActivity target;

  private View view7f090069;

  private View view7f090016;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target) {
    // Views are looked up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropActivity_ViewBinding(final ImageCropActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    // The lookup throws if the image id is missing or the view is not a CropImageView.
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mCropImageView'", CropImageView.class);
    View view;
    // One local variable is reused for both buttons, while the two fields keep each reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f090016 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCropImageView = null;

    // Removing both listeners drops their references to target before the fields are nulled.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
    view7f090016.setOnClickListener(null);
    view7f090016 = null;

    super.unbind();
  }
}
