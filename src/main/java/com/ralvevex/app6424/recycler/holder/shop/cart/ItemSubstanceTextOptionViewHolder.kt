/*
 * Binds one text option row by writing the option's name and value into two labels.
 */
package com.ralvevex.app6424.recycler.holder.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option

class ItemSubstanceTextOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // A null value leaves this label empty.
            findViewById<TextView>(R.id.optionValueTv).text = option.value
        }
    }
}
