/*
 * A product details screen that plugs a layout, menu, toolbar and icons into
 * BaseProductDetailsFragment. onViewCreated styles the toolbar, picker and add-to-cart button and
 * wires the ingredients tap. Once the base class reports a loaded product through
 * onProductReceived, the ingredients row and the photo pager are filled from productModel. The
 * wish-list icons are tinted with the brand color from the menu controller.
 */
package com.ralvevex.app6424.fragment.shop.productdetails

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.adapter.PhotosAdapter
import com.ralvevex.app6424.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.setVisible
import kotlinx.android.synthetic.main.fragment_blueberry_product_details.*
import timber.log.Timber

class BlueberryProductDetailsFragment : BaseProductDetailsFragment() {

    /**
     * Lazy, so the drawable is loaded on first access and needs an attached context then.
     */
    override val wishIcon: Drawable? by lazy { ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist) }
    override fun isPickerVisible() = true

    override fun getLayoutId(): Int = R.layout.fragment_blueberry_product_details

    override fun getMenuLayoutId(): Int {
        return R.menu.menu_blueberry_cart
    }

    /**
     * Builds and tints a new drawable on every call.
     */
    override fun getWishPressedIcon(): Drawable? {
        val wishlistPressedIcon = ContextCompat.getDrawable(context!!, R.drawable.ic_wishlist_pressed)
        ColorFilterHelper.colorifyDrawable(wishlistPressedIcon, menuController.getBrandColor())
        return wishlistPressedIcon
    }

    override fun setCurrentItem(position: Int) {
        productsViewPager.currentItem = position
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    /**
     * Both steps read productModel, so they belong here rather than in onViewCreated.
     */
    override fun onProductReceived() {
        initIngredients()
        initProductPhotos()
    }

    private fun initProductPhotos() {
        initProductPhotosViewPager()
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                toolbar, statusBar)
        val pickerView = itemPickerView
        pickerView.run {
            setTitle(R.string.CHOOSE_CHARACTERISTIC)
            setTitleVisibility(true)
        }
        // Tints the button's background drawable in place with the brand color.
        ColorFilterHelper.colorifyDrawable(addToCartButton.background, menuController.brandColor)
        ingredientsContainer.setOnClickListener {
            onGoToIngredientsClicked()
        }
    }

    /**
     * Does nothing when files is null or empty, so the flipper and pager keep their first state.
     * Otherwise the indicator shows only for more than one photo: one file hides it, three show
     * it. The indicator is attached after the adapter is set, and then registers as the adapter's
     * data observer.
     */
    private fun initProductPhotosViewPager() {
        Timber.d("initProductPhotosViewPager")
        val files = productModel.files
        if (files != null && !files.isEmpty()) {
            val attachments = files
            photoViewFlipper.showNext()
            val adapter = PhotosAdapter(attachments, this, menuController)
            productsViewPager.currentItem = 0
            productsViewPager.adapter = adapter
            indicatorProduct.setVisible(attachments.size > 1)
            indicatorProduct.setViewPager(productsViewPager)
            adapter.showPlayButtonAnimation()
            adapter.registerDataSetObserver(indicatorProduct.dataSetObserver)
        }
    }

    private fun onGoToIngredientsClicked() {
        Timber.d("mOnAddToCartListener onClick")
        // Called before navigating so one tap leads to one goToIngredients call.
        MultiplyClickPreventor.prevent(ingredientsContainer)
        goToIngredients()
    }

    private fun initIngredients() {
        // The argument is null when components is null and false when the list is empty.
        ingredientsContainer.setVisible(productModel.components?.isNotEmpty())
    }

    companion object {
        val TAG = "BlueberryProductDetailsFragment"

        /**
         * The product id goes into the arguments through the base class's getArgumentsBundle.
         */
        fun newInstance(productId: Int): BlueberryProductDetailsFragment {
            val fragment = BlueberryProductDetailsFragment()
            fragment.setArguments(fragment.getArgumentsBundle(productId))
            return fragment
        }
    }

}
