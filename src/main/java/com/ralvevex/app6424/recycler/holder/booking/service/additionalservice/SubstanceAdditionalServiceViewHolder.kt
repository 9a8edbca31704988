/*
 * Renders an additional service as a card with an image or placeholder, a title, an optional
 * price, a duration and a check mark. The brand tint on the check mark is applied once when the
 * holder is created. Every bind resets the visibility of the image, placeholder, price and check
 * mark.
 */
package com.ralvevex.app6424.recycler.holder.booking.service.additionalservice

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.AdditionalService
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.setVisible

class SubstanceAdditionalServiceViewHolder(
        root: View,
        override val menuController: MenuController
) : BaseAdditionalServiceViewHolder(root, menuController) {

    private val imageView = root.findViewById<ImageView>(R.id.additional_service_image)
    private val placeholderView = root.findViewById<ImageView>(R.id.placeholder)
    private val checkBox = root.findViewById<ImageView>(R.id.checked_img)
    private val titleView = root.findViewById<TextView>(R.id.title)
    private val priceView = root.findViewById<TextView>(R.id.price)
    private val durationView = root.findViewById<TextView>(R.id.duration)

    /**
     * The tint is applied only here and not in bind. It therefore uses the brand colour as it was
     * when the holder was constructed.
     */
    init {
        ColorFilterHelper.colorifyDrawable(checkBox.background, menuController.brandColor)
    }

    override fun bind(additionalService: AdditionalService, isSelected: Boolean) {
        // Exactly one of the placeholder and the image is visible. A download starts only when an
        // image value exists.
        val hasImage = !Utils.isEmpty(additionalService.image)
        placeholderView.setVisible(!hasImage)
        imageView.setVisible(hasImage)

        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(additionalService.image, imageView)
        }

        titleView.text = additionalService.name

        val hasPrices = additionalService.prices.isNotEmpty()
        priceView.setVisible(hasPrices)
        // The price is formatted only in the visible case. When the view is hidden, its previous
        // text stays but is not shown.
        if (priceView.isVisible()) {
            priceView.text = getFormattedPrice(additionalService.prices)
        }

        durationView.text = getFormattedDuration(additionalService.duration)

        // The check mark acts as the selection indicator and is shown only for the selected item.
        checkBox.setVisible(isSelected)
    }
}
