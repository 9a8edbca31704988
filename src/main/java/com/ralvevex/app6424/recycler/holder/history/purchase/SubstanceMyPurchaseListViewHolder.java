/*
 * Substance-styled purchase row. The base bind sets the date and status text, then this row shows
 * the bare purchase id and the formatted price with no surrounding resource text. All four status
 * getters return one colour, so statuses differ only by their text.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.view.View;

import butterknife.BindColor;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel;
import com.ralvevex.app6424.util.PriceFormatter;

public class SubstanceMyPurchaseListViewHolder extends BaseMyPurchaseListViewHolder {

    /**
     * Left without an initializer so the colour written during the super constructor isn't
     * overwritten.
     */
    @BindColor(R.color.substance_profile_black_text)
    int mPurchaseStatusColor;

    public SubstanceMyPurchaseListViewHolder(View itemView, MenuController menuController) {
        super(itemView,  menuController);
    }

    public void bind(PurchaseModel purchase) {
        super.bind(purchase);

        // A plain numeric id, unlike the Blueberry row, which wraps it in a string resource.
        mPurchaseIdTv.setText(String.valueOf(purchase.getId()));
        mPriceView.setText(PriceFormatter.format(purchase.getCurrency(), purchase.getPrice()));
    }

    @Override
    protected int getStatusNewColor() {
        return mPurchaseStatusColor;
    }

    @Override
    protected int getStatusInProgressColor() {
        return mPurchaseStatusColor;
    }

    @Override
    protected int getStatusDeliveredColor() {
        return mPurchaseStatusColor;
    }

    @Override
    protected int getStatusReturnedColor() {
        return mPurchaseStatusColor;
    }
}
