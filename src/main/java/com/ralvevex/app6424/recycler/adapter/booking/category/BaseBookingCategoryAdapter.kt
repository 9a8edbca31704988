/*
 * Base RecyclerView adapter that shows booking categories and inflates each row from the layout a
 * subclass names through itemLayoutRes. Data arrives through setBookingCategories, which replaces
 * the whole list. Tapping a row asks the menu controller's navigation controller to open booking
 * services for that category's id.
 */
package com.ralvevex.app6424.recycler.adapter.booking.category

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingCategory
import com.ralvevex.app6424.recycler.holder.booking.category.BookingCategoryViewHolder

abstract class BaseBookingCategoryAdapter(private val menuController: MenuController)
    : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories: ArrayList<BookingCategory> = ArrayList()

    abstract val itemLayoutRes: Int

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories[position])
        // The captured position is looked up again when the tap happens, so the id sent is that of
        // whichever category sits at that index at click time.
        holder.itemView.setOnClickListener { menuController.navigationController.goBookingServices(bookingCategories[position].id) }
    }

    override fun getItemCount(): Int {
        return bookingCategories.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        // Clearing first makes each call a full replacement; passing an empty list leaves the
        // adapter with zero rows.
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
