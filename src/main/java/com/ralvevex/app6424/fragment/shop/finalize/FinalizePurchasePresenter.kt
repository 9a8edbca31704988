/*
 * Drives the purchase-finalizing screen. It sends feedback-question, coupon and purchase requests
 * through the request manager taken from the menu controller, hands each request to
 * addSubscription, and reports results through the view's success and error callbacks. It also
 * computes per-product coupon discounts locally. After a purchase response arrives, runPayment
 * sends the user either to web payment navigation or to an AliPay presenter, depending on the
 * provider type.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.app.Activity
import android.content.Context
import android.support.annotation.StringRes

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.fragment.shop.alipay.AliPayPaymentContract
import com.ralvevex.app6424.fragment.shop.alipay.AliPayPaymentPresenter
import com.ralvevex.app6424.model.feedback.FeedbackModel
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.coupon.Discount
import com.ralvevex.app6424.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.purchase.PaymentProviderType
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app6424.util.toast.showErrorToast

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                private val menuController: MenuController)
    : FinalizePurchaseContract.Presenter() {
    
    /**
     * Read once at construction from the constructor's menuController; all three network requests
     * below go through it.
     */
    private val requestManager: RequestManager = menuController.requestManager
    
    /**
     * Uses the menuController parameter rather than the field. Five provider types open
     * response.redirectUrl in web payment, while ALI_PAY runs a native AliPay flow with
     * response.parameters.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY -> menuController.navigationController.goWebPayment(response.redirectUrl, true)
            // The anonymous view adapts AliPay callbacks: success goes to the approved-payment
            // screen, and errors go to a toast on the activity.
            PaymentProviderType.ALI_PAY -> AliPayPaymentPresenter(object : AliPayPaymentContract.View {
                override fun onAlipayPaymentSuccess() {
                    menuController.navigationController.goWebPaymentApproved(true)
                }

                override fun onAlipayPaymentError(message: String) {
                    // A message equal to the user-cancel string shows nothing, and any other
                    // message shows the generic ERROR toast.
                    if (message != activity.getString(R.string.ALI_PAY_CANCELED_BY_USER_MSG))
                        activity.showErrorToast(R.string.ERROR)
                }

                override fun getContext(): Context = activity
            }).runPayment(activity, response.parameters)
        }
    }

    /**
     * Walks applicantIds in order and matches each id to the first product with that id. Ids with
     * no matching product, or a null product list, add nothing. Example: products at 50 and 30
     * with a 10% coupon give new prices 45 and 27, so profit is 5 + 3 = 8.
     */
    override fun getDiscountedProducts(productModels: ArrayList<ProductModel>?, couponModel: CouponModel) {
        val applicantIds = couponModel.applicantIds
        val discountedList = arrayListOf<DiscountedProductModel>()
        var profit = 0.0
        applicantIds.forEach { productId ->
            productModels?.firstOrNull {it.id == productId }?.let { productModel ->
                val discountedProduct = getDiscountedProduct(productModel, couponModel)
                discountedList.add(discountedProduct)
                profit += discountedProduct.oldPrice -  discountedProduct.newPrice
            }
        }
        // Called even when nothing matched, in which case the view gets an empty list and a profit
        // of 0.0.
        view.onGetDiscountedProductsSuccess(discountedList, profit)
    }

    /**
     * The price is read in the currently selected currency. A non-null percentDiscountAmount takes
     * precedence over fixed discounts: oldPrice 80 at 25 gives 80 - 80*25/100 = 60. The model
     * takes the name, then the new price, then the old price.
     */
    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel) : DiscountedProductModel {
        val selectedCurrencyId = menuController.currency.id()
        val oldPrice = productModel.totalPrice(selectedCurrencyId)
        val discountedPrice = couponModel.percentDiscountAmount?.let {
                    /*percent discount*/
                    oldPrice - oldPrice * it / 100
                } ?:
                /*fixed discount*/
                getDiscountedPrice(couponModel.discounts, oldPrice, selectedCurrencyId)
        return DiscountedProductModel(productModel.name, discountedPrice, oldPrice)
    }

    /**
     * Picks the first discount whose currencyId equals the selected currency and subtracts its
     * value, floored at zero: oldPrice 20 with value 25 gives 0.0, while oldPrice 40 gives 15.0.
     */
    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int) : Double {
        discounts.firstOrNull { currencyId == it.currencyId }?.let {
            val discountedPrice = oldPrice - it.value
            return if (discountedPrice > 0)
                discountedPrice
            else
                0.0
        }
        return 0.0
    }
    
    /**
     * Fetches the questions for the given feedback type and passes the list unchanged to the view.
     */
    override fun requestFeedbackQuestions(feedbackType: Int) {
        addSubscription(requestManager.getQuestions(feedbackType, object : ResponseSubscriber<List<FeedbackModel>>() {
            
            override fun onSuccess(response: List<FeedbackModel>) {
                view.onRequestFeedbackQuestionsSuccess(response)
            }
            
            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                view.onRequestFeedbackQuestionsError(errorId, errorMsg!!)
            }
        }))
    }
    
    /**
     * The server receives the coupon text plus the ids of every product passed in, and the
     * returned CouponModel goes straight to the view.
     */
    override fun requestCouponDiscount(couponText: String, products: ArrayList<ProductModel>) {
        addSubscription(requestManager.getCouponDiscount(couponText, getProductIds(products),
            object : ResponseSubscriber<CouponModel>() {

                override fun onSuccess(response: CouponModel) {
                    view.onRequestCouponDiscountSuccess(response)
                }

                override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                    Timber.e("getCouponDiscount, onError")
                    view.onRequestCouponDiscountError(errorId, errorMsg!!)
                }
            }))
    }

    /**
     * Ids keep the product order, and duplicate products yield duplicate ids.
     */
    private fun getProductIds(productModels: List<ProductModel>) : List<Int> {
        return productModels.map {
            it.id
        }
    }
    
    /**
     * The PurchaseResponse delivered to the view here is the same type runPayment consumes to
     * choose the payment path.
     */
    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        addSubscription(requestManager.makePurchase(requestModel,
                object : ResponseSubscriber<com.ralvevex.app6424.model.shop.purchase.PurchaseResponse>() {
                    
                    override fun onSuccess(response: com.ralvevex.app6424.model.shop.purchase.PurchaseResponse) {
                        Timber.d("makePurchase, onSuccess")
                        view.onRequestMakePurchaseSuccess(response)
                    }
                    
                    override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("makePurchase, onError")
                        view.onRequestMakePurchaseError(errorId, errorMsg!!)
                    }
                }))
    }
}
