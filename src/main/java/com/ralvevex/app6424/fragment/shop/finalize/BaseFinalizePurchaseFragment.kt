package com.ralvevex.app6424.fragment.shop.finalize

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.activity.menu.PaymentCompletionHelper
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.component.AccountManager
import com.ralvevex.app6424.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app6424.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app6424.model.account.AccountAddress
import com.ralvevex.app6424.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app6424.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app6424.model.feedback.FeedbackModel
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app6424.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app6424.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.coupon.CouponType
import com.ralvevex.app6424.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app6424.model.tool.ShopScheduleHelper
import com.ralvevex.app6424.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app6424.util.CountryCodeHelper
import com.ralvevex.app6424.util.PendingUIExecutor
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ShowFeedbackPopupHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.view.address.BaseAddressContainer
import com.ralvevex.app6424.view.coupon.BaseCouponView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Checkout screen shared by themed subclasses, which supply the layout, colours, drawables and
 * field validation. deliveryType is -1 for none, 0 for home delivery and 1 for pick-up;
 * paymentType is -1 for none, 0 for card and 1 for cash. paymentProvider stays below zero until a
 * provider row is tapped.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    protected lateinit var menuController: MenuController
    private lateinit var presenter: FinalizePurchaseContract.Presenter
    private lateinit var appSettings: AppSettings
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    private var cart: ArrayList<ProductModel> = ArrayList()
    private var deliveryType: Int = -1
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    /**
     * Lazy, so appSettings must already be set by onCreate before the first read; the value is
     * then fixed for this fragment.
     */
    private val isPickFromStoreAvailable: Boolean by lazy { appSettings.isPickFromStoreAvailable() }
    private var selectedDeliveryProvider: DeliveryProvider? = null
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null
    private var paymentType: Int = -1
    private var paymentProvider: Int = -1
    private lateinit var providers: List<DeliveryProvider>
    private var isMinimumPriceEnabled: Boolean = false
    private var minPriceForFreeShipping: Double = 0.0
    private var shippingPrice: Double = 0.0
    private var valueDiscount: Double = 0.0
    private lateinit var paymentTypeAdapter: PaymentTypeAdapter
    private lateinit var response: PurchaseResponse
    private lateinit var accountManager: AccountManager

    protected val firstNameEt: EditText by view(R.id.first_name_et)
    protected val lastNameEt: EditText by view(R.id.last_name_et)
    protected val emailNameEt: EditText by view(R.id.email_et)
    protected val phoneEt: EditText by view(R.id.phone_et)
    private val totalPriceView: TextView by view(R.id.total_price_tv)
    private val shippingPriceView: TextView by view(R.id.shipping_price_tv)
    private val discountPriceView: TextView by view(R.id.discount_price_tv)
    private val subTotalPriceView: TextView by view(R.id.subtotal_price_tv)
    private val payCashTv: Button by view(R.id.pay_cash_btn)
    private val payCardTv: Button by view(R.id.pay_card_btn)
    private val pickFromStoreTv: Button by view(R.id.pick_from_store_tv)
    private val deliverToHomeTv: Button by view(R.id.deliver_to_home_tv)
    private val deliveryMethodContainer: View by view(R.id.delivery_methods_container)
    private val deliveryMethodTitle: TextView by view(R.id.delivery_options_title)
    private val paymentMethodTitle: TextView by view(R.id.payment_method_title)
    private val deliveryOptionNameTv: TextView by view(R.id.delivery_option_name_tv)
    private val discountedProductsRecycler: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val commentEt: EditText by view(R.id.comment_et)
    private val confirmPurchaseButton: View by view(2131296471)
    private val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val llPaymentTypeContainer: View by view(R.id.ll_payment_type_container)

    protected abstract val addressContainer: BaseAddressContainer
    protected abstract val couponView: BaseCouponView
    protected abstract val selectedDrawable: Drawable
    protected abstract val unselectedDrawable: Drawable
    protected abstract val textColor: Int
    protected abstract val itemTextColor: Int
    protected abstract val itemSelectedTextColor: Int
    protected abstract val selectedItemDrawable: Drawable
    protected abstract val unselectedItemDrawable: Drawable
    protected abstract val checkedDrawable: Drawable?
    protected abstract val itemStyle: Int
    protected abstract val selectedItemStyle: Int
    protected abstract val areAllFieldsValid: Boolean

    private val afterMorphingExecutor: PendingUIExecutor
        get() = PendingUIExecutor(1100)

    private val isDeliverySelected: Boolean
        get() = deliveryType == 0

    override fun isDrawerEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
        appSettings = menuController.appConfigStorage().appSettings()
        accountManager = menuController.getAccountManager()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // A missing argument bundle or cart key gives an empty cart, which totals 0.0 rather than
        // failing.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: ArrayList()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are fetched only for a signed-in account whose settings enable
        // purchase feedback.
        if (accountManager.isAccountExist()) {
            if (appSettings.hasPurchaseFeedback()) {
                presenter.requestFeedbackQuestions(1)
            }
        }
        subTotalPriceView.setTextColor(textColor)
        providers = menuController.appConfigStorage().deliveryProviders()
        // A providers dialog that the system recreated is the one shown, and the one to dismiss.
        deliveryProviderDialogFragment = childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as DeliveryProviderDialogFragment?
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, this)
        // Order matters: delivery options pick the provider and shipping price before payment and
        // address views are set up, and the payment recycler is filled last.
        initDeliveryOptionsView()
        initPaymentMethods()
        initAddressContainer()
        initProfileData()
        setMandatoryFields()
        initOnClickListeners()
        initPaymentProviderRecycler()
    }

    private fun initPaymentProviderRecycler() {
        paymentTypeAdapter = PaymentTypeAdapter(this)
        rvPaymentTypes.setHasFixedSize(true)
        rvPaymentTypes.layoutManager = LinearLayoutManager(rvPaymentTypes.context)
        rvPaymentTypes.adapter = paymentTypeAdapter
        rvPaymentTypes.isNestedScrollingEnabled = false
        paymentTypeAdapter.addAll(appSettings.getPaymentProviders())
    }

    private fun initOnClickListeners() {
        payCashTv.setOnClickListener { onPayCashClicked() }
        payCardTv.setOnClickListener { onPayCardClicked() }
        deliverToHomeTv.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreTv.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseButton.setOnClickListener { onAddPaymentInfoClicked() }
    }

    private fun setMandatoryFields() {
        TextMandatoryUtils.showTextViewsAsMandatory(paymentMethodTitle, deliveryMethodTitle)
    }

    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            firstNameEt.setText(account.firstName())
            lastNameEt.setText(account.lastName())
            emailNameEt.setText(account.email())
            phoneEt.setText(account.phoneNumber())
        }
    }

    private fun initPaymentMethods() {
        // When both are offered, cash is the default; card becomes the default only if cash is
        // unavailable.
        if (appSettings.isCashPaymentAvailable) {
            payCashTv.setVisible(true)
            paymentType = 1
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardTv.setVisible(true)
            if (paymentType == -1) paymentType = 0
            // With card as the only method no click will expand the provider list, so it is shown
            // right away.
            if (!appSettings.isCashPaymentAvailable) {
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    private fun initDeliveryOptionsView() {
        // Home delivery counts only if the setting is on and at least one provider is configured.
        val hasDelivery = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        if (!isPickFromStoreAvailable && !hasDelivery) {
            deliveryMethodContainer.setVisible(false)
            deliveryMethodTitle.setVisible(false)
        } else {
            // Pick-up wins as the default when both options exist; home delivery is preselected,
            // with its address fields shown, only when pick-up is off.
            if (isPickFromStoreAvailable) {
                pickFromStoreTv.setVisible(true)
                deliveryType = 1
            }
            if (hasDelivery) {
                deliverToHomeTv.setVisible(true)
                if (deliveryType == -1) {
                    deliveryType = 0
                    setDeliveryVisibility(true)
                }
                updateDeliveryProviderList(providers)
            }
        }
    }

    private fun updateDeliveryProviderList(providers: List<DeliveryProvider>) {
        // An empty list leaves selectedDeliveryProvider null, so shipping stays at its last value.
        if (providers.isEmpty()) return
        selectedDeliveryProvider = providers.first()
        updateDeliveryType()
        initShippingPrice()
    }

    private fun initShippingPrice() {
        if (selectedDeliveryProvider != null && isDeliverySelected) {
            // Provider prices are read only while home delivery is selected, and always in the
            // currency currently in use.
            if (isDeliverySelected) {
                val currencyId = menuController.getCurrency().id()
                isMinimumPriceEnabled = selectedDeliveryProvider!!.isMinimumPriceEnabled
                minPriceForFreeShipping = selectedDeliveryProvider!!.minPriceForFreeShipping(currencyId)
                shippingPrice = selectedDeliveryProvider!!.shippingPrice(currencyId)
                deliveryOptionNameTv.setVisible(true)
                deliveryOptionNameTv.text = selectedDeliveryProvider!!.name
            }
        } else {
            deliveryOptionNameTv.setVisible(false)
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    private fun initAddressContainer() {
        if (accountManager.isAccountExist()) {
            val address = accountManager.restoreAccount().address()
            address?.let {
                addressContainer.setAddress(address.address())
                addressContainer.setCity(address.city())
                addressContainer.setCountry(CountryCodeHelper.getCountryName(address.country()))
                addressContainer.setZipCode(address.zipCode())
            }
        } else {
            addressContainer.setCountry(CountryCodeHelper.getCountryName(CountryCodeHelper.getUserCountry(context)))
        }
    }

    private fun initPrice(shippingPrice: Double) {
        val subTotalPrice = calcTotalPrice()
        val currency = menuController.getCurrency()
        subTotalPriceView.text = getString(R.string.FINALIZE_SHIPPING_SUBTOTAL_PRICE,
                PriceFormatter.format(currency, subTotalPrice))
        // Shipping is charged unless free shipping is enabled and the subtotal reaches the
        // threshold. With a threshold of 50 and shipping of 5, a subtotal of 40 pays 5 and a
        // subtotal of 60 pays 0.
        val resultShippingPrice = if (!isMinimumPriceEnabled || subTotalPrice < minPriceForFreeShipping) shippingPrice else 0.0
        shippingPriceView.text = getString(R.string.FINALIZE_SHIPPING_PRICE, PriceFormatter.format(currency, resultShippingPrice))
        val totalPrice = subTotalPrice + resultShippingPrice
        val finalPrice = PriceFormatter.format(currency, totalPrice)
        // The discount comes off after shipping is added: a subtotal of 60, shipping of 5 with the
        // threshold disabled, and a discount of 10 show a total of 55.
        if (valueDiscount != 0.0) {
            discountPriceView.visibility = View.VISIBLE
            discountPriceView.text = getString(R.string.FINALIZE_DISCOUNT_PRICE, PriceFormatter.format(currency, valueDiscount))
            totalPriceView.text = getString(R.string.FINALIZE_PRODUCT_PRICE, PriceFormatter.format(currency, totalPrice - valueDiscount))
        } else {
            discountPriceView.setVisible(false)
            totalPriceView.text = getString(R.string.FINALIZE_PRODUCT_PRICE, finalPrice)
        }
    }

    /**
     * Sums each item's total in the current currency; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double = cart.map { it.totalPrice(menuController.getCurrency().id()) }.sumByDouble { it }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Paired with unregister in onPause, so bus events reach this fragment only while it is
        // resumed.
        EventBus.getDefault().register(this)
        setTitle(getString(R.string.CHECK_OUT))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        SoftKeyboardUtils.hideKeyboard(activity)
    }

    override fun getPresenter(): FinalizePurchaseContract.Presenter {
        return presenter
    }

    protected abstract fun setTitle(title: String)

    private fun onPayCashClicked() {
        paymentType = 1
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = 0
        updatePaymentType()
        showCardPayments()
    }

    private fun showCardPayments() {
        llPaymentTypeContainer.setVisible(true)
        // Made visible before scaling up so the animation can be seen.
        llPaymentTypeContainer.animate().scaleX(1F).scaleY(1F).start()
    }

    private fun hideCardPayments() {
        // Visibility is dropped only in the end action, so the shrink plays before the container
        // disappears.
        llPaymentTypeContainer.animate()
                .scaleX(0F).scaleY(0F)
                .withEndAction { llPaymentTypeContainer.setVisible(false) }
                .start()
    }

    private fun onDeliveryHomeClicked() {
        deliveryType = 0
        updateDeliveryType()
        setDeliveryVisibility(true)
    }

    private fun onPickFromStoreClicked() {
        deliveryType = 1
        updateDeliveryType()
        setDeliveryVisibility(false)
    }

    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        if (areAllFieldsValid) {
            val delivery = PurchaseDelivery()
            delivery.deliveryType = if (isDeliverySelected) 0 else 1
            // The address and provider id are attached only for home delivery with valid address
            // inputs; otherwise only the delivery type is sent.
            if (isDeliverySelected && addressContainer.areInputsValid()) {
                val accountAddress = AccountAddress()
                accountAddress.setCountry(addressContainer.country())
                accountAddress.setCity(addressContainer.city())
                accountAddress.setAddress(addressContainer.address())
                accountAddress.setZipCode(addressContainer.zipCode())
                delivery.address = accountAddress
                delivery.shipmentProviderId = selectedDeliveryProvider!!.id
            }
            SoftKeyboardUtils.hideKeyboard(activity)
            // Built here, then completed with payment type and provider in requestMakePurchase,
            // which assumes this builder already exists.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                    .setProducts(cart)
                    .setDelivery(delivery)
                    .setComment(commentEt.text.toString())
                    .setCouponCode(couponView.getCouponCode())
            confirmPurchase()
        }
    }

    private fun setDeliveryVisibility(isVisible: Boolean) {
        addressContainer.setVisible(isVisible)
    }

    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        // Checks run in order: signed in, profile complete enough to buy, shop open if it has
        // hours, then a card provider chosen. The first failure stops the purchase.
        val accountData = accountManager.restoreAccount()
        if (accountData == null) {
            menuController.getNavigationController().goLoginSignIn()
            return
        } else if (!accountData.isValidForPurchaseOrBooking()) {
            val setterDialogFragment = PersonalInfoSetterDialogFragment.newInstance()
            setterDialogFragment.show(childFragmentManager, PersonalInfoSetterDialogFragment.TAG)
            return
        } else if (!appSettings.isShopAvailableAllTime()) {
            val shopSchedule = menuController.appConfigStorage().shopSchedule()
            // Without a stored schedule the shop is treated as open.
            if (shopSchedule != null && !ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                showToast(context!!, R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == 0) {
            // Card payment needs a provider picked from the list; cash does not.
            if (paymentProvider < 0) {
                showErrorToast(context!!, R.string.PAYMENT_TYPE_LABEL)
                return
            }
        }
        SoftKeyboardUtils.hideKeyboard(activity)
        requestMakePurchase()
    }

    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu?) {
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        // Only active questionnaires count; if several share a show type, the last one wins. Type
        // 0 is shown now, type 1 after a successful purchase.
        feedbackResponse.filter { it.isActive() }.forEach {
            when (it.getTypeOfShow()) {
                0 -> beforeFeedbackQuestions = it
                1 -> afterFeedbackQuestions = it
            }
        }
        ShowFeedbackPopupHelper.showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    private fun setupCoupon(couponModel: CouponModel) {
        // Free shipping zeroes the shipping price locally; other coupon types ask the presenter
        // for per-product discounts, which arrive in onGetDiscountedProductsSuccess.
        if (couponModel.type == CouponType.FREE_SHIPPING) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRecycler.layoutManager = LinearLayoutManager(discountedProductsRecycler.context)
        discountedProductsRecycler.adapter = adapter
        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        // Kept because finishPurchase may run later, when the after-purchase feedback popup is
        // dismissed.
        this.response = response
        setProgressSuccess()
        // With after-purchase feedback, completion waits for DismissDialogEvent with position 1
        // instead of running here.
        if (afterFeedbackQuestions != null) {
            ShowFeedbackPopupHelper.showFeedbackPopup(childFragmentManager, afterFeedbackQuestions)
        } else {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(activity!!, errorId, errorMsg)
        }
    }


    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            // No redirect URL and no parameters mean nothing is left to pay, so the purchase
            // completes directly; otherwise the presenter starts the payment flow.
            if (response.redirectUrl.isNullOrEmpty() && response.parameters.isNullOrEmpty()) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                presenter.runPayment(activity!!, menuController, response)
            }
        }
    }

    private fun updatePaymentType() {
        if (paymentType == 0) {
            selectView(payCardTv)
            unSelectView(payCashTv)
        } else {
            selectView(payCashTv)
            unSelectView(payCardTv)
        }
    }

    private fun updateDeliveryType() {
        if (deliveryType == 0) {
            // Choosing home delivery resets the provider to the first one and opens the provider
            // dialog to let the user change it.
            selectDefaultDeliveryOption()
            showDeliveryOptionsDialog()
            selectView(deliverToHomeTv)
            unSelectView(pickFromStoreTv)
        } else {
            initShippingPrice()
            selectView(pickFromStoreTv)
            unSelectView(deliverToHomeTv)
        }
    }

    private fun selectDefaultDeliveryOption() {
        selectedDeliveryProvider = providers.firstOrNull()
        initShippingPrice()
    }

    private fun selectView(textView: TextView) {
        textView.background = selectedDrawable
        textView.setTextColor(Color.WHITE)
    }

    private fun unSelectView(textView: TextView) {
        textView.background = unselectedDrawable
        textView.setTextColor(textColor)
    }

    private fun showDeliveryOptionsDialog() {
        // Guards against showing the same dialog instance twice.
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    /**
     * Resends the purchase with the builder from the last confirm tap; that tap must have happened
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        requestMakePurchase()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        // Position 1 matches the after-purchase feedback type, so dismissing that popup finishes
        // the purchase.
        if (event.getShowPosition() == 1) {
            finishPurchase()
        }
    }

    override fun onProviderSelected(deliveryProvider: DeliveryProvider?) {
        // A null provider hides the provider name and zeroes shipping in initShippingPrice.
        selectedDeliveryProvider = deliveryProvider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected here without a presenter request.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.requestCouponDiscount(couponText, cart)
        }
    }

    /**
     * Builds the arguments read back in onViewCreated under the same CART_EXTRA key.
     */
    protected fun getArgumentsBundle(cart: ArrayList<ProductModel>): Bundle {
        val bundle = Bundle()
        bundle.putParcelableArrayList(CART_EXTRA, cart)
        return bundle
    }

    private fun selectItemView(textView: TextView) {
        textView.background = selectedItemDrawable
        textView.setTextColor(itemSelectedTextColor)
        // Invisible start drawable balances the visible check mark at the end
        val drawable = checkedDrawable
        drawable?.let {
            it.mutate()
            it.alpha = 0
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, checkedDrawable, null)
        TextViewCompat.setTextAppearance(textView, selectedItemStyle)
    }

    private fun unSelectItemView(textView: TextView) {
        textView.background = unselectedItemDrawable
        textView.setTextColor(itemTextColor)
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        TextViewCompat.setTextAppearance(textView, itemStyle)
    }

    private var prevClickedButton: Button? = null

    override fun onPaymentTypeClicked(paymentProvider: Int, button: Button) {
        // Keeps a single provider highlighted: the previous button is reset before the new one is
        // marked.
        prevClickedButton?.let { unSelectItemView(it) }
        prevClickedButton = button
        selectItemView(button)
        this.paymentProvider = paymentProvider
    }

    override fun onPaymentBtnInited(button: Button) {
        unSelectItemView(button)
    }

    companion object {
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName
        private const val CART_EXTRA = "CART_EXTRA"
    }
}
