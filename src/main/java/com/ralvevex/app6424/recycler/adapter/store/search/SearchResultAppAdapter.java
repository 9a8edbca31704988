/*
 * Lists found apps from its own copy of an App list and builds rows with the image downloader
 * taken from the BaseContract. updateList replaces the copy, clearList empties it, and
 * updateInstallState flips one app's installed flag and redraws its row.
 */
package com.ralvevex.app6424.recycler.adapter.store.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.recycler.holder.store.SearchResultViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps found for the typed text, each with an install toggle.
 */
public class SearchResultAppAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    private final BaseContract mBaseContract;
    /**
     * Filled only by copying, so the caller's list stays separate from it.
     */
    private final List<App> mApps = new ArrayList<>();

    public SearchResultAppAdapter(BaseContract baseContract) {
        mBaseContract = baseContract;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result_app, parent, false);
        return new SearchResultViewHolder(view, mBaseContract.getImageDownloader());
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        holder.bind(mApps.get(position));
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
        notifyDataSetChanged();
    }

    public void clearList() {
        mApps.clear();
        notifyDataSetChanged();
    }

    /**
     * Undoes the install toggle the row already showed, after the server refused it.
     */
    public void updateInstallState(App app) {
        // The flag is flipped on the object passed in. The row shows the change only if that
        // object is the one held here, or equal to it.
        app.setIsInstalled(!app.isInstalled());
        // indexOf matches by equals. When the app isn't found, for example after the list was
        // replaced, the whole list is redrawn instead of one row.
        int position = mApps.indexOf(app);
        if (position >= 0) {
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
    }
}
