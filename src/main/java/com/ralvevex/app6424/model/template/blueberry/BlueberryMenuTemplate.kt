/*
 * Builds the Blueberry navigation drawer row holder by inflating its row layout into the given
 * parent. It also passes the holder the menu controller's brand colour.
 */
package com.ralvevex.app6424.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app6424.recycler.holder.drawer.BlueberryDrawerViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class BlueberryMenuTemplate : AbstractMenuTemplate() {

    override fun drawerViewHolder(menuController: MenuController, parent: ViewGroup): BlueberryDrawerViewHolder {
        return BlueberryDrawerViewHolder(parent.inflate(R.layout.item_blueberry_drawer), menuController.brandColor)
    }

}
