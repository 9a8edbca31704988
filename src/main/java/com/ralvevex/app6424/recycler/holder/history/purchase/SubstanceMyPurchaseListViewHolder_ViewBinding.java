/*
 * Binds the base purchase-row views through the super constructor, then reads the single status
 * colour from resources into the Substance holder's field.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralvevex.app6424.R;

public class SubstanceMyPurchaseListViewHolder_ViewBinding extends BaseMyPurchaseListViewHolder_ViewBinding {

    @UiThread
    public SubstanceMyPurchaseListViewHolder_ViewBinding(SubstanceMyPurchaseListViewHolder target, View source) {
        super(target, source);

        target.mPurchaseStatusColor = ContextCompat.getColor(source.getContext(), R.color.substance_profile_black_text);
    }
}
