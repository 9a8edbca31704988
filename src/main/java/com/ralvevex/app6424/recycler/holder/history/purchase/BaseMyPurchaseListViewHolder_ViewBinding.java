/*
 * Connects BaseMyPurchaseListViewHolder's four text views and the purchase card to the layout. The
 * constructor finds each view by id and fails with a descriptive exception if one is missing or of
 * the wrong type. It also sets a debouncing click listener on the card that calls
 * onPurchaseClicked. unbind nulls the fields, removes the listener and throws on a second call,
 * and subclass bindings call this constructor first before binding their own fields.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app6424.R;

public class BaseMyPurchaseListViewHolder_ViewBinding implements Unbinder {
    private BaseMyPurchaseListViewHolder target;

    /**
     * Held so unbind can remove the click listener from the card.
     */
    private View purchaseView;

    @UiThread
    public BaseMyPurchaseListViewHolder_ViewBinding(final BaseMyPurchaseListViewHolder target, View root) {
        this.target = target;

        View view;
        target.mPurchaseDateView = Utils.findRequiredViewAsType(root, R.id.purchase_date, "field 'mPurchaseDateView'", TextView.class);
        target.mPurchaseIdTv = Utils.findRequiredViewAsType(root, R.id.purchase_id, "field 'mPurchaseIdTv'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(root, R.id.purchase_total_price, "field 'mPriceView'", TextView.class);
        target.mStatusView = Utils.findRequiredViewAsType(root, R.id.purchase_status, "field 'mStatusView'", TextView.class);
        // The card is looked up as a plain View because only its click is used; it is not stored
        // in a holder field.
        view = Utils.findRequiredView(root, R.id.purchase_card, "method 'onPurchaseClicked'");
        purchaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPurchaseClicked();
            }
        });
    }

    /**
     * Subclass bindings that add their own teardown must call this so the base fields and listener
     * are released.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseMyPurchaseListViewHolder target = this.target;
        // Ensures each binding is released at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPurchaseDateView = null;
        target.mPurchaseIdTv = null;
        target.mPriceView = null;
        target.mStatusView = null;

        purchaseView.setOnClickListener(null);
        purchaseView = null;
    }
}
