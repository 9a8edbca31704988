/*
 * A tap-to-expand row that, when clicked, posts AddAllItemsEvent with the row's show-more type and
 * its current adapter position.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.app6424.model.eventbus.store.AddAllItemsEvent;
import com.ralvevex.app6424.model.store.BaseSearchModel;
import com.ralvevex.app6424.model.store.ShowMoreModel;

import org.greenrobot.eventbus.EventBus;

public class ShowMoreViewHolder extends RecyclerView.ViewHolder {

    private ShowMoreModel mShowMoreModel;

    public ShowMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The position is read at click time, not at bind time, and can be
        // RecyclerView.NO_POSITION while the adapter has pending changes. mShowMoreModel must
        // already be set by bind.
        itemView.setOnClickListener(v -> EventBus.getDefault().post(
                new AddAllItemsEvent(mShowMoreModel.getShowMoreType(), getAdapterPosition())));
    }

    public void bind(BaseSearchModel baseSearchModel) {
        mShowMoreModel = (ShowMoreModel)baseSearchModel;
    }
}
