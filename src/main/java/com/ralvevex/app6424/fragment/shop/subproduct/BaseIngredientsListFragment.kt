/*
 * Lists a product's components in a RecyclerView and shows how many free components are still left
 * to pick. The product arrives in the fragment arguments and is read in onViewCreated, which runs
 * before the recycler and counter are set up. Tapping add-to-cart opens the shop template's
 * shopping dialog. Its buttons come back here as EventBus events, and each of those adds the
 * product to the cart before navigating. Subscriptions exist only between onStart and onStop, so
 * events posted while the fragment is stopped are not received here.
 */
package com.ralvevex.app6424.fragment.shop.subproduct

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app6424.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app6424.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app6424.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.model.shop.GoToCartEvent
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app6424.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app6424.model.shop.productdetails.product.totalFreeSelectedComponents
import com.ralvevex.app6424.recycler.OnUpdateListener
import com.ralvevex.app6424.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app6424.recycler.decoration.BottomSpacesItemDecoration
import com.ralvevex.app6424.util.MultiplyClickPreventor
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener,
        OnUpdateListener, OnDrawerOptionEnabled {

    private val freeCounterText: TextView by view(R.id.free_counter_text)
    private val subProductRecycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartButton: Button by view(R.id.add_to_cart_btn)

    protected lateinit var menuController: MenuController

    /**
     * Set in onViewCreated. Before it is handed to the cart manager, fillPickedSubProducts fills
     * it with the picked sub-products.
     */
    private lateinit var product: ProductModel

    private lateinit var recyclerAdapter: SubProductAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Throws if the arguments are missing or lack PRODUCT_EXTRA. Subclasses are expected to
        // build them with getArgumentsBundle.
        product = arguments?.getParcelable<ProductModel>(PRODUCT_EXTRA)
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app6424.model.shop.productdetails.product.ProductModel")

        // Must follow the product assignment, because the adapter is built from it.
        initRecycler()

        val settings: AppSettings = menuController.appConfigStorage().appSettings()
        // With prices hidden, the button is gone, so the shopping dialog cannot be opened from
        // this screen.
        if (settings.isPricesHidden) {
            addToCartButton.setVisible(false)
        }

        // The initial count comes from availableFreeComponents. Later updates are computed in
        // onUpdateFreeCounterEvent.
        updateSubCategoryFreeCounter(product.availableFreeComponents())
        addToCartButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        subProductRecycler.adapter = recyclerAdapter

        val context = subProductRecycler.context
        subProductRecycler.layoutManager = LinearLayoutManager(context)
        val itemBottomSpace = subProductRecycler.resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt()
        subProductRecycler.addItemDecoration(BottomSpacesItemDecoration(itemBottomSpace))

        // The adapter also receives the whole product, so it can change the picked components that
        // later drive the free counter.
        recyclerAdapter.addAll(product.components)
    }

    private fun updateSubCategoryFreeCounter(count: Int) {
        Timber.d("updateSubCategoryFreeCounter")
        freeCounterText.text = getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val subCategoryName = getString(R.string.INGREDIENTS)
        setToolbarTitle(subCategoryName)
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // The refresh is deferred to the recycler's message queue. A call arriving during a layout
        // or scroll pass therefore does not notify the adapter mid-pass.
        subProductRecycler.post {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        MultiplyClickPreventor.prevent(v)
        // The shop template decides which dialog subclass appears. Showing it on
        // childFragmentManager ties it to this fragment's lifecycle.
        val dialogFragment = menuController.getShopTemplate().createShoppingDialogFragment()
        dialogFragment.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigating, and the home page is opened before the category
        // screen.
        performAddProduct()
        menuController.getNavigationController().apply {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same order as the categories path, ending on the cart screen.
        performAddProduct()
        menuController.getNavigationController().apply {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        // Example: with 3 free components and 1 selected, the count is 2, the counter shows 2 and
        // free state is on. With 4 selected, the count is -1, the counter shows 0 and free state
        // is off.
        val currentFreeCount = product.numberOfFreeComponents - product.totalFreeSelectedComponents()
        updateSubCategoryFreeCounter(if (currentFreeCount <= 0) 0 else currentFreeCount)

        // The upper bound can only fail if totalFreeSelectedComponents is negative. In practice
        // the flag is on whenever any free component remains.
        val isFreeProducts = (currentFreeCount > 0 && currentFreeCount <= product.numberOfFreeComponents)
        recyclerAdapter.updateSubProductFreeState(isFreeProducts)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        // Adds the product without any navigation.
        performAddProduct()
    }

    private fun performAddProduct() {
        product.fillPickedSubProducts()
        menuController.getProductCartManager().addProduct(product)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    override fun isDrawerEnabled() = false

    protected abstract fun setToolbarTitle(title: String)

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // The menu is assumed non-null here. The cart counter is refreshed each time the options
        // menu is prepared.
        menuController.getProductCartManager().updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Stores the product under the same key that onViewCreated reads.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        val args = Bundle()
        args.putParcelable(PRODUCT_EXTRA, productModel)
        return args
    }

    companion object {
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }
}
