/*
 * Binds a recommended date in the Blueberry style. After the base bind sets the indicator's
 * visibility, this writes the date, tints the indicator's background with the brand color and
 * picks the text color from the selection state.
 */
package com.ralvevex.app6424.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.getDefaultDayMonth

class BlueberryRecommendedDateViewHolder(
        private val root: View,
        private val menuController: MenuController
) : BaseRecommendedDateViewHolder(root) {

    override fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        super.bind(recommendedDate, isSelected)

        date.text = recommendedDate.date.getDefaultDayMonth()
        ColorFilterHelper.colorifyBackgroundShape(selectedView, menuController.getBrandColor())

        // White is used while the tinted indicator shows. Otherwise a fixed color resource is set,
        // which also resets rows that were recycled from a selected state.
        if (isSelected) {
            date.setTextColor(Color.WHITE)
        } else {
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }
}
