/*
 * Binds a ButtonsItem to a text link. The start drawable and the text are tinted with the menu
 * config's color, the label is set, and a tap opens the item's url. bind returns the same TextView
 * it configured.
 */
package com.ralvevex.app6424.recycler.holder.page

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.addon.ButtonsItem
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.IntentUtils

class ItemTextLinkViewHolder(
    itemView: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val textLink: TextView = itemView.findViewById(R.id.section_link_tv)

    fun bind(buttonsItem: ButtonsItem): TextView {
        // Read on each bind, so every rebound link picks up the config's current color.
        val parsedColor = menuController.menuConfigStorage().menuConfig().parsedColor()

        return with(textLink) {
            // The drawable and the text get the same tint, so the icon matches the label.
            ColorFilterHelper.colorifyDrawable(compoundDrawablesRelative[0], parsedColor)  // [0] - start
            setTextColor(parsedColor)
            text = buttonsItem.name
            setOnClickListener {
                IntentUtils.openUrl(context, buttonsItem.url)
            }
            this
        }
    }
}
