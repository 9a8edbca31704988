/*
 * Looks up the views and drawables that NearbyAppViewHolder's annotations ask for and writes them
 * straight into its package-visible fields. On unbind it clears the view fields again.
 */
package com.ralvevex.app6424.recycler.holder.store.nearby;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class NearbyAppViewHolder_ViewBinding implements Unbinder {

    private NearbyAppViewHolder target;

    @UiThread
    public NearbyAppViewHolder_ViewBinding(NearbyAppViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is missing from
        // the row layout or has a different view type.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mInstall = Utils.findRequiredViewAsType(source, R.id.install, "field 'mInstall'", ImageView.class);

        Context context = source.getContext();
        target.mInstalledImage = ContextCompat.getDrawable(context, R.drawable.ic_installed_app);
        target.mInstallImage = ContextCompat.getDrawable(context, R.drawable.ic_install_app);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is nulled right after it is copied to a local, so a second unbind throws
        // instead of clearing twice.
        NearbyAppViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImage = null;
        target.mTitle = null;
        target.mInstall = null;
    }
}
