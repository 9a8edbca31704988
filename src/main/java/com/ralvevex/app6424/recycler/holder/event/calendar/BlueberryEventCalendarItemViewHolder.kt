/*
 * Calendar row that, after the base binding, marks only the first row as selected and tints its
 * default shape with the brand colour from MenuController.
 */
package com.ralvevex.app6424.recycler.holder.event.calendar

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.setVisible

class BlueberryEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController)
    : BaseEventCalendarItemViewHolder(itemView) {

    private val selectedShape: ImageView = itemView.findViewById(R.id.selected_shape)
    private val defaultShape: ImageView = itemView.findViewById(R.id.default_shape)

    override fun bind(event: Event) {
        super.bind(event)
        // Position 1 or NO_POSITION (-1) hides the selected shape, so a recycled holder resets it
        // on every bind.
        selectedShape.setVisible(adapterPosition == 0)
        ColorFilterHelper.colorifyBackgroundShape(defaultShape, menuController.getBrandColor())
    }
}
