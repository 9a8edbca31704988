/*
 * Sets the drawer contract: a template must build the drawer's view holder and may override the
 * open icon properties, whose defaults are null.
 */
package com.ralvevex.app6424.model.template.abstracttemplate

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.drawer.BaseDrawerViewHolder

abstract class AbstractMenuTemplate {
    /**
     * The only abstract member; every other member has a default.
     */
    abstract fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BaseDrawerViewHolder

    /**
     * Not open, so no subclass can change it; it always returns 0.
     */
    fun drawerIconId(): Int = 0
    @get:DrawableRes
    open val drawerShopIcon: Int? = null
    @get:DrawableRes
    open val drawerEventIcon: Int? = null
    /**
     * Also final, it returns an empty list for any Context, so no decorations come from this
     * method.
     */
    fun getItemDecorations(context: Context): List<RecyclerView.ItemDecoration> {
        return emptyList()
    }

    @get:DrawableRes
    open val drawerBookingIcon: Int? = null

    @get:DrawableRes
    open val drawerGalleryIcon: Int? = null

    @get:DrawableRes
    open val drawerChatIcon: Int? = null

    @get:DrawableRes
    open val drawerFeedIcon: Int? = null

    @get:DrawableRes
    open val drawerAboutIcon: Int? = null

    @get:DrawableRes
    open val drawerAddonIcon: Int? = null

    /**
     * Unlike the icons above, these three are not open, so subclasses cannot override them and
     * they stay null.
     */
    @get:DrawableRes
    val drawerMyProfileIcon: Int? = null

    @get:DrawableRes
    val drawerMySettingsIcon: Int? = null

    @get:DrawableRes
    val drawerTourIcon: Int? = null
}
