/*
 * Shows the cart list passed in through the fragment arguments, with a total price line and
 * checkout and continue-shopping buttons. Subclasses supply the layout, the title and the empty
 * state. The host activity, taken in onCreate as the menu controller, provides the shop template,
 * currency, navigation and cart manager. EventBus wish-list and component-removal events arrive
 * only between onStart and onStop. A wish click flips the flag locally and is sent on to the
 * presenter, while update() re-checks emptiness, recomputes the total and refreshes the adapter.
 */
package com.ralvevex.app6424.fragment.shop.mycart

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app6424.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app6424.model.shop.productdetails.component.Component
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app6424.model.tool.ProductCartManager
import com.ralvevex.app6424.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app6424.recycler.decoration.BottomSpacesItemDecoration
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.extension.android.view

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    companion object {
        val TAG: String = BaseCartFragment::class.java.simpleName!!
        /**
         * Key shared by getArgumentsBundle, which writes the cart, and onViewCreated, which reads
         * it back.
         */
        private const val CART_EXTRA: String = "CART_EXTRA"
    }

    /**
     * Inflated in onCreateView; the layout must contain every id resolved by the view delegates
     * below.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * The host activity cast to MenuController in onCreate; a host that is not a MenuActivity
     * throws ClassCastException there.
     */
    protected lateinit var menuController: MenuController

    /**
     * Created in onViewCreated, so getPresenter before that point fails on the uninitialized
     * lateinit.
     */
    private lateinit var presenter: CartContract.Presenter

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    private lateinit var recyclerAdapter: RecyclerView.Adapter<*>
    /**
     * The same list object is handed to CartProductAdapter, so flag changes made here on its items
     * show after notifyDataSetChanged.
     */
    private lateinit var cart: ArrayList<ProductModel>

    protected fun getArgumentsBundle(cart: ArrayList<ProductModel>): Bundle {
        val args = Bundle()
        args.putParcelableArrayList(CART_EXTRA, cart)
        return args
    }

    protected abstract fun setTitle(title: String)

    /**
     * Called from showEmptyIfNeed on every resume and every update while the cart is empty, so it
     * may run more than once.
     */
    protected abstract fun showEmptyView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Assigned before onViewCreated, which depends on it for the presenter, the template and
        // navigation.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = CartPresenter(this, menuController)
        // Missing arguments or a missing key both give an empty list, which later leads to the
        // empty view.
        cart = getArguments()?.getParcelableArrayList<ProductModel>(CART_EXTRA) ?: ArrayList()
        Timber.d("onViewCreated, cart %s", cart)
        // With no item animator, notifyDataSetChanged rebinds rows without change animations.
        recycler.itemAnimator = null
        val shopTemplate: AbstractShopTemplate = menuController.getShopTemplate()
        // The template styles both buttons first; the click listeners are set after it.
        shopTemplate.initCartCheckoutButton(activity, checkout, menuController)
        shopTemplate.initCartEmptyLayout(activity, continueShoppingBtn, menuController)
        checkout.setOnClickListener({ menuController.getNavigationController().goFinalize() })
        continueShoppingBtn.setOnClickListener({ menuController.getNavigationController().goShopCategory() })
        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        recyclerAdapter = CartProductAdapter(cart, menuController, this)
        recycler.let {
            it.adapter = recyclerAdapter
            it.layoutManager = LinearLayoutManager(it.context) as RecyclerView.LayoutManager?
            var bottomSpace: Int = recycler.resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt()
            // The dimension is converted to pixels and truncated by toInt, e.g. 12.7 becomes 12.
            it.addItemDecoration(BottomSpacesItemDecoration(bottomSpace))
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the subscribers below only receive events while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter? {
        return presenter
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Only shows the empty view; a non-empty cart does not hide it again.
     */
    private fun showEmptyIfNeed() {
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's menu group on this screen; a null menu throws here.
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Order matters: the empty check and total read the current cart before the adapter redraws
     * it.
     */
    override fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * For one item, the quantity string is picked with count 1, giving the singular plural form
     * next to the formatted sum.
     */
    private fun setTotalPrice() {
        val itemsCount: Int = cart.size
        totalPriceView.text = getString(R.string.TOTAL_PRODUCT_PRICE,
                itemsCount.toString(),
                resources.getQuantityString(R.plurals.ITEM, itemsCount),
                PriceFormatter.format(menuController.getCurrency(), calcTotalPrice()))
    }

    /**
     * Sums each product's price in the current currency's id; an empty cart gives 0.0, and prices
     * 3.5 and 2.0 give 5.5.
     */
    private fun calcTotalPrice(): Double {
        var totalPrice: Double = 0.0
        for (product: ProductModel in cart) {
            totalPrice += product.totalPrice(menuController.getCurrency().id())
        }
        return totalPrice
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // context!! throws if the fragment is no longer attached.
        com.ralvevex.app6424.util.toast.showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Every cart item with a matching id is flipped, so duplicate entries all change; filter
     * copies only the list, not the items.
     */
    override fun toggleWishListButton(productId: Int) {
        cart.filter {
            it.id == productId
        }.apply {
                forEach {
                    it.isWished = !it.isWished
                }
        }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product: ProductModel = event.product()
        // Captured before the loop because the event's product may be the same object as a cart
        // item that the loop flips.
        val wished: Boolean = product.isWished
        cart.filter {
            it.id == product.id
        }.apply {
                forEach {
                    it.isWished = !wished
                }
        }
        recyclerAdapter.notifyDataSetChanged()
        // The request follows the old state: wished true sets the cart items to false and asks the
        // presenter to remove; false adds.
        if (wished) {
            presenter.requestRemoveFromWishList(product.id)
        } else {
            presenter.requestAddToWishList(product.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        val cartReporter: ProductCartManager = menuController.getProductCartManager()
        val product: ProductModel = event.product()
        val component: Component = event.component()
        // The manager does the removal; update() then recomputes the empty state and total from
        // this fragment's cart list.
        cartReporter.removeComponent(product, component)
        update()
    }
}
