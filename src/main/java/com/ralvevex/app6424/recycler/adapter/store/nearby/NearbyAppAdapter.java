/*
 * Feeds a horizontal RecyclerView of app cards from its own copy of an App list, and tracks which
 * card is selected as a position in that copy. updateList replaces the copy and resets the
 * selection to the first card, or to NO_POSITION when the list is empty. updateItemByPosition
 * moves the selection and redraws only the old and new cards, while getSelectedApp and
 * updateCurrentCard read the stored position. Install clicks are wired on each bind and forwarded
 * to the listener given to setOnInstallClickListener.
 */
package com.ralvevex.app6424.recycler.adapter.store.nearby;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.component.network.ImageDownloader;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.recycler.holder.store.nearby.NearbyAppViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal cards under the nearby map. One card is the selected one (the one the map
 * highlights); its install button asks the listener to install or uninstall its app.
 */
public class NearbyAppAdapter extends RecyclerView.Adapter<NearbyAppViewHolder> {

    private final ImageDownloader mImageDownloader;
    /**
     * Apps are copied in here, so later changes to the caller's list don't reach the adapter until
     * updateList is called again.
     */
    private final List<App> mApps = new ArrayList<>();
    private OnInstallClickListener mOnInstallClickListener;
    /**
     * Index into mApps, or NO_POSITION when there is no card; updateList is the only place mApps
     * changes and it resets this, so the index stays in range.
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    public NearbyAppAdapter(ImageDownloader imageDownloader) {
        mImageDownloader = imageDownloader;
    }

    public void setOnInstallClickListener(OnInstallClickListener listener) {
        mOnInstallClickListener = listener;
    }

    @Override
    public NearbyAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_app, parent, false);
        return new NearbyAppViewHolder(view, mImageDownloader);
    }

    @Override
    public void onBindViewHolder(NearbyAppViewHolder holder, int position) {
        App app = mApps.get(position);
        holder.bind(app);
        // The click handler is set again on every bind because holders are reused. It captures app
        // rather than position, so a click stays tied to the app shown. With no listener set, the
        // click does nothing.
        holder.itemView.findViewById(R.id.install).setOnClickListener(v -> {
            if (mOnInstallClickListener != null) {
                mOnInstallClickListener.onInstallClick(app);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    public void updateList(List<App> apps) {
        mApps.clear();
        if (apps != null) {
            mApps.addAll(apps);
        }
        mSelectedPosition = mApps.isEmpty() ? RecyclerView.NO_POSITION : 0;
        notifyDataSetChanged();
    }

    /**
     * Makes the card at position the selected one; a position outside the list is ignored.
     */
    public void updateItemByPosition(int position) {
        if (position < 0 || position >= mApps.size() || position == mSelectedPosition) {
            return;
        }
        int previous = mSelectedPosition;
        mSelectedPosition = position;
        // Example: moving the selection from 0 to 2 redraws cards 0 and 2; moving it from
        // NO_POSITION redraws only the new card.
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    @Nullable
    public App getSelectedApp() {
        return mSelectedPosition == RecyclerView.NO_POSITION ? null : mApps.get(mSelectedPosition);
    }

    /**
     * Redraws the selected card, e.g. after its app was installed.
     */
    public void updateCurrentCard() {
        if (mSelectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(mSelectedPosition);
        }
    }

    public interface OnInstallClickListener {
        void onInstallClick(App app);
    }
}
