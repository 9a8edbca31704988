/*
 * Shows one option's value as text inside a layout root. setSubstanceTextValueState styles both
 * views from the picker state and the brand colour. Taps on the text report the option together
 * with its selected flag.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app6424.util.setSubstanceTextValueState

internal class DialogPickerSubstanceTextViewHolder(itemView: View, private val brandColor: Int) :
    BaseDialogPickerViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // Only the text view takes taps; the surrounding root has no listener set here.
        itemView.findViewById<TextView>(R.id.dimensionsText).setOnClickListener {
            dimensionClickedListener(option, isSelected(option))
        }
        // A null value clears the text rather than keeping the previous one.
        itemView.findViewById<TextView>(R.id.dimensionsText).text = option.value

        setSubstanceTextValueState(
            itemView.findViewById<ConstraintLayout>(R.id.itemSubstanceDimensionTextRoot),
            itemView.findViewById<TextView>(R.id.dimensionsText),
            option.pickerValueState,
            brandColor
        )
    }

    /**
     * True only for SELECTED; any other state reports false.
     */
    private fun isSelected(option: Option) =
        option.pickerValueState == PickerValueState.SELECTED
}
