/*
 * Binds a ButtonsItem to a button that is styled by the main template, labelled with the item's
 * name and opens the item's url when tapped.
 */
package com.ralvevex.app6424.recycler.holder.page

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.addon.ButtonsItem
import com.ralvevex.app6424.util.IntentUtils

class ItemButtonLinkViewHolder(
    itemView: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val button: Button = itemView.findViewById(R.id.section_link_btn)

    /**
     * Returns the same button it configured, so callers can keep adjusting it.
     */
    fun bind(buttonsItem: ButtonsItem): Button {
        return button.apply {
            // Template styling runs on each bind, before the text and the listener are set.
            menuController.mainTemplate.initButton(this, menuController)
            text = buttonsItem.name
            setOnClickListener { IntentUtils.openUrl(context, buttonsItem.url) }
        }
    }
}
