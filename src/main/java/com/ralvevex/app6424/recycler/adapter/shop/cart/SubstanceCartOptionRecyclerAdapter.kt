/*
 * Shows a product's options in the cart as rows of two kinds, colour rows and text rows. addAll
 * replaces the whole list and redraws it. getItemViewType picks the kind from the option's type,
 * and onCreateViewHolder inflates the fixed layout for that kind. onBindViewHolder recomputes the
 * kind so it can cast the recycled holder back to the matching class. An option whose type is in
 * neither group throws as soon as RecyclerView asks for its view type.
 */
package com.ralvevex.app6424.recycler.adapter.shop.cart

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.OptionType
import com.ralvevex.app6424.recycler.holder.shop.cart.ItemSubstanceColorOptionViewHolder
import com.ralvevex.app6424.recycler.holder.shop.cart.ItemSubstanceTextOptionViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SubstanceCartOptionRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val COLOR_VIEW_TYPE = 1
        private const val TEXT_VIEW_TYPE = 0
    }

    /**
     * Filled only by addAll, which copies the caller's elements into it, so later adds or removals
     * on the caller's list do not change the rows.
     */
    private val optionList = ArrayList<Option>()

    fun addAll(optionList: ArrayList<Option>) {
        // Clearing first makes addAll a full replacement rather than an append; an empty argument
        // leaves zero rows.
        this.optionList.clear()
        this.optionList.addAll(optionList)
        // A full refresh is used because the old and new lists are not compared, so no finer
        // change event can be sent.
        notifyDataSetChanged()
    }

    // a COLOR option is shown as a color, SIZE..CUSTOM as text
    override fun getItemViewType(position: Int) = when (optionList[position].optionType) {
        OptionType.COLOR -> COLOR_VIEW_TYPE
        OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME, OptionType.DIAGONAL,
        OptionType.LENGTH, OptionType.WIDTH, OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE
        else -> throw IllegalArgumentException("Option type not found")
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TEXT_VIEW_TYPE -> ItemSubstanceTextOptionViewHolder(viewGroup.inflate(R.layout.item_substance_text_option))
        COLOR_VIEW_TYPE -> ItemSubstanceColorOptionViewHolder(viewGroup.inflate(R.layout.item_substance_color_option))
        else -> throw IllegalStateException("There's no type that matches $viewType")
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holder and type come from the same option, so the cast holds as long as the list is only
        // changed through addAll, which notifies.
        val viewType = getItemViewType(position)
        val option = optionList[position]
        when (viewType) {
            TEXT_VIEW_TYPE -> (viewHolder as ItemSubstanceTextOptionViewHolder).bind(option)
            COLOR_VIEW_TYPE -> (viewHolder as ItemSubstanceColorOptionViewHolder).bind(option)
        }
    }

    override fun getItemCount(): Int {
        return optionList.size
    }

}
