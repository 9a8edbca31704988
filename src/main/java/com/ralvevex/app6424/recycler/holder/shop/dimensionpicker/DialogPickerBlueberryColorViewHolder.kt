/*
 * Shows one option as a colour circle whose look setColorValueState derives from the option's
 * picker state, and forwards taps on the circle to the callback.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app6424.util.setColorValueState
import de.hdodenhof.circleimageview.CircleImageView

internal class DialogPickerBlueberryColorViewHolder(itemView: View) : BaseDialogPickerViewHolder(itemView) {

    override fun bind(option: Option, dimensionClickedListener: (option: Option, isSelected: Boolean) -> Unit) {
        // The selected flag is computed at tap time from the bound option's state, not captured
        // during bind.
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).setOnClickListener {
            dimensionClickedListener(option, isSelected(option))
        }
        // A missing value becomes an empty string, which the state helper shows grey.
        setColorValueState(option.pickerValueState, itemView.findViewById<CircleImageView>(R.id.dimensionColor), option.value ?: "")
    }

    /**
     * True only for SELECTED; every other state reports false.
     */
    private fun isSelected(option: Option) =
        option.pickerValueState == PickerValueState.SELECTED
}
