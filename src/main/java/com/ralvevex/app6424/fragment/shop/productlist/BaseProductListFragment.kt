/*
 * Shows one shop category's products as a paged, searchable list, for subclasses that supply the
 * layout manager, menu, title and toolbar. The category arrives in the fragment arguments, the
 * presenter fetches pages by category id, and results come back through the contract callbacks
 * that fill the adapter created in onCreate. Scrolling to the end asks for the next page, keyed by
 * the last loaded product's id. Wish-list taps arrive over EventBus and are flipped in the list
 * before the presenter is asked to persist them, and search text is filtered by the adapter.
 */
package com.ralvevex.app6424.fragment.shop.productlist

import android.content.Context
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.eventbus.chat.ShowMenuEvent
import com.ralvevex.app6424.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.recycler.adapter.shop.FilteredProductsListAdapter
import com.ralvevex.app6424.util.AppLogoHelper
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.AnimatedSearchView
import com.ralvevex.app6424.view.BrandPlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses build their arguments with getCategoryArgumentsBundle so that getCategoryProducts can
 * read the category back under the same key.
 */
abstract class BaseProductListFragment : BasePaginationListFragment(),
    ProductListContract.View {

    companion object {
        private const val CATEGORY_EXTRA = "CATEGORY_EXTRA"
        private const val EMPTY_STRING = ""

        val TAG: String = BaseProductListFragment::class.java.simpleName
    }

    private val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)

    protected val recyclerView: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)

    private val emptyPlaceholderView: BrandPlaceholderView by view(R.id.empty_placeholder)
    private val animatedSearchView: AnimatedSearchView by view(R.id.animated_search_view)

    private lateinit var shopCategoryModel: ShopCategoryModel
    /**
     * Holds the latest page response; its isLast flag and last item's id drive paging, and it is
     * first assigned when a response arrives.
     */
    private lateinit var categoryProductsModel: PaginationResponse<ProductModel>

    private lateinit var presenter: ProductListContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Created in onCreate rather than with the view, so products already loaded outlive a view
     * rebuild and are reused by getCategoryProducts.
     */
    private lateinit var filterAdapter: FilteredProductsListAdapter<out RecyclerView.ViewHolder>

    private lateinit var menu: Menu
    /**
     * Set by loadMoreItems and cleared by the page and error callbacks, so only one next-page
     * request is in flight at a time.
     */
    private var isLoading = false

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController; the shop template, colors, cart manager
        // and presenter all come from it.
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        filterAdapter = menuController.shopTemplate
            .getProductListAdapter(menuController, this)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Registered here and unregistered in onDestroyView, so each view lifetime subscribes
        // exactly once.
        EventBus.getDefault().register(this)
        presenter = ProductListPresenter(this, menuController)

        emptyPlaceholderView.setText(R.string.SHOP_COMING_SOON)
        AppLogoHelper.initLogo(emptyPlaceholderView, menuController)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        swipeRefreshView.setOnRefreshListener(this)
        getCategoryProducts()
        initToolbar()
    }

    protected abstract fun initToolbar()
    protected fun toolbarTitle(): String = shopCategoryModel.name

    private fun initRecycler() {
        recyclerView.apply {
            adapter = filterAdapter
            layoutManager = getChildLayoutManager()
            // The cast requires getChildLayoutManager to return a LinearLayoutManager or a
            // subclass of it, or this throws.
            addOnScrollListener(getRecyclerListener(getChildLayoutManager() as LinearLayoutManager, this@BaseProductListFragment))
            setEmptyView(emptyPlaceholderView)
        }
    }

    protected abstract fun findLastCompletelyVisibleItemPosition(): Int

    override fun isNeedToLoadMore(): Boolean {
        // Compares the count of fully visible rows with the adapter size: if position 19 is the
        // last fully visible row and the adapter holds 20 items, 20 equals 20 and a load is due.
        val listShowedFullCount = findLastCompletelyVisibleItemPosition() + 1
        val listAdapterCount = filterAdapter.itemCount

        // No load while one is running or once the server marked the current page as last.
        return !isLoading && !categoryProductsModel.isLast && listShowedFullCount == listAdapterCount
    }

    protected abstract fun getChildLayoutManager(): RecyclerView.LayoutManager

    override fun loadMoreItems() {
        isLoading = true
        // The last product's id serves as the cursor, and true marks the request as a next-page
        // load rather than a fresh one.
        presenter.requestProductsListByCategory(shopCategoryModel.id, categoryProductsModel.data.last().id, true)
    }

    private fun getCategoryProducts() {
        // Requires a ShopCategoryModel under CATEGORY_EXTRA; a missing argument makes the cast
        // fail.
        shopCategoryModel = arguments?.getParcelable<ShopCategoryModel>(CATEGORY_EXTRA) as ShopCategoryModel
        initRecycler()
        when {
            // With products kept from an earlier view, the list is only redrawn and no request is
            // sent.
            filterAdapter.products.isNotEmpty() -> filterAdapter.notifyDataSetChanged()
            else -> requestProducts()
        }
    }

    private fun requestProducts() {
        // A null cursor and false ask for the first page of the category.
        presenter.requestProductsListByCategory(shopCategoryModel.id, null, false)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(toolbarTitle())
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the refresh spinner so it is not left running when the fragment returns.
        swipeRefreshView.isRefreshing = false
        swipeRefreshView.destroyDrawingCache()
        swipeRefreshView.clearAnimation()
        hideLoading()
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Kept so the search and home handlers can hide or show the product-list menu group later.
        this.menu = menu
        menuController.productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onHomePressed(item)
                true
            }
            R.id.menu_item_search -> {
                animatedSearchView.open(activity)
                animatedSearchView.setOnTextChangeListener(this)
                // While search is open the product-list menu group is hidden; onHomePressed shows
                // it again.
                menu.setGroupVisible(R.id.group_menu_product_list, false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onHomePressed(item: MenuItem) {
        // Home first closes an open search instead of navigating; only when search is closed does
        // it fall through to the default handling.
        if (animatedSearchView.isOpen()) {
            animatedSearchView.close(activity)
            menu.setGroupVisible(R.id.group_menu_product_list, true)
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    protected abstract fun getMenuLayoutId(): Int

    override fun getPresenter(): BasePresenter? = presenter

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        // Detaching the layout manager releases it from the recycler before the view is torn down.
        recyclerView.layoutManager = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestProducts()
    }

    override fun onProductsReceived(products: PaginationResponse<ProductModel>) {
        swipeRefreshView.isRefreshing = false
        categoryProductsModel = products
        val receivedItems = products.data
        // An empty first page shows the brand placeholder instead of adding nothing.
        if (!Utils.isEmpty(receivedItems)) {
            filterAdapter.addAll(receivedItems)
        } else {
            emptyPlaceholderView.showBrand()
        }
    }

    override fun onGetPaginationProducts(products: PaginationResponse<ProductModel>) {
        swipeRefreshView.isRefreshing = false
        hideLoading()
        // An empty page leaves the stored response and list unchanged, but the loading flag is
        // still cleared below.
        if (products.data.isNotEmpty()) {
            categoryProductsModel = products
            filterAdapter.updateList(products.data)
        }
        isLoading = false
    }

    override fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?) {
        swipeRefreshView.isRefreshing = false
        hideLoading()
        when {
            // The brand placeholder only replaces an empty list, and loaded products stay visible
            // when a request fails.
            filterAdapter.isEmpty() -> emptyPlaceholderView.showBrand()
        }
        showErrorToast(context!!, serverErrorId, serverErrorMsg)
        filterAdapter.notifyDataSetChanged()
        isLoading = false
    }

    /**
     * Runs on the main thread because it changes adapter state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val productModel = event.product()
        val isProductExists = productModel.isWished
        // The flag flips before the request: a wished product becomes unwished and removal is
        // requested, otherwise addition is.
        productModel.isWished = !isProductExists
        filterAdapter.notifyDataSetChanged()
        when (isProductExists) {
            true -> presenter.requestRemoveFromWishList(productModel)
            false -> presenter.requestAddToWishList(productModel)
        }
    }

    override fun toggleWishListButton(product: ProductModel) {
        Timber.d("toggleWishListButton")
        // Flips the flag once more, so calling it after the early toggle in
        // onWishClickedEventReceived puts back the previous state.
        product.isWished = !product.isWished
        filterAdapter.notifyDataSetChanged()
    }

    protected abstract fun setTitle(title: String)

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event.
     */
    @Subscribe
    fun onShowMenuEvent(event: ShowMenuEvent) {
        // Filtering with an empty string clears any active search filter.
        filterAdapter.filterList(EMPTY_STRING)
    }

    override fun onTextChanged(text: String) {
        filterAdapter.filterList(text)
    }

    override fun onFilterResult(result: List<ProductModel>) {
        if (result.isEmpty()) {
            // A search with no matches shows the empty-results placeholder, and the empty list is
            // still set below.
            emptyPlaceholderView.showEmptySearchResults()
        }
        filterAdapter.setList(result)
        filterAdapter.notifyDataSetChanged()
    }

    override fun isDrawerEnabled(): Boolean = false

    /**
     * Stores the category under the same key that getCategoryProducts reads.
     */
    protected fun getCategoryArgumentsBundle(category: ShopCategoryModel) : Bundle {
        val bundle = Bundle()
        bundle.putParcelable(CATEGORY_EXTRA, category)
        return bundle
    }
}
