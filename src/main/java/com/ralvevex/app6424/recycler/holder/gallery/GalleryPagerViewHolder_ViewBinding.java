/*
 * Binds GalleryPagerViewHolder's touch image and video view by id from the item view, typed as
 * TouchImageView and ExoVideoView, and clears both fields on unbind. No click listeners are
 * attached, so unbind has only the fields to release. A second unbind throws
 * IllegalStateException.
 */
package com.ralvevex.app6424.recycler.holder.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.view.ExoVideoView;
import com.ralvevex.app6424.view.TouchImageView;

public class GalleryPagerViewHolder_ViewBinding implements Unbinder {
    private GalleryPagerViewHolder target;

    @UiThread
    public GalleryPagerViewHolder_ViewBinding(GalleryPagerViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view isn't of the given class.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.touchImage, "field 'mImage'", TouchImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", ExoVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryPagerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mVideoView = null;
    }
}
