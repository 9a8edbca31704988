/*
 * Lists the values of one dimension inside a picker dialog, one row per entry in the
 * DimensionsModel's options. The model is fixed at construction, and its options list is read
 * directly for the count, the row type and the binding. Holders come from the shop template on
 * MenuController, as text or colour holders chosen by the option's type. Each bind passes a lambda
 * that forwards the holder's item and selection flag to OnDimensionItemSelected, so handling of
 * the choice stays with the caller.
 */
package com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.model.shop.productdetails.option.OptionType
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDialogPickerViewHolder
import com.ralvevex.app6424.view.ItemPickerView

class OptionRecyclerAdapter(
        private val dimensionsModel: DimensionsModel,
        private val onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected,
        private val menuController: MenuController)
    : RecyclerView.Adapter<BaseDialogPickerViewHolder>() {

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDialogPickerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Each holder also gets the MenuController, so it can reach the same template and
            // controller as the adapter.
            TEXT_VIEW_TYPE -> menuController.getShopTemplate().getDialogPickerTextViewHolder(inflater, parent, menuController)
            COLOR_VIEW_TYPE -> menuController.getShopTemplate().getDialogPickerColorViewHolder(inflater, parent, menuController)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: BaseDialogPickerViewHolder, position: Int) {
        // The holder receives a callback, not the listener itself; a new lambda is created on
        // every bind, including for recycled holders.
        holder.bind(dimensionsModel.options[position]) { item, isSelected ->
            onDimensionItemSelected.onItemSelected(item, isSelected)
        }
    }

    // a COLOR option is shown as a color, SIZE..CUSTOM as text
    override fun getItemViewType(position: Int): Int {
        // Rows are typed by the option's optionType. Any value outside 0..8 throws here,
        // before any holder is created.
        return when (dimensionsModel.options[position].optionType) {
            OptionType.COLOR -> COLOR_VIEW_TYPE
            OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME, OptionType.DIAGONAL,
            OptionType.LENGTH, OptionType.WIDTH, OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE
            else -> throw IllegalStateException("Unknown item type for $dimensionsModel")
        }
    }

    /**
     * Count, type and binding all read dimensionsModel.options live, so they agree only while that
     * list is not changed without a notify call.
     */
    override fun getItemCount() = dimensionsModel.options.size

}
