/*
 * Holds a single PurchaseModel reference, set once by the constructor and returned as the same
 * object by purchase().
 */
package com.ralvevex.app6424.model.eventbus.shop;

import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel;

public class PurchaseDeleteEvent {

    private final PurchaseModel mPurchase;

    public PurchaseDeleteEvent(PurchaseModel purchase) {
        mPurchase = purchase;
    }

    public PurchaseModel purchase() {
        return mPurchase;
    }
}
