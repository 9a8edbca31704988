/*
 * Lists the staff to book with. Adapter position 0 is the "any" entry, and position n shows
 * staffs[n - 1]. A tap only reports the staff id and position. The listener must call selectItem
 * with that position to move the highlight. setBookingStaffs puts the highlight back on "any".
 */
package com.ralvevex.app6424.recycler.adapter.booking.staff

import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.Staff
import com.ralvevex.app6424.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app6424.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app6424.recycler.holder.booking.staff.BookingStaffDefaultViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

/**
 * The staff to book with: "any" first (no staff filter), then each staff member. One is selected,
 * "any" at the start. Subclasses supply the two item layouts.
 */
abstract class BaseBookingStaffAdapter(
        protected val menuController: MenuController,
        private val onBookingStaffItemClickListener: OnBookingStaffItemClickListener
) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    interface OnBookingStaffItemClickListener {
        /**
         * staffId is ANY_STAFF_ID for the "any" item.
         */
        fun onBookingStaffItemClick(staffId: Int, position: Int)
    }

    private val staffs = mutableListOf<Staff>()
    /**
     * This is an adapter position, not a staff id, so it counts the "any" row.
     */
    private var selectedPosition = ANY_POSITION

    @LayoutRes
    protected abstract fun anyStaffLayoutId(): Int

    @LayoutRes
    protected abstract fun staffLayoutId(): Int

    /**
     * Sets up the "any" item's view after inflation.
     */
    protected open fun onAnyStaffViewCreated(view: View) {}

    override fun getItemViewType(position: Int) = if (position == ANY_POSITION) VIEW_TYPE_ANY else VIEW_TYPE_STAFF

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder =
            if (viewType == VIEW_TYPE_ANY) {
                val view = parent.inflate(anyStaffLayoutId())
                // Subclass setup runs on each newly inflated "any" view before it is wrapped in
                // its holder.
                onAnyStaffViewCreated(view)
                BookingStaffAnyViewHolder(view, menuController)
            } else {
                BookingStaffDefaultViewHolder(parent.inflate(staffLayoutId()), menuController)
            }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val isSelected = position == selectedPosition
        val staffId = if (position == ANY_POSITION) {
            // The "any" holder gets only the selection flag, and its tap reports ANY_STAFF_ID.
            holder.bind(isSelected)
            ANY_STAFF_ID
        } else {
            // The index is shifted by one for the "any" row, so position 3 shows staffs[2].
            val staff = staffs[position - 1]
            (holder as BookingStaffDefaultViewHolder).bind(staff, isSelected)
            staff.id
        }
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, so it stays correct after rows shift.
            onBookingStaffItemClickListener.onBookingStaffItemClick(staffId, holder.adapterPosition)
        }
    }

    /**
     * With no staff the list shows nothing, not even a lone "any" row. Three staff members give
     * four rows.
     */
    override fun getItemCount() = if (staffs.isEmpty()) 0 else staffs.size + 1

    /**
     * Replaces the staff and selects "any" again.
     */
    fun setBookingStaffs(staffs: List<Staff>) {
        this.staffs.clear()
        this.staffs.addAll(staffs)
        selectedPosition = ANY_POSITION
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Both the old and the new row are rebound, so the old highlight clears.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    companion object {
        /**
         * The "any staff" choice: no staff filter.
         */
        const val ANY_STAFF_ID = -1
        /**
         * ANY_POSITION and VIEW_TYPE_ANY are both 0, but one is a row index and the other a view
         * type.
         */
        private const val ANY_POSITION = 0
        private const val VIEW_TYPE_ANY = 0
        private const val VIEW_TYPE_STAFF = 1
    }
}
