/*
 * Declares both sides of the checkout screen's view-presenter pair. The View receives the outcomes
 * of purchase, coupon, feedback-question and discount requests, and it also takes drawer,
 * delivery-provider, coupon-button and payment-type events through the interfaces it extends. The
 * Presenter declares the matching requests. The purchase, coupon and feedback requests each have a
 * success and an error callback, getDiscountedProducts has only a success callback, and runPayment
 * has none.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.app.Activity
import android.support.annotation.StringRes

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app6424.model.feedback.FeedbackModel
import com.ralvevex.app6424.model.shop.coupon.CouponModel
import com.ralvevex.app6424.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.model.shop.purchase.PurchaseResponse
import com.ralvevex.app6424.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app6424.view.coupon.BaseCouponView

import java.util.ArrayList

interface FinalizePurchaseContract {

    interface View : OnDrawerOptionEnabled, DeliveryProviderDialogFragment.OnSelectProviderListener,
            BaseCouponView.OnButtonsClickListener, PaymentTypeAdapter.OnPaymentTypeBtnListener {
        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        /**
         * Both the error id and the message are nullable, so an implementation has to handle
         * either, or both, being absent.
         */
        fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?)
        
        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        /**
         * Here the id is marked as a string resource, unlike the id of the other error callbacks.
         */
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

        fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?)

        /**
         * The per-product discounts come together with their total in a single call.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
    }

    abstract class Presenter : BasePresenter() {

        /**
         * Takes the PurchaseResponse of a finished purchase, together with the Activity and
         * MenuController.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController,
                                         response: PurchaseResponse)


        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)

        internal abstract fun requestCouponDiscount(couponText: String, products: ArrayList<ProductModel>)

        /**
         * productModels is nullable here, while requestCouponDiscount requires a non-null product
         * list.
         */
        internal abstract fun getDiscountedProducts(productModels: ArrayList<ProductModel>?,
                                                    couponModel: CouponModel)

        internal abstract fun requestFeedbackQuestions(feedbackType: Int)
    }
}
