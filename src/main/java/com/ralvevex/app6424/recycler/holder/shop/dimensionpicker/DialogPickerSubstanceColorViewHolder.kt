/*
 * Shows one option as a colour circle inside a frame. setSubstanceColorValueState styles both
 * views from the picker state and the brand colour. Taps on the circle go to the callback with the
 * option's selected flag.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.view.View
import android.widget.FrameLayout
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app6424.util.setSubstanceColorValueState
import de.hdodenhof.circleimageview.CircleImageView

internal class DialogPickerSubstanceColorViewHolder(itemView: View, private val brandColor: Int) :
    BaseDialogPickerViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // A missing value is passed on as an empty string, so the helper always gets a non-null
        // colour.
        val colorValue = option.value ?: ""

        itemView.findViewById<CircleImageView>(R.id.dimensionColor).setOnClickListener {
            dimensionClickedListener(option, isSelected(option))
        }

        setSubstanceColorValueState(
            option.pickerValueState,
            brandColor,
            itemView.findViewById<FrameLayout>(R.id.itemSubstanceDimensionColorRoot),
            itemView.findViewById<CircleImageView>(R.id.dimensionColor),
            colorValue
        )
    }

    /**
     * True only for SELECTED; the callback receives false for every other state.
     */
    private fun isSelected(option: Option) =
        option.pickerValueState == PickerValueState.SELECTED
}
