/*
 * Base for picker rows whose bind shows one Option and hands clicks, with the option's selected
 * flag, to the given callback.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.model.shop.productdetails.option.Option

abstract class BaseDialogPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit)

}
