/*
 * Holds the views of one nearby-app row in a RecyclerView and fills them from an App. The icon is
 * fetched through the shared ImageDownloader with a placeholder resource, the name becomes the
 * title, and the install indicator switches between two drawables loaded from resources.
 */
package com.ralvevex.app6424.recycler.holder.store.nearby;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.store.App;

public class NearbyAppViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image) ImageView mImage;
    @BindView(R.id.title) TextView mTitle;
    @BindView(R.id.install) ImageView mInstall;

    @BindDrawable(R.drawable.ic_install_app) Drawable mInstallImage;
    @BindDrawable(R.drawable.ic_installed_app) Drawable mInstalledImage;

    private ImageDownloader mImageDownloader;

    /**
     * ButterKnife.bind sets the view and drawable fields that bind() reads, so it must run here
     * before the holder is first bound. The downloader is kept for every later bind.
     */
    public NearbyAppViewHolder(View itemView, ImageDownloader imageDownloader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mImageDownloader = imageDownloader;
    }

    public void bind(App app) {
        mImageDownloader.downloadArtyGeekImage(app.iconName(), R.drawable.image_placeholder, mImage);
        mTitle.setText(app.name());
        setInstallState(app.isInstalled());
    }

    private void setInstallState(boolean isInstall) {
        mInstall.setImageDrawable(isInstall ? mInstalledImage : mInstallImage);
    }
}
