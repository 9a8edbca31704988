/*
 * Base for share actions: the constructor builds a cancellable dark progress dialog whose cancel
 * listener is this object, so cancelling the dialog (for example with the back key) unsubscribes
 * mSubscription. Subclasses must set mSubscription in share(), since isCancelled and cancel read
 * it.
 */
package com.ralvevex.app6424.executor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import rx.Subscription;

import timber.log.Timber;

public abstract class BaseShareExecutor implements ShareExecutor, DialogInterface.OnCancelListener {

    /**
     * Set by subclasses when their work starts; cancel and isCancelled act on it.
     */
    protected Subscription mSubscription;
    protected Context mContext;
    protected ProgressDialog mProgressDialog;

    BaseShareExecutor(Context context) {
        this.mContext = context;
        initProgressDialog();
    }

    @Override
    public abstract void share();

    @Override
    public boolean isCancelled() {
        return mSubscription.isUnsubscribed();
    }

    @Override
    public void cancel() {
        Timber.d("cancel");
        mSubscription.unsubscribe();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Timber.d("onCancel");
        cancel();
    }

    /**
     * Dismisses only a dialog that is showing, so both success and error paths can call it.
     */
    protected void tryCloseProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(mContext, ProgressDialog.THEME_HOLO_DARK);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(this);
    }
}
