/*
 * Blueberry-styled purchase row. After the base bind sets the date and status, it formats the id
 * and the total price into localized string resources. It returns a separate resource colour for
 * each of the four statuses, and the matching binding class fills these colour fields during the
 * base constructor.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.view.View;

import butterknife.BindColor;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel;
import com.ralvevex.app6424.util.PriceFormatter;

public class BlueberryMyPurchaseListViewHolder extends BaseMyPurchaseListViewHolder {

    /**
     * These fields have no initializer, so the values written during the super constructor
     * survive; adding an initializer would overwrite them after binding.
     */
    @BindColor(R.color.purchase_status_new)
    int mPurchaseStatusNewColor;
    @BindColor(R.color.purchase_status_in_progress)
    int mPurchaseStatusInProgressColor;
    @BindColor(R.color.purchase_status_delivered)
    int mPurchaseStatusDeliveredColor;
    @BindColor(R.color.purchase_status_returned)
    int mPurchaseStatusReturnedColor;

    public BlueberryMyPurchaseListViewHolder(View itemView, MenuController menuController) {
        super(itemView,  menuController);
    }

    public void bind(PurchaseModel purchase) {
        super.bind(purchase);

        // The id is converted to a string and passed as the format argument of R.string.ID.
        mPurchaseIdTv.setText(mPurchaseIdTv.getContext().getString(R.string.ID, String.valueOf(purchase.getId())));
        // PriceFormatter first combines the currency and price, and that text then becomes the
        // argument of the Blueberry total-price resource.
        mPriceView.setText(
            mPriceView.getContext().getString(R.string.PURCHASE_TOTAL_PRICE_BLUEBERRY, PriceFormatter.format(purchase.getCurrency(), purchase.getPrice())));
    }

    @Override
    protected int getStatusNewColor() {
        return mPurchaseStatusNewColor;
    }

    @Override
    protected int getStatusInProgressColor() {
        return mPurchaseStatusInProgressColor;
    }

    @Override
    protected int getStatusDeliveredColor() {
        return mPurchaseStatusDeliveredColor;
    }

    @Override
    protected int getStatusReturnedColor() {
        return mPurchaseStatusReturnedColor;
    }
}
