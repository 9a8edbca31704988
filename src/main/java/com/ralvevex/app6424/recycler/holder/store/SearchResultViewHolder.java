/*
 * Renders one app in the search results with a logo, a name and an install-state icon, and lets
 * the user toggle that icon. The ImageDownloader passed to the constructor loads each logo. bind
 * stores the App that the click handler later reads and updates. After either a bind or a tap, the
 * icon shown matches the model's installed flag.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.util.MultiplyClickPreventor;

import org.greenrobot.eventbus.EventBus;

public class SearchResultViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.search_app_logo_iv)
    ImageView mAppLogoIv;

    @BindView(R.id.search_app_name_tv)
    TextView mAppNameTv;

    @BindDrawable(R.drawable.ic_install_app)
    Drawable mAppNotInstalledDrawable;

    @BindDrawable(R.drawable.ic_installed_app)
    Drawable mAppInstalledDrawable;

    @BindView(R.id.install_state_iv)
    ImageView mInstallStateIv;

    private App mAppModel;

    private ImageDownloader mImageDownloader;

    public SearchResultViewHolder(View itemView, ImageDownloader imageDownloader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mImageDownloader = imageDownloader;
    }

    public void bind(App appModel) {
        mAppModel = appModel;
        mImageDownloader.downloadArtyGeekImage(appModel.iconName(),
                R.drawable.image_placeholder, mAppLogoIv);
        mAppNameTv.setText(appModel.name());
        setInstallState(mAppModel.isInstalled());
    }

    private void setInstallState(boolean isInstalled) {
        mInstallStateIv.setImageDrawable(isInstalled ? mAppInstalledDrawable : mAppNotInstalledDrawable);
    }

    @OnClick(R.id.install_state_iv)
    void onInstallClicked() {
        MultiplyClickPreventor.prevent(mInstallStateIv);
        boolean isInstalled = mAppModel.isInstalled();
        // The icon and the model flag are both inverted. The flag is written after the post, so a
        // subscriber delivered synchronously during post still reads the state from before the
        // tap. Unlike MyAppViewHolder, no icon view is sent with the event.
        setInstallState(!isInstalled);
        EventBus.getDefault().post(new InstallAppClickedEvent(mAppModel, null));
        mAppModel.setIsInstalled(!isInstalled);
    }
}
