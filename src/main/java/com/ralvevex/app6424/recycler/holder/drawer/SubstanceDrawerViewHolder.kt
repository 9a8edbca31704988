/*
 * Drawer row with white background and brand-coloured text, giving a white badge with a
 * brand-coloured count. It also shows the item's icon.
 */
package com.ralvevex.app6424.recycler.holder.drawer

import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.DrawerItem

class SubstanceDrawerViewHolder(itemView: View, brandColor: Int)
    : BaseDrawerViewHolder(itemView, brandColor) {

    private val iconView: ImageView = itemView.findViewById(R.id.icon)

    override fun getBackgroundColor() = Color.WHITE

    override fun getTextColor() = brandColor

    override fun bind(drawerItem: DrawerItem) {
        super.bind(drawerItem)

        // The icon is set after the base binding on every bind, so a recycled row never keeps the
        // previous item's icon.
        iconView.setImageResource(drawerItem.iconId())
    }
}
