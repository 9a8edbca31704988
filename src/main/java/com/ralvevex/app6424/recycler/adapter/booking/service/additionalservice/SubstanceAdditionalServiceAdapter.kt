package com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

/**
 * Additional services as picture cards; a picked card shows a check mark in the brand colour.
 */
class SubstanceAdditionalServiceAdapter(menuController: MenuController,
                                        onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener)
    : BaseAdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceAdditionalServiceViewHolder {
        val view = parent.inflate(R.layout.item_additional_service_substance)
        // A round mark behind the check; the holder tints it with the brand colour.
        view.findViewById<ImageView>(R.id.checked_img).background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }
        return SubstanceAdditionalServiceViewHolder(view, menuController)
    }
}
