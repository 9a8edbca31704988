package com.ralvevex.app6424.recycler.holder.drawer

import android.graphics.Color
import android.view.View

/**
 * Drawer row with the brand colour as background and white as text colour, so its badge is
 * brand-coloured with a white count.
 */
class BlueberryDrawerViewHolder(itemView: View, brandColor: Int)
    : BaseDrawerViewHolder(itemView, brandColor) {

    override fun getBackgroundColor() = brandColor

    override fun getTextColor() = Color.WHITE
}
