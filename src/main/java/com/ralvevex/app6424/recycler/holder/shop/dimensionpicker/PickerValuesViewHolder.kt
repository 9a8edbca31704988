/*
 * Binds one dimension row of a picker list: it puts the dimension's title on the row's
 * TitleListView and gives it a horizontal recycler of that dimension's options. Selection events
 * go to the listener passed to bind, and the MenuController given at construction is passed on to
 * every option adapter.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker.OptionRecyclerAdapter
import com.ralvevex.app6424.view.ItemPickerView
import com.ralvevex.app6424.view.TitleListView

class PickerValuesViewHolder(itemView: View,
                             private val menuController: MenuController) : RecyclerView.ViewHolder(itemView) {

    fun bind(dimensionsModel: DimensionsModel?, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        // A null model does nothing, so a recycled row keeps the title and adapter from its
        // earlier bind.
        dimensionsModel?.let { initTitleListView(it, onDimensionItemSelected) }
    }

    private fun initTitleListView(model: DimensionsModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) = with(itemView) {
        val pickerItem = findViewById<TitleListView>(R.id.pickerItem)
        pickerItem.setTitle(model.title)
        val titleLayoutManager = LinearLayoutManager(pickerItem.context,
                LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built on every bind, so rebinding replaces the option list rather than
        // reusing it.
        val adapter = OptionRecyclerAdapter(model, onDimensionItemSelected, menuController)
        pickerItem.initRecycler(titleLayoutManager, adapter)
    }
}
