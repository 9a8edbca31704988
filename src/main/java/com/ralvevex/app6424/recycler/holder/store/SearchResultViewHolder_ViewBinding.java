/*
 * Connects SearchResultViewHolder to its item view. It finds the logo, name and install-state
 * views, attaches the install click handler, and loads both state drawables from the item's
 * context. unbind releases those views and detaches the click listener it attached.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchResultViewHolder target;

  private View mInstallStateView;

  @UiThread
  public SearchResultViewHolder_ViewBinding(final SearchResultViewHolder target, View source) {
    this.target = target;

    View view;
    target.mAppLogoIv = Utils.findRequiredViewAsType(source, R.id.search_app_logo_iv, "field 'mAppLogoIv'", ImageView.class);
    target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.search_app_name_tv, "field 'mAppNameTv'", TextView.class);
    // The install view is looked up untyped first because it serves both a field and a click
    // binding; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.install_state_iv, "field 'mInstallStateIv' and method 'onInstallClicked'");
    target.mInstallStateIv = Utils.castView(view, R.id.install_state_iv, "field 'mInstallStateIv'", ImageView.class);
    // Kept here so unbind can still remove the listener after target's own field has been nulled.
    mInstallStateView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before onInstallClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstallClicked();
      }
    });
    Context context = source.getContext();
    // Drawables are loaded through the inflated view's context, so they use that context's theme.
    target.mAppNotInstalledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_install_app);
    target.mAppInstalledDrawable = ContextCompat.getDrawable(context, R.drawable.ic_installed_app);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLogoIv = null;
    target.mAppNameTv = null;
    target.mInstallStateIv = null;

    mInstallStateView.setOnClickListener(null);
    mInstallStateView = null;
  }
}
