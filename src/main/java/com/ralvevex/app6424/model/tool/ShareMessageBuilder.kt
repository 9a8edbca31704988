/*
 * Builds the plain-text share messages for products, gallery items and events by joining localized
 * invitation strings, product details and links with the system line separator. Product and event
 * links come from ShareConfig patterns, with the item id put in place of the configured key.
 */
package com.ralvevex.app6424.model.tool

import android.content.Context
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.event.Event
import com.ralvevex.app6424.model.settings.ShareConfig
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.simpleDescription

object ShareMessageBuilder {

    fun createShareProductMessage(context: Context, shareConfig: ShareConfig, product: ProductModel, formattedPrice: String): String {
        var message = ""
        // Order is the invitation naming the app, then name and price, the simple description, a
        // blank line, the product link and a final line break.
        message += context.getString(R.string.PRODUCT_SHARE_INVITATION, context.getString(R.string.app_name)) +
                System.getProperty("line.separator") +
                product.name + " " + formattedPrice +
                System.getProperty("line.separator") +
                product.simpleDescription(context) +
                System.getProperty("line.separator") +
                System.getProperty("line.separator") +
                getProductShareLink(shareConfig, product.id.toString()) +
                System.getProperty("line.separator")

        return message
    }

    /**
     * Every occurrence of the key in the pattern becomes the id. With no key set, the general app
     * link is used, so the message then carries no product-specific link.
     */
    private fun getProductShareLink(shareConfig: ShareConfig, productId: String): String {
        shareConfig.replaceableKey?.let {
            return shareConfig.productPattern.replace(it, productId)
        } ?: return shareConfig.app
    }

    /**
     * The URL follows one blank line, unchanged.
     */
    fun createShareGalleryMessage(context: Context, shareUrl: String): String {
        return context.getString(
                R.string.GALLERY_SHARE_INVITATION,
                context.getString(R.string.app_name)) +
                System.getProperty("line.separator") +
                System.getProperty("line.separator") +
                shareUrl
    }

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String {
        var message = ""
        // The link is the format argument of the invitation string, so no line breaks are added
        // here.
        message += context.getString(R.string.EVENT_SHARE_INVITATION, getEventShareLink(shareConfig, event.id.toString()))
        return message
    }

    /**
     * Same rule as getProductShareLink, but with the event pattern.
     */
    private fun getEventShareLink(shareConfig: ShareConfig, eventId: String): String {
        shareConfig.replaceableKey?.let {
            return shareConfig.eventPattern.replace(it, eventId)
        } ?: return shareConfig.app
    }
}
