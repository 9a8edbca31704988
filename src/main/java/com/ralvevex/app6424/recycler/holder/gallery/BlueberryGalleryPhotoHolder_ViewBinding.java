/*
 * Wires BlueberryGalleryPhotoHolder's views for ButterKnife. It finds the photo and play views in
 * the item view, casts them into the holder's fields, and routes clicks on the photo to
 * onPhotoClicked through a debouncing listener. unbind reverses this once, clearing the fields and
 * the listener, and throws if called a second time.
 */
package com.ralvevex.app6424.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class BlueberryGalleryPhotoHolder_ViewBinding implements Unbinder {
    private BlueberryGalleryPhotoHolder target;

    private View photoView;

    @UiThread
    public BlueberryGalleryPhotoHolder_ViewBinding(final BlueberryGalleryPhotoHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description when the id is absent, so a layout without
        // R.id.photo fails as soon as the holder is built.
        view = Utils.findRequiredView(source, R.id.photo, "field 'mImageView' and method 'onPhotoClicked'");
        target.mImageView = Utils.castView(view, R.id.photo, "field 'mImageView'", ImageView.class);
        // Kept so unbind can still detach the listener after the target reference is dropped.
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoClicked();
            }
        });
        target.mPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlay'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlueberryGalleryPhotoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released so a repeated call hits the check above.
        this.target = null;

        target.mImageView = null;
        target.mPlay = null;

        photoView.setOnClickListener(null);
        photoView = null;
    }
}
