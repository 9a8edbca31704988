/*
 * Shows one shop product: it asks a presenter for the product, then fills in the title,
 * description, price, suggested products, stock state and dimension picker. onViewCreated builds a
 * new presenter every time and reads the product id from the arguments. On the first view it
 * requests the product; on later views it re-renders the stored productModel. productModel is
 * lateinit and is assigned only in onProductInfoReceived(product), so everything that reads it,
 * including the lazy isOutOfStock, has to run after that call. Add-to-cart either opens the
 * sub-products screen or shows a shopping dialog. The two EventBus handlers, registered only
 * between onStart and onStop, add the product to the cart and then navigate.
 */
package com.ralvevex.app6424.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.FullscreenImageGalleryActivity
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app6424.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app6424.model.shop.DimensionsModel
import com.ralvevex.app6424.model.shop.Discountable
import com.ralvevex.app6424.model.shop.GoToCartEvent
import com.ralvevex.app6424.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app6424.model.shop.productdetails.option.Option
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app6424.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app6424.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app6424.model.tool.ProductCartManager
import com.ralvevex.app6424.model.tool.ShareMessageBuilder
import com.ralvevex.app6424.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app6424.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app6424.recycler.util.getValidCurrency
import com.ralvevex.app6424.recycler.util.initPriceProductDetails
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ShareHelper
import com.ralvevex.app6424.util.TextViewLinkUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.ItemPickerView
import com.ralvevex.app6424.view.TransitionFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses supply the layout and menu ids, the wish icons, whether the picker shows, the title
 * and the gallery item position, while this class implements the View contract the presenter calls
 * back into.
 */
abstract class BaseProductDetailsFragment : TransitionFragment(),
        BaseProductDetailsContract.View {
    companion object {
        /**
         * getArgumentsBundle writes the product id under this key and onViewCreated reads it back;
         * without arguments the id stays 0.
         */
        private val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        /**
         * Passed to the fullscreen gallery and matched again in onActivityResult.
         */
        private val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartButton: Button by view(R.id.add_to_car_button)

    private val progressViewFlipper: ViewFlipper by view(R.id.product_details_progress_flipper)
    private val propositionRecycler: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleView: TextView by view(R.id.product_title)
    private val oldPriceView: TextView by view(R.id.old_price)
    private val productPriceView: TextView by view(R.id.product_price)
    private val productDescriptionView: TextView by view(R.id.product_description)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val productDetailsContainer: View by view(R.id.product_details_container_view)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Lazy, so the currency check runs once on first read (in initProductInfo) and the answer is
     * kept for the life of this fragment instance.
     */
    private val isCurrencyAvailable: Boolean by lazy {
        menuController.currency != null
    }

    /**
     * Cached at first read and reads productModel, so it must not be touched before a product is
     * stored; the direct isOutOfStock(productModel) calls elsewhere re-evaluate each time instead.
     */
    private val isOutOfStock: Boolean by lazy {
        isOutOfStock(productModel)
    }

    /**
     * Set on the first product result, so a later onViewCreated for the same fragment re-renders
     * productModel instead of requesting it again.
     */
    private var isDataLoaded = false
    /**
     * Written in initProductInfo before initAddToCartButton and the price setup read it.
     */
    private var isPriceHidden = false

    protected lateinit var menuController: MenuController

    private lateinit var presenter: BaseProductDetailsContract.Presenter
    protected lateinit var productModel: ProductModel
    private lateinit var productCartManager: ProductCartManager
    private var shareHelper: ShareHelper? = null

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    @MenuRes
    protected abstract fun getMenuLayoutId(): Int
    protected abstract val wishIcon: Drawable?
    protected abstract fun getWishPressedIcon(): Drawable?
    protected abstract fun isPickerVisible(): Boolean
    protected abstract fun setTitle(title: String)
    protected abstract fun onProductReceived()
    protected abstract fun setCurrentItem(position: Int)

    /**
     * If the product has dimensions and the picker still has an unselected option, the click shows
     * a toast and stops there. Otherwise, products with components go to the ingredients screen
     * and all others get the shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener { v ->
        MultiplyClickPreventor.prevent(v)
        if (productModel.isAnyDimension && !itemPickerView.isAllOptionsSelected()) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            return@OnClickListener
        }

        if (productModel.isAnyComponent) {
            goToIngredients()
        } else {
            showShoppingPopup()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity, or this cast throws when the fragment is
        // created.
        menuController = activity as MenuActivity
        productCartManager = menuController.getProductCartManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A fresh presenter is bound to this view on every view creation, because views can be
        // recreated while the fragment lives on.
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.getShopTemplate())
        var productId = 0
        val args = arguments
        if (args != null) {
            productId = args.getInt(PRODUCT_ID_EXTRA)
        }
        initViewClickListeners()
        // False on first creation triggers a network request; true replays the already loaded
        // model into the new views.
        when (isDataLoaded) {
            false -> presenter.requestProductInfo(productId)
            true -> onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        productDetailsContainer.setOnClickListener({ v ->
            menuController.getNavigationController().goAboutProduct(productModel.descriptions)
        })
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // The picker dialog is shown through this fragment's own fragmentManager, not the child
        // manager used by the shopping popup.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Refreshes the cart counter in the toolbar each time the menu is prepared; menu is
        // assumed non-null here.
        menuController.getProductCartManager().updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // The @Subscribe handlers below receive events only between this call and the unregister
        // in onStop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Cancels any share task still in progress from the last share click.
        if (shareHelper != null) {
            shareHelper!!.attemptCancelTask()
        }
    }

    /**
     * Builds the arguments that onViewCreated later reads the product id from.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val args = Bundle()
        args.putInt(PRODUCT_ID_EXTRA, productId)
        return args
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter {
        return presenter
    }

    /**
     * The subclass hook runs first; isPriceHidden is then set before anything reads it. When the
     * product has dimensions, their answer comes back later through onGetDimensionsSuccess.
     */
    private fun initProductInfo() {
        onProductReceived()

        productTitleView.text = productModel.name
        productDescriptionView.text = simpleDescription(productModel, context!!)
        TextViewLinkUtils.makeTextViewClickable(productDescriptionView)

        val settings = menuController.appConfigStorage().appSettings()
        val pricesHidden = settings.isPricesHidden
        // Example: prices are not hidden in settings but the currency is null, so isPriceHidden
        // becomes true and initAddToCartButton hides the button.
        isPriceHidden = pricesHidden || !isCurrencyAvailable

        initPropositions()

        if (productModel.isAnyDimension) {
            presenter.getDimensions(productModel)
        }

        val descriptions = productModel.descriptions
        // The details row shows only when there are descriptions; tapping it opens the about
        // screen with them.
        setVisible(productDetailsContainer, descriptions != null && !descriptions.isEmpty())
    }

    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet
        // With both lists empty, the recycler and its title are hidden and no adapter is created.
        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            setVisible(propositionRecycler, false)
            setVisible(propositionTitleTv, false)
            return
        }

        val proposeProductAdapter = ProposeProductAdapter(menuController)
        propositionRecycler.setHasFixedSize(true)
        propositionRecycler.layoutManager = LinearLayoutManager(propositionRecycler.context,
                LinearLayoutManager.HORIZONTAL, false)
        propositionRecycler.adapter = proposeProductAdapter
        val itemDecoration = StartEndSpacesItemDecoration(propositionRecycler.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt())
        propositionRecycler.addItemDecoration(itemDecoration)

        // Products for the set win: with two set products and five additional ones only the two
        // are shown, and the additional ones only when Utils.isEmpty reports the set list empty.
        proposeProductAdapter.addAll(if (!Utils.isEmpty(productsForSet)) productsForSet else additionalProducts)
    }

    /**
     * Each call adds one to the selected dimension's quantityInCart and stores that dimension as
     * pickedDimension; products without dimensions are left unchanged.
     */
    private fun prepareProductForCart() {
        if (productModel.isAnyDimension) {
            val dimension = itemPickerView.getSelectedDimension()
            dimension.quantityInCart = dimension.quantityInCart + 1
            productModel.pickedDimension = dimension
        }
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * The selected dimension's price is used only when the product is in stock, has dimensions and
     * every option is picked; otherwise the product's own price is used. Chat and share messages
     * take their price from here.
     */
    private fun currentFormattedPrice(): String {
        if (!isOutOfStock(productModel)
                && dimensionsExists()
                && itemPickerView.isAllOptionsSelected()) {
            return PriceFormatter.format(menuController.currency, selectedDimension() as Discountable)
        }

        return PriceFormatter.format(menuController.currency, productModel as Discountable)
    }

    private fun selectedDimension(): Dimension? {
        return itemPickerView.getSelectedDimension()
    }

    private fun initOutOfStock() {
        setupOutOfStockView(isOutOfStock)
    }

    /**
     * Only outOfStockTv follows the flag; picker visibility comes from the subclass hook, and
     * onProductInfoReceived may hide the picker again afterwards.
     */
    private fun setupOutOfStockView(isShowOutOfStock: Boolean) {
        setVisible(outOfStockTv, isShowOutOfStock)
        setVisible(itemPickerView, isPickerVisible())
    }

    private fun initAddToCartButton() {
        // The button appears only when prices are shown and the product is in stock; in every
        // other case it stays hidden and no listener is set.
        if (!isPriceHidden && !isOutOfStock) {
            setVisible(addToCartButton, true)
            addToCartButton.setOnClickListener(onAddToCartClickListener)
        } else {
            setVisible(addToCartButton, false)
        }
    }

    private fun dimensionsExists(): Boolean {
        return productModel.isAnyDimension
    }

    /**
     * Forwards permission results to the ShareHelper from the last share click, if there is one.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        if (shareHelper != null) {
            shareHelper!!.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    private fun onChatClicked() {
        // The chat message carries the same price text the share message would use.
        val message = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        menuController.getNavigationController().goAdminChatRoom(message)
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        MultiplyClickPreventor.prevent(shareFab)
        val settings = menuController.appConfigStorage().appSettings()
        val shareModel = ShareMessageBuilder.createShareProductMessage(context!!,
                settings.getShareConfig(),
                productModel,
                currentFormattedPrice())
        val brand = menuController.appConfigStorage().appBrand()
        // Each share click makes a new helper, which replaces the previous one in this field;
        // onPause and onRequestPermissionsResult work on that latest helper.
        shareHelper = ShareHelper(this, shareModel, null, null, brand)
        shareHelper!!.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        MultiplyClickPreventor.prevent(wishFab)
        // The old state is read before the toggle flips the model and icon at once. Example:
        // wished false turns the icon to pressed and calls requestAddToWishList.
        val wished = productModel.isWished
        toggleWishListButton()
        val id = productModel.id
        when (wished) {
            true -> presenter.requestRemoveFromWishList(id)
            else -> presenter.requestAddToWishList(id)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Keeps the model flag and the icon in step; this is also part of the View contract.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
    }

    /**
     * The product is synced with the cart before it is stored. initProductInfo must run before
     * initAddToCartUi because it sets isPriceHidden, which the button setup reads.
     */
    override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        setupComponentFreeStatus(productModel)
        onProductInfoReceived()
        setVisible(shareFab, true)
        initProductInfo()
        initAddToCartUi()
        setTitle(product.name)

        // Without dimensions, or when out of stock, the price is drawn right away from the
        // product; otherwise it waits for updatePrice after a full selection.
        if (!productModel.isAnyDimension || isOutOfStock(product)) {
            setVisible(itemPickerView, false)
            initPriceProductDetails(isPriceHidden, productModel, menuController,
                    productPriceView, oldPriceView)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: ArrayList<DimensionsModel>) {
        // Out-of-stock products never get a populated picker; this fragment is passed in to
        // receive picker callbacks.
        if (!isOutOfStock) {
            itemPickerView.initPicker(productModel, dimensionsModels, this)
        }
    }

    private fun onProductInfoReceived() {
        Timber.d("onProductInfoReceived")
        // Moves the flipper from its progress child to the content.
        progressViewFlipper.showNext()
        setVisible(wishFab, true)
        setWishButton(productModel.isWished)
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) getWishPressedIcon() else wishIcon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        FullscreenImageGalleryActivity.show(this,
                FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                sharedImage, productModel.files, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Restores the image that was last shown in the fullscreen gallery
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Falls back to position 0 when the gallery returns no POSITION_EXTRA; data itself is
            // assumed present.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    /**
     * Forwards each option change so the picker can update which values are still available.
     */
    override fun onItemSelected(option: Option, isSelected: Boolean) {
        itemPickerView.updateAvailableValue(option, isSelected, false)
    }

    /**
     * Takes its currency from getValidCurrency rather than menuController.currency.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, getValidCurrency(menuController),
                dimension, productPriceView, oldPriceView)
    }

    override fun onConfirmClicked(dialogFragment: DialogFragment) {
        // The dialog closes only after a full selection, which also refreshes the price; otherwise
        // it stays open with a toast.
        if (itemPickerView.isAllOptionsSelected()) {
            updatePrice(itemPickerView.getSelectedDimension())
            itemPickerView.updateAvailableValue(null, false, true)
            dialogFragment.dismiss()
        } else {
            showErrorToast(context!!, R.string.CHOSE_ALL_OPTIONS)
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // Adds the product, counting the selected dimension, before going to the home page and
        // then the shop category.
        performAddProduct()

        val navigationController = menuController.getNavigationController()
        navigationController.goHomePage()
        navigationController.goShopCategory()
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same add-then-navigate order as the category handler, ending in the cart.
        performAddProduct()

        val navigationController = menuController.getNavigationController()
        navigationController.goHomePage()
        navigationController.goMyCart()
    }

    /**
     * The dialog comes from the shop template and is shown in the child fragment manager under
     * BaseShoppingDialogFragment.TAG.
     */
    private fun showShoppingPopup() {
        menuController.getShopTemplate().createShoppingDialogFragment().show(childFragmentManager,
                BaseShoppingDialogFragment.TAG)
    }

    /**
     * Counts the picked dimension first, so the cart manager gets the product with its
     * pickedDimension set.
     */
    private fun performAddProduct() {
        prepareProductForCart()
        productCartManager.addProduct(productModel)
    }

    /**
     * Protected so subclasses can trigger it too; the picked dimension is counted before the
     * sub-products screen receives the product.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        prepareProductForCart()
        menuController.getNavigationController().goSubProducts(productModel)
    }
}
