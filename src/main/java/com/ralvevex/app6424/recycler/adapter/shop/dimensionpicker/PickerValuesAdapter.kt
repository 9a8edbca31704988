/*
 * Shows one picker row per DimensionsModel, each inflated from a fixed layout. Each row is bound
 * with its model and the single selection listener given at construction, which it passes on to
 * its own picking UI. The adapter is empty until updateValues is called, and each call replaces
 * every row and redraws.
 */
package com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.PickerValuesViewHolder
import com.ralvevex.app6424.util.extension.android.inflate
import com.ralvevex.app6424.view.ItemPickerView

class PickerValuesAdapter(
        private val menuController: MenuController,
        private val onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected)
    : RecyclerView.Adapter<PickerValuesViewHolder>() {

    /**
     * A private copy of the models, so only updateValues changes what is shown.
     */
    private val dimensionsList = ArrayList<DimensionsModel>()

    fun updateValues(dimensionsModels: List<DimensionsModel>) {
        dimensionsList.clear()
        dimensionsList.addAll(dimensionsModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerValuesViewHolder {
        return PickerValuesViewHolder(parent.inflate(R.layout.item_picker_value), menuController)
    }

    override fun onBindViewHolder(holder: PickerValuesViewHolder, position: Int) {
        // Every row gets the same listener instance, so selections from all dimensions reach one
        // handler.
        holder.bind(dimensionsList[position], onDimensionItemSelected)
    }

    override fun getItemCount(): Int = dimensionsList.size

}
