/*
 * Binds MapActivity's six views and two click handlers through ButterKnife, and clears them on
 * unbind. The constructor first lets the superclass read the primary colour. It then looks up each
 * required view by id and casts it; a missing or wrongly typed view fails with a message naming
 * the field. The send-location and back views get debounced listeners that call
 * onSendLocationClicked and onBackClicked, and both views are kept so unbind can detach those
 * listeners.
 */
package com.ralvevex.app6424.activity.maps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;

public class MapActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MapActivity target;

  private View sendLocationView;

  private View backView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_location_tv, "field 'mSendLocationTv' and method 'onSendLocationClicked'");
    target.mSendLocationTv = Utils.castView(view, R.id.send_location_tv, "field 'mSendLocationTv'", TextView.class);
    sendLocationView = view;
    // The debouncing listener drops clicks that follow a previous one too quickly, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendLocationClicked();
      }
    });
    target.mMarkerIv = Utils.findRequiredViewAsType(source, R.id.pick_marker_iv, "field 'mMarkerIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = Utils.castView(view, R.id.back_btn, "field 'mBackButton'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.mLocationIconIv = Utils.findRequiredViewAsType(source, R.id.location_icon_iv, "field 'mLocationIconIv'", ImageView.class);
  }

  /**
   * target is cleared on the first call, so a second unbind throws. Views and listeners are
   * released so the activity no longer holds them.
   */
  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAddressTv = null;
    target.mSendLocationTv = null;
    target.mMarkerIv = null;
    target.mBackButton = null;
    target.mLocationIconIv = null;

    sendLocationView.setOnClickListener(null);
    sendLocationView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
