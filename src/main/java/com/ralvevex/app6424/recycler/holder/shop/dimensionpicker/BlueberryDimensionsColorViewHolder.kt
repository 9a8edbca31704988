/*
 * Shows one colour option as a name plus a circular swatch, and hides the row divider when the row
 * is selected. Both swatch drawables are loaded once per holder. The value #ffffff uses a
 * dedicated white background, and any other value tints the shared circle with the parsed colour.
 */
package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ColorHelper
import com.ralvevex.app6424.util.extension.android.setVisible
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryDimensionsColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private val circularWhiteBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)
    private val circularBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.findViewById<TextView>(R.id.dimensionTitleTv).text = option.name
        // A null value skips the swatch entirely, so a recycled row keeps the image from its
        // previous bind.
        option.value?.let {
            // The match ignores case, so "#FFFFFF" also takes the white drawable, but "ffffff"
            // without the hash goes through parsing.
            if (it.equals(WHITE_COLOR, true)) {
                itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else {
                Timber.d("ColorTag%s", it)
                ColorFilterHelper.colorifyDrawable(circularBackgroundDrawable, ColorHelper.parseColor(it))
                itemView.findViewById<CircleImageView>(R.id.dimensionValueTv).setImageDrawable(circularBackgroundDrawable)
            }
        }
        // Selected rows show no divider: isSelected true hides it, false shows it.
        itemView.findViewById<View>(R.id.itemDivider).setVisible(!isSelected)
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
