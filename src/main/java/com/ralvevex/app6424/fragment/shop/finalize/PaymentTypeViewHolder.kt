/*
 * Binds one payment provider to a single button, forwarding button setup and clicks to the
 * adapter's listener.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.purchase.PaymentProvider

class PaymentTypeViewHolder(itemView: View, private val listener: PaymentTypeAdapter.OnPaymentTypeBtnListener) : RecyclerView.ViewHolder(itemView) {
    
    private val paymentTypeBtn = itemView.findViewById<View>(R.id.payment_type_btn) as Button

    fun bind(paymentProvider: PaymentProvider, onlyOneProvider: Boolean) {
        // Runs on every bind, including rebinds of recycled holders, before the text and click
        // handler are set.
        listener.onPaymentBtnInited(paymentTypeBtn)
        paymentTypeBtn.text = paymentProvider.name
        paymentTypeBtn.setOnClickListener { listener.onPaymentTypeClicked(paymentProvider.type.value(), paymentTypeBtn) }
        // A single provider is selected automatically
        if (onlyOneProvider)
            // This invokes the click listener set just above, so onPaymentTypeClicked fires during
            // binding with this provider's type value.
            paymentTypeBtn.performClick()
    }
}
