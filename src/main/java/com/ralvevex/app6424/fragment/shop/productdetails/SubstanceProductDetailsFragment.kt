/*
 * Shows a shop product's details in the substance style, built on BaseProductDetailsFragment,
 * which supplies productModel, menuController, the item picker and the add-to-cart button. When
 * the view is created, onViewCreated sets up the toolbar, colours the button and container from
 * the brand gradient, and then attaches click listeners. When the base class reports a product
 * through onProductReceived, the photo area is filled, and the dimension row may be hidden.
 * Several photos go to a collage, a single photo goes to a card, and no photo gives a placeholder;
 * tapping the card opens the full-screen gallery.
 */
package com.ralvevex.app6424.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app6424.model.adapter.ToServerAttachmentConverter
import com.ralvevex.app6424.model.file.geekFile.GeekFile
import com.ralvevex.app6424.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.collage.SubstanceCollageView
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Reported to the base class through isPickerVisible().
     */
    private var isPickerVisible: Boolean = false

    /**
     * Lazy, so the drawable loads on first use; that use needs an attached fragment, because
     * context!! throws otherwise.
     */
    override val wishIcon: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance)
    }

    private val wishPressedDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_substance_pressed)
    }

    override fun getWishPressedIcon(): Drawable? = wishPressedDrawable

    override fun isPickerVisible(): Boolean = isPickerVisible

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        ToolbarInitializer.initSubstanceToolbar(menuController,
                view!!.findViewById(R.id.substanceToolbar), view!!.findViewById(R.id.toolbar))

        itemPickerView.setTitleVisibility(false)

        addToCartButton.background = substanceButtonBg(resources, menuController.brandGradient)
        // Tints the container's background stroke with the first colour of the brand gradient, so
        // the gradient must hold at least one colour.
        ColorFilterHelper.colorifyBackgroundStroke(view!!.findViewById<FrameLayout>(R.id.productDetailsContainer),
                menuController.brandGradient.colors[0])

        // Both the custom layout's title and the toolbar's own title are cleared, so no title text
        // is shown.
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitleDisable()
        view!!.findViewById<Toolbar>(R.id.toolbar).title = null

        initClickListener()
    }

    private fun initClickListener() {
        view!!.findViewById<CardView>(R.id.productPhotoCv)
                .setOnClickListener { onPhotoClicked() }
        view!!.findViewById<TextView>(R.id.optionsLabel)
                .setOnClickListener { onOptionsLabelClicked() }
        view!!.findViewById<ImageView>(R.id.filterImageIv)
                .setOnClickListener { onPickerClicked() }
    }

    private fun onPhotoClicked() {
        // Opens the gallery with the product's files, starting at index 0 and passing the photo
        // ImageView along.
        menuController.navigationController.goFullScreenGallery(view!!.findViewById(R.id.productPhotoIv), productModel.files, 0)
    }

    /**
     * The options label opens the picker through this fragment's child fragment manager, while the
     * filter icon below uses the manager this fragment belongs to.
     */
    private fun onOptionsLabelClicked() {
        itemPickerView.showPicker(childFragmentManager)
    }

    private fun onPickerClicked() {
        itemPickerView.showPicker(fragmentManager)
    }

    override fun onProductReceived() {
        initProductPhotos()
        // Hides the dimension row when the product has no dimensions or is out of stock; nothing
        // here makes it visible again.
        if (!productModel.isAnyDimension || isOutOfStock(productModel)) view!!.findViewById<LinearLayout>(R.id.dimensionPickedContainer).setVisible(false)
    }

    private fun initProductPhotos() {
        // A null file list becomes empty, so a product without files takes the placeholder branch
        // below.
        val attachments = ToServerAttachmentConverter().convert((productModel.files as List<GeekFile>?).orEmpty())
        // The collage is used only when there is more than one photo
        val collageAttachments = attachments.takeIf { it.size > 1 }
        // Example: 3 attachments go to the collage; 1 attachment hides the collage and loads that
        // file into the photo card; 0 attachments show the placeholder drawable in the card,
        // scaled FIT_CENTER.
        if (collageAttachments != null) {
            view!!.findViewById<SubstanceCollageView>(R.id.substanceCollageView).apply {
                setMenuController(menuController)
                setAttachments(collageAttachments)
            }
        } else {
            view!!.findViewById<SubstanceCollageView>(R.id.substanceCollageView).setVisible(false)
            view!!.findViewById<CardView>(R.id.productPhotoCv).setVisible(true)
            if (attachments.isNotEmpty()) {
                menuController.imageDownloader.downloadArtyGeekImage(
                        attachments.first().fileName, R.drawable.ic_substance_placeholder, view!!.findViewById(R.id.productPhotoIv))
            } else {
                view!!.findViewById<ImageView>(R.id.productPhotoIv).run {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_substance_placeholder))
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_substance_product_details

    override fun getMenuLayoutId(): Int = R.menu.menu_substance_cart

    /**
     * Empty, so setting the current item has no effect on this screen.
     */
    override fun setCurrentItem(position: Int) {

    }

    /**
     * Empty, so titles passed in are not shown; onViewCreated clears the toolbar title instead.
     */
    override fun setTitle(title: String) {

    }

    companion object {

        /**
         * Builds the fragment with the product id packed by the inherited getArgumentsBundle.
         */
        fun newInstance(productId: Int): SubstanceProductDetailsFragment {
            return SubstanceProductDetailsFragment().apply {
                arguments = getArgumentsBundle(productId)
            }
        }
    }
}
