package com.ralvevex.app6424.recycler.holder.shop.dimensionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.util.ColorFilterHelper
import de.hdodenhof.circleimageview.CircleImageView

class SubstanceDimensionColorViewHolder(itemView: View) : BaseDimensionViewHolder(itemView) {

    private var circularBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal)
    private val circularWhiteBackgroundDrawable: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.background_circular_normal_for_white)

    override fun bind(option: Option, isSelected: Boolean) {
        itemView.apply {
            // Only exactly "#ffffff", in any letter case, gets the separate white circle drawable;
            // every other value is parsed and tinted. With a null value the swatch is left as an
            // earlier bind of this recycled row set it.
            val whiteColor = WHITE_COLOR.takeIf { it.equals(option.value, ignoreCase = true) }
            if (whiteColor != null) {
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularWhiteBackgroundDrawable)
            } else if (option.value != null) {
                // Color.parseColor throws IllegalArgumentException for a value that is not a color
                // string. The tint changes the held drawable instance, which is then set.
                ColorFilterHelper.colorifyDrawable(circularBackgroundDrawable!!, Color.parseColor(option.value))
                findViewById<CircleImageView>(R.id.dimensionColorIv).setImageDrawable(circularBackgroundDrawable)
            }
        }
    }

    companion object {
        private const val WHITE_COLOR = "#ffffff"
    }
}
