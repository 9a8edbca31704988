/*
 * Extends the base purchase-row binding by reading the four status colours from resources with the
 * item view's context and storing them in the Blueberry holder. The super call runs first, so the
 * text views and the card click are bound before the colours.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.ralvevex.app6424.R;

public class BlueberryMyPurchaseListViewHolder_ViewBinding extends BaseMyPurchaseListViewHolder_ViewBinding {

    @UiThread
    public BlueberryMyPurchaseListViewHolder_ViewBinding(BlueberryMyPurchaseListViewHolder target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.mPurchaseStatusNewColor = ContextCompat.getColor(context, R.color.purchase_status_new);
        target.mPurchaseStatusInProgressColor = ContextCompat.getColor(context, R.color.purchase_status_in_progress);
        target.mPurchaseStatusDeliveredColor = ContextCompat.getColor(context, R.color.purchase_status_delivered);
        target.mPurchaseStatusReturnedColor = ContextCompat.getColor(context, R.color.purchase_status_returned);
    }
}
