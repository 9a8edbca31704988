/*
 * Connects the settings fragment's annotated fields to the views of its inflated layout and reads
 * its title string. The constructor looks up each required view by id and type, wires the save
 * button's click to onSaveAccountClicked, and keeps that button so unbind can detach the listener.
 * unbind nulls every view field, and this instance cannot be used again afterwards.
 */
package com.ralvevex.app6424.fragment.account.mysettings;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.cpb.CircularProgressButton;

public class MySettingsFragment_ViewBinding implements Unbinder {
    private MySettingsFragment target;

    private View saveAccountView;

    @UiThread
    public MySettingsFragment_ViewBinding(final MySettingsFragment target, View source) {
        this.target = target;

        View view;
        target.mStatusBar = Utils.findRequiredView(source, R.id.statusbar_padding_layer, "field 'mStatusBar'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", LinearLayout.class);
        target.mNotificationCheck = Utils.findRequiredViewAsType(source, R.id.notification_check, "field 'mNotificationCheck'", AppCompatCheckBox.class);
        target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
        target.mCurrencyLabel = Utils.findRequiredView(source, R.id.currency_label, "field 'mCurrencyLabel'");
        target.mCurrencySpinner = Utils.findRequiredViewAsType(source, R.id.currency_spinner, "field 'mCurrencySpinner'", Spinner.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.settings_swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves both the field and the click handler. The view is kept in
        // saveAccountView for unbind.
        view = Utils.findRequiredView(source, R.id.save_account, "field 'mSaveAccountButton' and method 'onSaveAccountClicked'");
        target.mSaveAccountButton = Utils.castView(view, R.id.save_account, "field 'mSaveAccountButton'", CircularProgressButton.class);
        saveAccountView = view;
        // A DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveAccountClicked();
            }
        });

        Context context = source.getContext();
        // The title string is read from the resources of the source view's context.
        target.mTitle = context.getResources().getString(R.string.MY_SETTINGS);
    }

    @Override
    @CallSuper
    public void unbind() {
        MySettingsFragment target = this.target;
        // A second unbind fails fast instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mToolbar = null;
        target.mContentContainer = null;
        target.mNotificationCheck = null;
        target.mLanguageSpinner = null;
        target.mCurrencyLabel = null;
        target.mCurrencySpinner = null;
        target.mRefreshLayout = null;
        target.mSaveAccountButton = null;

        // Removing the listener releases the reference to the fragment held by the anonymous click
        // handler.
        saveAccountView.setOnClickListener(null);
        saveAccountView = null;
    }
}
