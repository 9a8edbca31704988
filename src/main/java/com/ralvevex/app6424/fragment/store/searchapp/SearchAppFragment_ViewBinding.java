/*
 * Connects a SearchAppFragment to its inflated layout. The constructor looks up each required
 * view, assigns it to the fragment's fields and wires two click handlers, and unbind undoes all of
 * it. The constructor runs first and unbind may run only once. The two kept view fields exist only
 * so unbind can detach the listeners set here.
 */
package com.ralvevex.app6424.fragment.store.searchapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class SearchAppFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SearchAppFragment target;

  private View view7f090264;

  private View view7f0901cc;

  @UiThread
  public SearchAppFragment_ViewBinding(final SearchAppFragment target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click source, so the uncast view is also kept in
    // view7f090264 for unbind.
    view = Utils.findRequiredView(source, R.id.search_toolbar_back_btn, "field 'mBackButton' and method 'onBackButtonClicked'");
    target.mBackButton = Utils.castView(view, R.id.search_toolbar_back_btn, "field 'mBackButton'", ImageButton.class);
    view7f090264 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onBackButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.mSearchAppEditText = Utils.findRequiredViewAsType(source, R.id.search_toolbar_et, "field 'mSearchAppEditText'", EditText.class);
    target.mPreviousSearchesAppRecycler = Utils.findRequiredViewAsType(source, R.id.previous_searches_list, "field 'mPreviousSearchesAppRecycler'", RecyclerView.class);
    target.mSearchAppResultRecycler = Utils.findRequiredViewAsType(source, R.id.search_result_list, "field 'mSearchAppResultRecycler'", RecyclerView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.recycler_view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.previous_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // This button has no field on the fragment; only its click handler is bound, so the view is
    // held only in view7f0901cc.
    view = Utils.findRequiredView(source, R.id.go_to_nearby_fab, "method 'onGoToNearbyClicked'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToNearbyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAppFragment target = this.target;
    // A second unbind throws rather than silently clearing an already detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mSearchAppEditText = null;
    target.mPreviousSearchesAppRecycler = null;
    target.mSearchAppResultRecycler = null;
    target.mViewFlipper = null;
    target.mSwipeRefreshLayout = null;

    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
  }
}
