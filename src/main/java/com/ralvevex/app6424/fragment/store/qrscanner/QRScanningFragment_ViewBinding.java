/*
 * Binds QRScanningFragment's annotated fields to views in its inflated layout and routes taps on
 * the try-again button to onTryAgainClicked. The constructor runs on the UI thread with the
 * fragment's root view; every lookup is required, so a missing id fails at bind time with a
 * message naming the field. unbind reverses the work: it nulls each field, detaches the click
 * listener and refuses a second call.
 */
package com.ralvevex.app6424.fragment.store.qrscanner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class QRScanningFragment_ViewBinding implements Unbinder {

    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private QRScanningFragment target;

    /**
     * Kept so unbind can remove the listener from the same view after the fragment's field has
     * been nulled.
     */
    private View tryAgainScanView;

    @UiThread
    public QRScanningFragment_ViewBinding(final QRScanningFragment target, View source) {
        this.target = target;

        target.mScanSuccessView = Utils.findRequiredView(source, R.id.scan_success_include, "field 'mScanSuccessView'");
        target.mScannedAppIv = Utils.findRequiredViewAsType(source, R.id.scanned_app_logo_iv, "field 'mScannedAppIv'", ImageView.class);
        target.mScannedAppTv = Utils.findRequiredViewAsType(source, R.id.scanned_app_name_tv, "field 'mScannedAppTv'", TextView.class);
        target.mDownloadScannedAppBtn = Utils.findRequiredViewAsType(source, R.id.download_scanned_app_tv, "field 'mDownloadScannedAppBtn'", Button.class);
        target.mGoToHomePage = Utils.findRequiredViewAsType(source, R.id.go_to_home_page_tv, "field 'mGoToHomePage'", TextView.class);
        target.mScanFailView = Utils.findRequiredView(source, R.id.scan_fail_include, "field 'mScanFailView'");
        // One lookup serves both the field and the click handler, which is why the message names
        // both.
        View view = Utils.findRequiredView(source, R.id.try_again_scan_tv, "field 'mTryAgainScanBtn' and method 'onTryAgainClicked'");
        // castView narrows the found view to Button and names the field if the view has another
        // type.
        target.mTryAgainScanBtn = Utils.castView(view, R.id.try_again_scan_tv, "field 'mTryAgainScanBtn'", Button.class);
        tryAgainScanView = view;
        // The debouncing listener drops taps that arrive in quick succession, so a burst of taps
        // starts one scan attempt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTryAgainClicked();
            }
        });
        target.mFailScanGoToHomePage = Utils.findRequiredViewAsType(source, R.id.fail_scan_go_to_home_page_tv, "field 'mFailScanGoToHomePage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QRScanningFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling target first makes any later unbind call hit the IllegalStateException above.
        this.target = null;

        target.mScanSuccessView = null;
        target.mScannedAppIv = null;
        target.mScannedAppTv = null;
        target.mDownloadScannedAppBtn = null;
        target.mGoToHomePage = null;
        target.mScanFailView = null;
        target.mTryAgainScanBtn = null;
        target.mFailScanGoToHomePage = null;

        tryAgainScanView.setOnClickListener(null);
        tryAgainScanView = null;
    }
}
