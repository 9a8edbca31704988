/*
 * Keeps the options a user has picked for a product and shows them as text or colour rows, using
 * holders from the given AbstractShopTemplate. selectedOptions is both the adapter's data and the
 * public selection state. addAll replaces it, addOrRemoveOption toggles single entries, and
 * setPreviousSelectedOptions marks entries that also appear in the available dimension values.
 * Only addAll always notifies. After addOrRemoveOption the caller must refresh the list.
 */
package com.ralvevex.app6424.recycler.adapter.shop.dimensionpicker

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.OptionType
import com.ralvevex.app6424.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app6424.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TEXT_VIEW_TYPE = 0
        private const val COLOR_VIEW_TYPE = 1
    }

    /**
     * Public and mutable; code that changes it directly must notify the adapter itself, or rows
     * and count can disagree.
     */
    val selectedOptions = ArrayList<Option>()

    fun addAll(optionList: ArrayList<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * For each dimension, takes the selected options its options list contains by equals. If that
     * list also holds an option with the same value, the selected option's state becomes SELECTED.
     * Example: with Size=M selected and M among the dimension's options, Size=M is marked
     * SELECTED. States are only set here, never cleared.
     */
    fun setPreviousSelectedOptions(availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        for (item in availableDimensionValues) {
            val optionItems = item.options
            selectedOptions.filter { optionItems.contains(it) }
                    .forEach { selectedItem ->
                        optionItems
                                .firstOrNull { it.value == selectedItem.value }
                                ?.let { selectedItem.pickerValueState = PickerValueState.SELECTED }
                    }
            // Inside the loop, so with isUpdateSelected true it notifies once per dimension, and
            // with an empty list it never notifies.
            if (isUpdateSelected)
                notifyDataSetChanged()
        }
    }

    /**
     * isSelected is the option's current state. True removes its first equal entry; false adds it
     * through cleverAdd. Neither branch notifies.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected)
            selectedOptions.remove(option)
        else
            cleverAdd(option)
    }

    /**
     * Keeps at most one selected option per name. Example: with Size=M selected, adding Size=L
     * removes Size=M and appends Size=L, so the new pick moves to the last row.
     */
    private fun cleverAdd(optionToAdd: Option) {
        val duplicateOptions = selectedOptions
                .filter { it.name == optionToAdd.name }
                .toList()
        // The filter has already copied the matches into a separate list, so removal does not
        // change the list being read.
        selectedOptions.removeAll(duplicateOptions)
        selectedOptions.add(optionToAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TEXT_VIEW_TYPE -> template.getDimensionTextViewHolder(inflater, parent)
            COLOR_VIEW_TYPE -> template.getDimensionColorViewHolder(inflater, parent)
            else -> throw IllegalStateException("There's no type that matches $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Worked out from the current count, so with 3 rows only position 2 is passed as the last
        // one.
        val isLastItem = (position == itemCount - 1)
        val item = selectedOptions[position]
        when (viewType) {
            // Both kinds bind the same way; the view type only chose which template holder was
            // created.
            TEXT_VIEW_TYPE -> (holder as BaseDimensionViewHolder).bind(item, isLastItem)
            COLOR_VIEW_TYPE -> (holder as BaseDimensionViewHolder).bind(item, isLastItem)
        }
    }

    // a COLOR option is shown as a color, SIZE..CUSTOM as text
    override fun getItemViewType(position: Int): Int {
        val item = selectedOptions[position]
        return when (item.optionType) {
            OptionType.COLOR -> COLOR_VIEW_TYPE
            OptionType.SIZE, OptionType.WEIGHT, OptionType.VOLUME, OptionType.DIAGONAL,
            OptionType.LENGTH, OptionType.WIDTH, OptionType.HEIGHT, OptionType.CUSTOM -> TEXT_VIEW_TYPE
            else -> throw IllegalStateException("Unknown item type for $item")
        }
    }

    override fun getItemCount(): Int {
        return selectedOptions.size
    }

}
