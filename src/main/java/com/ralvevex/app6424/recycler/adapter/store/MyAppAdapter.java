/*
 * Binds the given store apps to grid cells. The one BaseContract is handed to every holder on each
 * bind.
 */
package com.ralvevex.app6424.recycler.adapter.store;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.base.BaseContract;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.recycler.holder.store.MyAppViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the store grid: an icon (with its install state) and a name per app.
 */
public class MyAppAdapter extends RecyclerView.Adapter<MyAppViewHolder> {

    private final List<App> mApps;
    private final BaseContract mBaseContract;

    public MyAppAdapter(List<App> apps, BaseContract baseContract) {
        // A null list becomes an empty one, so getItemCount returns 0. A list that is passed in is
        // kept as is, not copied.
        mApps = apps != null ? apps : new ArrayList<>();
        mBaseContract = baseContract;
    }

    @Override
    public MyAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the cell the grid's layout params
        // and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_app, parent, false);
        return new MyAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyAppViewHolder holder, int position) {
        holder.bind(mApps.get(position), mBaseContract);
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
