/*
 * Gathers the popup's texts, image name, delay and action through chained setters; show() posts
 * one stored runnable to a main-thread handler after the delay, and that runnable builds and shows
 * the dialog, keeping it in mDialog. cancelShow() removes the same runnable and dismisses mDialog,
 * so it covers both the waiting and the showing stage. Empty parts are left out of the dialog.
 */
package com.ralvevex.app6424.util.builder;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.util.Utils;

/**
 * Builds a server popup (title, text, optional image, optional action button) that shows after
 * its delay, unless cancelShow() comes first.
 */
public class EventDialogBuilder {

    private static final long MILLIS_IN_SECOND = 1000L;

    private final Activity mActivity;
    private final MenuController mMenuController;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance because removeCallbacks matches by reference; a fresh method reference
     * made in show() could not be cancelled.
     */
    private final Runnable mShowRunnable = this::showNow;

    private String mTitle;
    private String mDescription;
    private String mImage;
    private long mDelayMs;
    private String mActionTitle;
    private String mActionUrl;
    private OnActionClickListener mActionListener;
    /**
     * Set only once showNow has run; cancelShow reads it to close a popup already on screen.
     */
    private AlertDialog mDialog;

    public EventDialogBuilder(Activity activity, MenuController menuController) {
        mActivity = activity;
        mMenuController = menuController;
    }

    /**
     * The button shows only with a title and a url to act on.
     */
    public EventDialogBuilder setActionButton(String title, String url, OnActionClickListener listener) {
        mActionTitle = title;
        mActionUrl = url;
        mActionListener = listener;
        return this;
    }

    public EventDialogBuilder setTitle(String title) {
        mTitle = title;
        return this;
    }

    public EventDialogBuilder setDescription(String description) {
        mDescription = description;
        return this;
    }

    /**
     * An image name on the uploads server.
     */
    public EventDialogBuilder setImage(String image) {
        mImage = image;
        return this;
    }

    /**
     * Delay in seconds; null means at once.
     */
    public EventDialogBuilder setDelay(Double delaySeconds) {
        // Seconds to millis, truncated: 1.5 gives 1500, 0.0004 gives 0, and a negative delay is
        // raised to 0.
        mDelayMs = delaySeconds == null ? 0 : Math.max(0, (long) (delaySeconds * MILLIS_IN_SECOND));
        return this;
    }

    public void show() {
        // The handler is bound to the main looper, so showNow runs on the UI thread wherever
        // show() is called.
        mHandler.postDelayed(mShowRunnable, mDelayMs);
    }

    /**
     * Drops a pending show and closes the dialog if it is already up.
     */
    public void cancelShow() {
        mHandler.removeCallbacks(mShowRunnable);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private void showNow() {
        // The delay may outlast the activity; a finishing one gets no popup.
        if (mActivity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        if (!Utils.isEmpty(mTitle)) {
            builder.setTitle(mTitle);
        }
        if (!Utils.isEmpty(mDescription)) {
            builder.setMessage(mDescription);
        }
        if (!Utils.isEmpty(mImage)) {
            // The image becomes the dialog's custom view, full width, with adjustViewBounds
            // letting its height follow the image's proportions.
            ImageView imageView = new ImageView(mActivity);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mMenuController.getImageDownloader().downloadArtyGeekImage(mImage, R.drawable.image_placeholder, imageView);
            builder.setView(imageView);
        }
        // Both title and url must be non-empty; a listener is not needed for the button to show.
        boolean hasAction = !Utils.isEmpty(mActionTitle) && !Utils.isEmpty(mActionUrl);
        if (hasAction) {
            builder.setPositiveButton(mActionTitle, null);
        }
        mDialog = builder.create();
        mDialog.show();
        if (hasAction) {
            Button button = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            button.setTextColor(mMenuController.getBrandColor());
            // Replacing the button's click handler keeps the dialog open on tap; the listener
            // decides whether to dismiss, and without a listener the tap does nothing.
            button.setOnClickListener(v -> {
                if (mActionListener != null) {
                    mActionListener.onActionClick(mDialog);
                }
            });
        }
    }

    public interface OnActionClickListener {
        void onActionClick(Dialog dialog);
    }
}
