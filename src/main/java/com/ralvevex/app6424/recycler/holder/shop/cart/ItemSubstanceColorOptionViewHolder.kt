/*
 * Binds one colour option row. The option's name goes to a label, and its value, a colour string,
 * tints a circular swatch. Only the exact value "#ffffff" gets a black border so a white swatch
 * stays visible.
 */
package com.ralvevex.app6424.recycler.holder.shop.cart

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.util.ColorFilterHelper
import de.hdodenhof.circleimageview.CircleImageView

class ItemSubstanceColorOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        private const val BORDER_WIDTH = 1
        private const val WHITE_COLOR = "#ffffff"
    }

    fun bind(option: Option) {
        with(itemView) {
            findViewById<TextView>(R.id.optionNameTv).text = option.name
            // The comparison is exact and case-sensitive, so "#FFFFFF" or "#fff" gets no border.
            if (option.value == WHITE_COLOR) {
                setupColorBorder(BORDER_WIDTH, Color.BLACK, this)
            } else {
                // A width of 0 removes the border, including one left on this swatch by an earlier
                // white bind.
                setupColorBorder(0, Color.WHITE, this)
            }
            // Color.parseColor throws IllegalArgumentException if the value is not a colour string
            // it accepts. A null value leaves the swatch as it was.
            option.value?.let { ColorFilterHelper.colorifyBackgroundShape(findViewById<CircleImageView>(R.id.dimensionColor), Color.parseColor(it)) }
        }
    }

    private fun setupColorBorder(width: Int, color: Int, itemView: View) {
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderWidth = width
        itemView.findViewById<CircleImageView>(R.id.dimensionColor).borderColor = color
    }
}
