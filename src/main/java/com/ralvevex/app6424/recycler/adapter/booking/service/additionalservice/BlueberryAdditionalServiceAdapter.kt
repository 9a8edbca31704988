/*
 * Creates the view holders for the chip style of the additional-service list.
 * BaseAdditionalServiceAdapter keeps the list and the picks, handles clicks and binds each holder
 * made here.
 */
package com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app6424.util.MeasureUtils
import com.ralvevex.app6424.util.extension.android.inflate

/**
 * Additional services as outlined chips that fill with the brand colour when picked.
 */
class BlueberryAdditionalServiceAdapter(menuController: MenuController,
                                        onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener)
    : BaseAdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryAdditionalServiceViewHolder {
        val view = parent.inflate(R.layout.item_additional_service_blueberry)
        // The holder recolours this shape's stroke and fill.
        view.findViewById<ViewGroup>(R.id.content_container).background = GradientDrawable().apply {
            // CORNER_RADIUS_DP is converted through MeasureUtils.dp2px with the parent's
            // resources, so the rounding follows the screen density.
            cornerRadius = MeasureUtils.dp2px(parent.resources, CORNER_RADIUS_DP).toFloat()
            setColor(Color.TRANSPARENT)
            // Each chip starts unpicked, with a transparent fill and a brand-coloured outline.
            // setStroke takes its width in pixels, so this 2 px outline is not scaled by density
            // the way the corner is.
            setStroke(2, menuController.brandColor)
        }
        return BlueberryAdditionalServiceViewHolder(view, menuController)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 16
    }
}
