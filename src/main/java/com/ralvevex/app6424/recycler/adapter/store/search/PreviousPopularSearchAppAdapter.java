/*
 * Shows a mixed list of search models in three row types, chosen for each item by its class:
 * SearchDelimiterModel, ShowMoreModel, and every other model as an app row. getItemViewType picks
 * the type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands
 * the item to whichever holder it receives. Until updateList is first called the list is null, and
 * the adapter reports no items.
 */
package com.ralvevex.app6424.recycler.adapter.store.search;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.store.BaseSearchModel;
import com.ralvevex.app6424.model.store.SearchDelimiterModel;
import com.ralvevex.app6424.model.store.ShowMoreModel;
import com.ralvevex.app6424.recycler.holder.store.DelimiterViewHolder;
import com.ralvevex.app6424.recycler.holder.store.PreviousSearchViewHolder;
import com.ralvevex.app6424.recycler.holder.store.ShowMoreViewHolder;

import java.util.List;

/**
 * The list shown before anything is typed: section headings, popular and recent apps, and a
 * "show more" row per section. It shows the caller's list itself, so the caller may change that
 * list and call notifyDataSetChanged().
 */
public class PreviousPopularSearchAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_DELIMITER = 0;
    private static final int VIEW_TYPE_APP = 1;
    private static final int VIEW_TYPE_SHOW_MORE = 2;

    /**
     * Held by reference, not copied; stays null until updateList.
     */
    private List<BaseSearchModel> mItems;

    public void updateList(List<BaseSearchModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        BaseSearchModel item = mItems.get(position);
        if (item instanceof SearchDelimiterModel) {
            return VIEW_TYPE_DELIMITER;
        } else if (item instanceof ShowMoreModel) {
            return VIEW_TYPE_SHOW_MORE;
        }
        // Any other subclass of BaseSearchModel falls through to the app row.
        return VIEW_TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_DELIMITER:
                return new DelimiterViewHolder(inflater.inflate(R.layout.item_search_delimiter, parent, false));
            case VIEW_TYPE_SHOW_MORE:
                return new ShowMoreViewHolder(inflater.inflate(R.layout.item_search_show_more, parent, false));
            default:
                // The default branch also covers VIEW_TYPE_APP, so it must stay in step with the
                // fallback in getItemViewType.
                return new PreviousSearchViewHolder(inflater.inflate(R.layout.item_previous_search, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseSearchModel item = mItems.get(position);
        // Dispatch goes by holder class, which follows from the item's view type, so each holder
        // gets the kind of model its type stands for as long as the list hasn't changed since the
        // last notify.
        if (holder instanceof DelimiterViewHolder) {
            ((DelimiterViewHolder) holder).bind(item);
        } else if (holder instanceof ShowMoreViewHolder) {
            ((ShowMoreViewHolder) holder).bind(item);
        } else {
            ((PreviousSearchViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }
}
