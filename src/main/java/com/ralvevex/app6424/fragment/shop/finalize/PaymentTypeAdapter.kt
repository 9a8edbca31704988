/*
 * Lists the available payment providers as buttons. addAll replaces the whole list and redraws.
 * Each row is bound through a PaymentTypeViewHolder that shares the adapter's listener, and each
 * row is told whether it is the sole provider. The listener is notified when a button is set up
 * and when a provider is clicked.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.purchase.PaymentProvider
import com.ralvevex.app6424.util.extension.android.inflate

class PaymentTypeAdapter(private val listener: OnPaymentTypeBtnListener)
    : RecyclerView.Adapter<PaymentTypeViewHolder>() {
    
    private val loginTypes: MutableList<PaymentProvider>
    
    init {
        loginTypes = ArrayList()
    }
    
    /**
     * Clearing first makes this a full replacement rather than an append, and notifyDataSetChanged
     * then rebinds every row.
     */
    fun addAll(loginTypes: List<PaymentProvider>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): PaymentTypeViewHolder {
        return PaymentTypeViewHolder(viewGroup.inflate(R.layout.item_payment_type), listener)
    }
    
    override fun onBindViewHolder(holder: PaymentTypeViewHolder, position: Int) {
        // The flag is true only when the list holds exactly one provider, which makes the holder
        // auto-select it.
        holder.bind(loginTypes[position], loginTypes.size == 1)
    }
    
    override fun getItemCount(): Int {
        return loginTypes.size
    }
    
    interface OnPaymentTypeBtnListener {
        
        fun onPaymentBtnInited(button: Button)
        
        fun onPaymentTypeClicked(paymentProvider: Int, button: Button)
    }
}
