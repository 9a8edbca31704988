/*
 * Binds the K4L trimmer view from a layout into VideoTrimmerActivity's field and clears it again
 * on unbind. The one-argument constructor searches the window's decor view. The base binding
 * receives the source view's context. unbind nulls the field and then delegates to the base class.
 */
package com.ralvevex.app6424.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseActivity_ViewBinding;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimmerActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VideoTrimmerActivity target;

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTrimmerActivity_ViewBinding(VideoTrimmerActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Throws if source contains no view with id videoTrimmer or it has the wrong type, naming
        // the field in the error message.
        target.mVideoTrimmer = Utils.findRequiredViewAsType(source, R.id.videoTrimmer, "field 'mVideoTrimmer'", K4LVideoTrimmer.class);
    }

    @Override
    public void unbind() {
        VideoTrimmerActivity target = this.target;
        // Because target is nulled just below, a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoTrimmer = null;

        super.unbind();
    }
}
