/*
 * Calendar row that keeps the base name and address binding and then fills its line view with the
 * brand gradient from MenuController, oriented top to bottom; it is reapplied on every bind, so
 * recycled rows take the current brand.
 */
package com.ralvevex.app6424.recycler.holder.event.calendar

import android.graphics.drawable.GradientDrawable
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.util.ColorFilterHelper

class SubstanceEventCalendarItemViewHolder(itemView: View, private val menuController: MenuController)
    : BaseEventCalendarItemViewHolder(itemView) {

    private val line: View = itemView.findViewById(R.id.line)

    override fun bind(event: Event) {
        super.bind(event)
        ColorFilterHelper.colorifyGradientView(line, menuController.getBrandGradient(), GradientDrawable.Orientation.TOP_BOTTOM)
    }
}
