/*
 * Builds the blueberry-styled rows for the recommended-date list. It inflates
 * item_booking_recommended_date_blueberry and wraps it in a BlueberryRecommendedDateViewHolder.
 * The list contents, selection and click handling come from BaseRecommendedDateAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.booking.recommendeddate

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.recommendeddate.BlueberryRecommendedDateViewHolder

class BlueberryRecommendedDateAdapter(private val menuController: MenuController,
                                      onRecommendedDateItemClickListener: OnRecommendedDateItemClickListener)
    : BaseRecommendedDateAdapter(onRecommendedDateItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryRecommendedDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_recommended_date_blueberry, parent, false)
        // Unlike the substance variant, this holder also receives the MenuController given to the
        // adapter.
        return BlueberryRecommendedDateViewHolder(view, menuController)
    }
}
