/*
 * Base for rows that display one Option, where the caller decides whether that row counts as
 * selected.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.model.shop.productdetails.option.Option

abstract class BaseDimensionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(option: Option, isSelected: Boolean)

}
