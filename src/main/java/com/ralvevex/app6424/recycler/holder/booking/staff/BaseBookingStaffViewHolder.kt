/*
 * Base for staff rows. It holds the selection marker that every staff holder shows or hides from
 * the selected flag.
 */
package com.ralvevex.app6424.recycler.holder.booking.staff

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

abstract class BaseBookingStaffViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val selectedView: ImageView by view(R.id.selected_view)

    /**
     * Subclasses with a richer bind call this first, so the marker always matches the current
     * selection.
     */
    @CallSuper
    fun bind(isSelected: Boolean) {
        selectedView.setVisible(isSelected)
    }
}
