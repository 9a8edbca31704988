/*
 * Provides the Substance navigation drawer: a row view holder built from its own layout with the
 * menu controller's brand colour, and a Substance drawable for each drawer section from feed to
 * events. Each icon getter returns a fixed resource id on every read, in place of the base
 * template's value.
 */
package com.ralvevex.app6424.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app6424.recycler.holder.drawer.SubstanceDrawerViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SubstanceMenuTemplate : AbstractMenuTemplate() {

    /**
     * A new holder is created on every call, using the brand colour read from the controller at
     * that moment.
     */
    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): SubstanceDrawerViewHolder {
        return SubstanceDrawerViewHolder(parent.inflate(R.layout.item_substance_drawer), menuController.brandColor)
    }

    override val drawerFeedIcon: Int get() {
        return R.drawable.ic_substance_drawer_feed
    }

    override val drawerShopIcon: Int get() {
        return R.drawable.ic_substance_drawer_shop
    }

    override val drawerGalleryIcon: Int get() {
        return R.drawable.ic_substance_drawer_gallery
    }

    override val drawerChatIcon: Int get() {
        return R.drawable.ic_substance_drawer_chat
    }

    override val drawerAboutIcon: Int get() {
        return R.drawable.ic_substance_drawer_about
    }

    override val drawerBookingIcon: Int get() {
        return R.drawable.ic_substance_drawer_booking
    }

    override val drawerAddonIcon: Int get() {
        return R.drawable.ic_substance_drawer_addons
    }

    override val drawerEventIcon: Int get() {
        return R.drawable.ic_substance_drawer_events
    }

}
