/*
 * Base screen that shows one purchase: its id, order date, product list, shipping price, discount
 * and total. Subclasses supply the layout, divider, string resources, toolbar handling and the
 * shipping and discount text. onViewCreated reads the purchase id from the arguments, sets up the
 * toolbar and list, then has BaseMyPurchaseInfoPresenter request that purchase. Either answer
 * flips the ViewFlipper to its content child, and a loaded purchase fills the views through
 * initContent.
 */
package com.ralvevex.app6424.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.DrawableRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.model.settings.Currency
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.getDefaultDate
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.google.android.gms.R
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View{

    companion object {

        val TAG = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Index of the ViewFlipper child shown after both a loaded purchase and an error; child 0
         * stays displayed until one of these answers arrives.
         */
        private const val CONTENT_CHILD = 1

        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"

        /**
         * Stores the purchase id under PURCHASE_ID_EXTRA, the key onViewCreated reads it back
         * from, so this bundle must be set as the fragment's arguments.
         */
        fun getArgumentsBundle(purchaseId: Int) : Bundle{
            val arguments = Bundle()
            arguments.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return arguments
        }
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val purchaseId: TextView by view(com.ralvevex.app6424.R.id.purchase_id)
    private val purchaseDate: TextView by view(com.ralvevex.app6424.R.id.purchase_date)
    private val recycler: RecyclerView by view(com.ralvevex.app6424.R.id.purchase_recycler)
    private val totalPrice: TextView by view(com.ralvevex.app6424.R.id.purchase_total_price)
    private val shippingPrice: TextView by view(com.ralvevex.app6424.R.id.shipping_price)
    private val discountAmount: TextView by view(com.ralvevex.app6424.R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(com.ralvevex.app6424.R.id.view_flipper)

    protected lateinit var menuController: MenuController
    private lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    abstract protected fun initToolbar()

    abstract protected fun setToolbarTitle(title: String?)

    @LayoutRes
    abstract protected fun getLayoutId(): Int

    @DrawableRes
    abstract protected fun getDrawableDividerId(): Int

    @StringRes
    abstract protected fun getOrderIdStringRes(): Int

    @StringRes
    abstract protected fun getOrderDateStringRes(): Int

    abstract protected fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    abstract protected fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    override fun getPresenter(): BaseMyPurchaseInfoContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement MenuController, or this cast throws. Subclasses reach it through
        // the protected field, and both the adapter and the presenter use it.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // arguments!! throws if no bundle was set, and a bundle without the key yields purchase id
        // 0 from getInt.
        val i = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()
        // The toolbar and recycler are set up first, so recyclerAdapter already exists if the
        // presenter answers during requestPurchaseProduct. getPresenter throws until this line has
        // run.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.requestManager)
        presenter.requestPurchaseProduct(i)
    }

    private fun initRecycler(): RecyclerView {
        with(recycler) {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, getDrawableDividerId())))
            recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
            adapter = recyclerAdapter
            return this
        }
    }

    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))
        recyclerAdapter.setModelList(model.products)
        // The model's single currency formats shipping, discount and total alike. Shipping and
        // discount text come from the subclass, and the total comes from PriceFormatter applied to
        // model.price.
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = PriceFormatter.format(currency, model.price)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Setting the title on resume rather than once in onViewCreated restores it each time the
        // fragment returns to the foreground.
        setToolbarTitle(getString(com.ralvevex.app6424.R.string.YOUR_PURCHASE_TITLE))
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // An error also switches to the content child. Because initContent is not called, the
        // content views keep the layout's initial values, and the toast carries the resource id or
        // the message.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }
}
