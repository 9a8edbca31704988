/*
 * Shows one level of shop categories in a pull-to-refresh list, and leaves the layout and options
 * menu to subclasses. onCreate binds the host MenuActivity as menuController. onViewCreated then
 * reads the parent id and name from the arguments, builds the presenter, and sets up the refresh
 * layout, placeholder and recycler; it asks for categories only when the adapter holds nothing.
 * The presenter answers through onShopCategoriesRequestSuccess or onShopCategoriesRequestError,
 * which stop the spinner and then fill the adapter or show the brand placeholder.
 * getArgumentsBundle writes the same keys that onViewCreated reads, so nested levels chain through
 * this class.
 */
package com.ralvevex.app6424.fragment.shop.category

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.MenuRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.model.shop.ShopCategoryModel
import com.ralvevex.app6424.recycler.adapter.shop.ShopCategoryAdapter
import com.ralvevex.app6424.util.AppLogoHelper
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.BrandPlaceholderView
import com.ralvevex.app6424.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseShopCategoriesFragment : BaseFragment(), ShopCategoriesContract.View {

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recycler_view)
    private val placeholder by view<BrandPlaceholderView>(R.id.empty_placeholder)

    /**
     * Local fallback title, filled from a string resource in onViewCreated; toolbarTitle uses it
     * only when no parent name and no server title are present.
     */
    internal var title = ""

    protected lateinit var menuController: MenuController
    private lateinit var presenter: ShopCategoriesContract.Presenter
    private lateinit var recyclerAdapter: ShopCategoryAdapter
    /**
     * Null means the root level: onViewCreated maps ROOT_CATEGORY_ID to null, and that null goes
     * to the presenter and turns the drawer on.
     */
    private var parentId: Int? = 0
    private var parentName: String? = ""

    @MenuRes
    abstract fun getMenuLayoutId(): Int

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The cast throws if the host is not a MenuActivity, and every later use of menuController
        // relies on it being set here before onViewCreated runs.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Picks the title in this order: the parent name if it passes takeIfNotNullNorEmpty, then the
     * server title for the SHOP type, then the local title. On a subcategory named "Shoes" it
     * returns "Shoes"; at the root, parentName is null, so the server title wins unless it is null
     * or empty.
     */
    protected fun toolbarTitle(): String {
        return parentName.takeIfNotNullNorEmpty() ?: run {
            // Prefer the server-configured navigation title, fall back to the local one
            val serverTitle = menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.SHOP)
            if (serverTitle.isNullOrEmpty()) title else serverTitle
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        title = getString(R.string.SHOP_CATEGORIES)

        // newInstance() with no parent stores -1, which becomes null; a parent with id 12 gives
        // 12. If the key is missing, Bundle.getInt gives 0, which is kept as 0 and not treated as
        // the root.
        parentId = arguments?.getInt(PARENT_ID_EXTRA)?.takeIf { it != ROOT_CATEGORY_ID }
        parentName = arguments?.getString(PARENT_NAME_EXTRA)

        presenter = ShopCategoriesPresenter(this, menuController)

        refreshLayout.setColorSchemeColors(menuController.getBrandColor())
        refreshLayout.setOnRefreshListener(this)

        placeholder.setText(R.string.SHOP_COMING_SOON)
        AppLogoHelper.initLogo(placeholder, menuController)

        initRecycler()

        // If the template's adapter already has items, they are only redrawn and no new request is
        // sent.
        if (recyclerAdapter.isEmpty()) {
            presenter.requestShopCategories(parentId)
        } else {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        Timber.d("onCreateOptionsMenu")
        // The inflater!! and menu!! in these callbacks throw if the framework passes null.
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        // Refreshes the cart counter each time the menu is prepared, so it reflects the current
        // cart.
        menuController.getProductCartManager().updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")

        placeholder.setColor(menuController.getBrandColor())

        // The template configures the recycler first; the LinearLayoutManager assigned below comes
        // later, so it replaces any layout manager the template set.
        menuController.getShopTemplate().let {
            it.initShopCategoriesRecycler(recycler)
            recyclerAdapter = it.getShopCategoriesAdapter(menuController)
        }
        recycler.setHasFixedSize(true)
        // The placeholder is registered as the recycler's empty view.
        recycler.setEmptyView(placeholder)
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = recyclerAdapter
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops the spinner on pause so it is not left running over a finished or abandoned
        // request.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun isDrawerEnabled(): Boolean {
        // The drawer is offered only on the root level.
        return parentId == null
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestShopCategories(parentId)
    }

    override fun onShopCategoriesRequestSuccess(shopCategories: MutableList<ShopCategoryModel>) {
        refreshLayout.isRefreshing = false
        // New items are appended with addAll; an empty answer shows the brand placeholder instead.
        if (shopCategories.isNotEmpty()) {
            recyclerAdapter.addAll(shopCategories)
        } else {
            placeholder.showBrand()
        }
    }

    override fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // The placeholder appears only when there is nothing to show; existing items stay visible
        // under the toast. context!! throws if the fragment is detached.
        if (recyclerAdapter.isEmpty()) {
            placeholder.showBrand()
        }
        context!!.showErrorToast(errorId, errorMsg)
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * With no parent, it writes ROOT_CATEGORY_ID and a null name, which onViewCreated reads back
     * as the root level.
     */
    protected fun getArgumentsBundle(parentCategory: ShopCategoryModel? = null): Bundle {
        return Bundle().apply {
            putInt(PARENT_ID_EXTRA, parentCategory?.id ?: ROOT_CATEGORY_ID)
            putString(PARENT_NAME_EXTRA, parentCategory?.name)
        }
    }

    companion object {
        protected const val ROOT_CATEGORY_ID = -1

        protected const val PARENT_NAME_EXTRA = "PARENT_NAME_EXTRA"
        protected const val PARENT_ID_EXTRA = "PARENT_ID_EXTRA"

        val TAG = BaseShopCategoriesFragment::class.java.simpleName!!
    }
}
