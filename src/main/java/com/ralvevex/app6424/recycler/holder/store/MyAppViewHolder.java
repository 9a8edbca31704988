/*
 * Shows one owned app as a tile with an icon and a title, and turns gestures on it into EventBus
 * events. bind stores the App that the click, long-click and menu callbacks later read, so bind
 * must run before any input reaches the holder. A tap posts an install event when the app is not
 * installed and an open event otherwise. A long press opens a popup menu whose delete entry posts
 * a delete event.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.model.eventbus.store.AppClickedEvent;
import com.ralvevex.app6424.model.eventbus.store.AppDeleteEvent;
import com.ralvevex.app6424.model.eventbus.store.InstallAppClickedEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.util.MultiplyClickPreventor;
import com.ralvevex.app6424.util.PopupMenuHelper;
import com.ralvevex.app6424.view.DownloadableIconView;

import org.greenrobot.eventbus.EventBus;

public class MyAppViewHolder extends RecyclerView.ViewHolder
        implements View.OnLongClickListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    @BindView(R.id.downloadable_icon)
    DownloadableIconView mDownloadableView;

    @BindView(es.dmoral.toasty.R.id.title)
    TextView mTitleView;

    private App mApp;

    public MyAppViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The holder itself is the listener, so one holder instance serves whichever app it was
        // last bound to.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public void bind(App app, BaseContract view) {
        mApp = app;

        mTitleView.setText(app.name());
        view.getImageDownloader().downloadArtyGeekImage(app.iconName(),
                R.drawable.image_placeholder_transparent, mDownloadableView.iconView());
        mDownloadableView.setIsDownloaded(app.isInstalled());
    }

    @Override
    public void onClick(View view) {
        MultiplyClickPreventor.prevent(view);
        // When the app is not installed, this posts InstallAppClickedEvent, which also carries the
        // icon view; when it is installed, it posts AppClickedEvent.
        if (!mApp.isInstalled()) {
            EventBus.getDefault().post(new InstallAppClickedEvent(mApp, mDownloadableView));
        } else {
            EventBus.getDefault().post(new AppClickedEvent(mApp));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        PopupMenuHelper.INSTANCE.show(R.menu.menu_item_my_app, mDownloadableView, this);
        // Returning true consumes the long press, so onClick is not also fired for the same
        // gesture.
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete) {
            EventBus.getDefault().post(new AppDeleteEvent(mApp));
        }
        return false;
    }
}
