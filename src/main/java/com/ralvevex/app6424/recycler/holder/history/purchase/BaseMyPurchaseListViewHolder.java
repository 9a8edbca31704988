/*
 * Holds the shared part of a purchase-history row: the date, the status text and its colour, plus
 * navigation to the purchase's detail screen on a card tap. Subclasses fill in the id and price
 * text after calling super.bind, and supply the four status colours through the abstract getters.
 * bind stores the purchase, and the click handler later reads its id.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel;
import com.ralvevex.app6424.util.TimeUtilsKt;

abstract public class BaseMyPurchaseListViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    private PurchaseModel mPurchase;

    @BindView(R.id.purchase_date)
    TextView mPurchaseDateView;

    @BindView(R.id.purchase_id)
    TextView mPurchaseIdTv;

    @BindView(R.id.purchase_total_price)
    TextView mPriceView;

    @BindView(R.id.purchase_status)
    TextView mStatusView;

    /**
     * Package-private, so only classes in this package can build a row. ButterKnife.bind on this
     * resolves the binding class of the runtime subclass, which also fills that subclass's colour
     * fields.
     */
    BaseMyPurchaseListViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    /**
     * Overrides must call this, or the date, status and stored purchase are left unset and a click
     * reads a null purchase.
     */
    @CallSuper
    public void bind(PurchaseModel purchase) {
        mPurchase = purchase;
        mPurchaseDateView.setText(TimeUtilsKt.getDotDate(purchase.getOrderedDate()));
        // 0 = new, 1 = in progress, 2 = delivered, 3 = returned
        switch (purchase.getStatus()) {
            case 0:
                mStatusView.setTextColor(getStatusNewColor());
                mStatusView.setText(R.string.NEW);
                break;
            case 1:
                mStatusView.setTextColor(getStatusInProgressColor());
                mStatusView.setText(R.string.IN_PROGRESS);
                break;
            case 2:
                mStatusView.setTextColor(getStatusDeliveredColor());
                mStatusView.setText(R.string.DELIVERED);
                break;
            case 3:
                mStatusView.setTextColor(getStatusReturnedColor());
                mStatusView.setText(R.string.RETURNED);
        }
    }

    @OnClick(R.id.purchase_card)
    void onPurchaseClicked() {
        // Uses the purchase from the latest bind; a click before any bind throws because mPurchase
        // is null.
        mMenuController.getNavigationController().goPurchaseInfo(mPurchase.getId());
    }

    abstract protected int getStatusNewColor();
    abstract protected int getStatusInProgressColor();
    abstract protected int getStatusDeliveredColor();
    abstract protected int getStatusReturnedColor();
}
