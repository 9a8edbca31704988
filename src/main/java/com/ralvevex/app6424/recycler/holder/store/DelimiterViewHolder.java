/*
 * Shows a section heading row in a search result list. bind casts the generic search item to the
 * delimiter model and puts its text into the title view.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.store.BaseSearchModel;
import com.ralvevex.app6424.model.store.SearchDelimiterModel;

public class DelimiterViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.delimiter_title_tv)
    TextView mDelimiterTitleTv;

    public DelimiterViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Precondition: the item must be a SearchDelimiterModel, or the cast throws
     * ClassCastException.
     */
    public void bind(BaseSearchModel baseSearchModel) {
        SearchDelimiterModel delimiterModel = (SearchDelimiterModel)baseSearchModel;
        mDelimiterTitleTv.setText(delimiterModel.getDelimiterText());
    }
}
