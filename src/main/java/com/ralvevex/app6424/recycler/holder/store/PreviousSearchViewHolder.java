/*
 * Shows a previously searched app as one line of text and posts SearchAppClickEvent with that app
 * when the row is tapped. bind must run before a tap, since the listener reads the app stored by
 * bind.
 */
package com.ralvevex.app6424.recycler.holder.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.eventbus.store.SearchAppClickEvent;
import com.ralvevex.app6424.model.store.App;
import com.ralvevex.app6424.model.store.BaseSearchModel;

import org.greenrobot.eventbus.EventBus;

public class PreviousSearchViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.delimiter_title_tv)
    TextView mSearchTv;

    private App mSearchAppModel;

    public PreviousSearchViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Field initialisers run before the rest of this constructor body, so the listener is
        // already non-null here.
        itemView.setOnClickListener(mOnSearchItemClickListener);
    }

    public void bind(BaseSearchModel baseSearchModel) {
        // The item must be an App; any other search model throws ClassCastException.
        mSearchAppModel = (App)baseSearchModel;
        mSearchTv.setText(mSearchAppModel.name());
    }

    private View.OnClickListener mOnSearchItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(new SearchAppClickEvent(mSearchAppModel));
        }
    };
}
