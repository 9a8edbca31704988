/*
 * Renders an additional service as an outlined row whose selected state swaps colours. Each bind
 * re-applies the stroke, the text and both colour states. A recycled holder therefore never keeps
 * the colours of the row it showed before.
 */
package com.ralvevex.app6424.recycler.holder.booking.service.additionalservice

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.AdditionalService
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.extension.android.view

class BlueberryAdditionalServiceViewHolder(
        private val root: View,
        override val menuController: MenuController
) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val contentContainer: LinearLayout by view(R.id.content_container)
    private val serviceName: TextView by view(R.id.service_name)
    private val serviceTimePrice: TextView by view(R.id.time_price)

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // The stroke is tinted on every bind, separately from the fill colour that colorifyViews
        // sets.
        ColorFilterHelper.colorifyBackgroundStroke(contentContainer, menuController.brandColor)
        serviceName.text = additionalService.name

        val formattedDuration = getFormattedDuration(additionalService.duration)
        // An empty price list skips formatting and produces an empty string.
        val formattedPrice = if (!additionalService.prices.isEmpty()) {
            getFormattedPrice(additionalService.prices)
        } else {
            ""
        }

        // If either the list or its formatted result is empty, only the duration is shown.
        // Otherwise a formatted price P and duration D give "P, D".
        val durationPriceText = if (formattedPrice.isNotEmpty()) {
            "$formattedPrice, $formattedDuration"

        } else {
            formattedDuration
        }
        serviceTimePrice.text = durationPriceText

        // Both branches set the background and both text colours, so the state from a previous
        // bind is always overwritten.
        if (isSelected) {
            colorifyViews(menuController.brandColor, Color.WHITE)

        } else {
            colorifyViews(Color.TRANSPARENT, ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(backgroundColor: Int, textColor: Int) {
        ColorFilterHelper.colorifyBackgroundShape(contentContainer, backgroundColor)
        serviceName.setTextColor(textColor)
        serviceTimePrice.setTextColor(textColor)
    }
}
