/*
 * Connects NearbyAppsFragment's annotated fields and click handler to views in an inflated layout.
 * The constructor looks up each required view, stores it in the target fragment and attaches a
 * click listener for the back button. unbind clears all of it again.
 */
package com.ralvevex.app6424.fragment.store.nearby;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.baidu.mapapi.map.MapView;

public class NearbyAppsFragment_ViewBinding implements Unbinder {
  private NearbyAppsFragment target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View view2131296351;

  @UiThread
  public NearbyAppsFragment_ViewBinding(final NearbyAppsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ConstraintLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mShopsRecycler = Utils.findRequiredViewAsType(source, R.id.shops_recycler, "field 'mShopsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackClick'");
    view2131296351 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so one tap calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyAppsFragment target = this.target;
    // target is set to null on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mMapView = null;
    target.mShopsRecycler = null;

    view2131296351.setOnClickListener(null);
    view2131296351 = null;
  }
}
