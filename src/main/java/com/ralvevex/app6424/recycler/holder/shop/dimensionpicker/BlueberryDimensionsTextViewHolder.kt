/*
 * Shows one option as a name and a text value, and hides its divider when the row is selected.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.util.extension.android.setVisible

class BlueberryDimensionsTextViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        // A null value leaves the text untouched, so a recycled row keeps the value from its
        // previous bind.
        option.value?.let {
            itemView.findViewById<TextView>(R.id.dimensionValueTv).text = it
        }
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }
}
