/*
 * Builds the Blueberry-styled checkout screen on top of BaseFinalizePurchaseFragment. The
 * overridden properties supply its layout, drawables, colors and styles, plus the address
 * container and coupon view found in the inflated layout. After the base onViewCreated, it sets up
 * the toolbar and status bar, builds the two validators, styles the confirm button and marks the
 * name, email and phone inputs as mandatory. areAllFieldsValid reads both validators, so it
 * depends on that setup having run. The three setProgress methods drive the confirm button's
 * state.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.validation.BaseValidator
import com.ralvevex.app6424.util.validation.CellPhoneValidator
import com.ralvevex.app6424.util.validation.EmailValidator
import com.ralvevex.app6424.util.validation.EmptyEditTextValidator
import com.ralvevex.app6424.util.validation.ValidationHelper
import com.ralvevex.app6424.view.address.BlueberryAddressContainer
import com.ralvevex.app6424.view.coupon.BlueberryCouponView
import com.ralvevex.app6424.view.cpb.CircularProgressButton

import java.util.ArrayList

class BlueberryFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    companion object {
        /**
         * The cart is stored in the arguments bundle, so a fragment recreated by the system gets
         * the same cart back.
         */
        fun newInstance(cart: ArrayList<ProductModel>): BlueberryFinalizePurchaseFragment =
                BlueberryFinalizePurchaseFragment().apply { arguments = getArgumentsBundle(cart) }
    }

    override fun getLayoutId(): Int = R.layout.fragment_blueberry_finalize_purchase

    /**
     * Rebuilt from the resource on every read and tinted with the brand color from menuController,
     * so each access needs an attached context and context!! throws without one.
     */
    override val selectedDrawable: Drawable
        get() = with(ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_selected)!!) {
            ColorFilterHelper.colorifyDrawable(this, menuController.getBrandColor())
            this
        }

    /**
     * Uses a different background resource from selectedDrawable, and only its stroke is
     * recolored, to black.
     */
    override val unselectedDrawable: Drawable
        get() = with (ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_unselected)!!) {
            ColorFilterHelper.colorifyBackgroundStroke(this, Color.BLACK)
            this
        }

    /**
     * The && short-circuits, so the email validator is not consulted when the name and phone
     * validator already fails. Both fields are lateinit, so this must not be read before
     * initValidators has run.
     */
    override val areAllFieldsValid: Boolean get() = userInfoValidator.isValid() && emailValidator.isValid()

    /**
     * Uses the same background resource as selectedDrawable, but only the stroke is colored, with
     * purchase_payment_item_selected instead of the brand color.
     */
    override val selectedItemDrawable: Drawable
        get() = with (ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_selected)) {
            ColorFilterHelper.colorifyBackgroundStroke(this, ContextCompat.getColor(context!!, R.color.purchase_payment_item_selected))
            this!!
        }

    override val unselectedItemDrawable: Drawable
        get() = with (ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_unselected)) {
            ColorFilterHelper.colorifyBackgroundStroke(this, Color.BLACK)
            this!!
        }

    override val checkedDrawable: Drawable get() = ContextCompat.getDrawable(context!!, R.drawable.ic_checked)!!

    /**
     * Selected and unselected items share one style, and itemSelectedTextColor returns
     * itemTextColor, so selection shows only through the item drawables.
     */
    override val itemStyle: Int get() = R.style.PurchaseItemStyle

    override val selectedItemStyle: Int get() = R.style.PurchaseItemStyle

    override val itemSelectedTextColor: Int get() = itemTextColor

    override val itemTextColor: Int get() = ContextCompat.getColor(context!!, R.color.blueberry_text_item_selected)

    override val textColor: Int get() = Color.BLACK

    /**
     * Looked up by id on every read, so this requires the view to exist.
     */
    override val addressContainer: BlueberryAddressContainer
        get() = view!!.findViewById<BlueberryAddressContainer>(R.id.blueberryAddressContainer)

    /**
     * Every read re-applies the apply-button color (textColor, black) and registers this fragment
     * again as the buttons' click listener.
     */
    override val couponView: BlueberryCouponView
        get() = with(view!!.findViewById<BlueberryCouponView>(R.id.blueberryCouponView)) {
            setApplyButtonColor(textColor)
            setOnButtonsClickListener(this@BlueberryFinalizePurchaseFragment)
            this
        }

    /**
     * Assigned only in initValidators; reading either field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userInfoValidator: BaseValidator
    private lateinit var emailValidator: BaseValidator


    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, view!!.findViewById<Toolbar>(R.id.toolbar),
                view!!.findViewById<View>(R.id.statusBar))
        // Runs after super.onViewCreated, because it looks up input layouts in the view by id.
        initValidators()
        with(view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton)) {
            isIndeterminateProgressMode = true
            setFilledStyle(menuController.getBrandColor())
        }
        TextMandatoryUtils.showInputsLayoutAsMandatory(view!!.findViewById<TextInputLayout>(R.id.firstNameInput),
                view!!.findViewById<TextInputLayout>(R.id.lastNameInput),
                view!!.findViewById<TextInputLayout>(R.id.emailInput),
                view!!.findViewById<TextInputLayout>(R.id.phoneInput))
    }

    private fun initValidators() {
        // Groups first name, last name and phone into one validator and email into a second, and
        // areAllFieldsValid requires both to pass.
        val validationHelper = ValidationHelper()
                .add(EmptyEditTextValidator(view!!.findViewById<TextInputLayout>(R.id.firstNameInput), firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(view!!.findViewById<TextInputLayout>(R.id.lastNameInput), lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(CellPhoneValidator(view!!.findViewById<TextInputLayout>(R.id.phoneInput), phoneEt))
        userInfoValidator = validationHelper
        emailValidator = ValidationHelper().add(EmailValidator(view!!.findViewById<TextInputLayout>(R.id.emailInput), emailNameEt))
    }

    /**
     * Writes the title to the plain Toolbar found by id.
     */
    override fun setTitle(title: String) {
        val toolbar: Toolbar = view!!.findViewById(R.id.toolbar)
        toolbar.setTitle(title)
    }

    /**
     * Each progress method looks up the confirm button again, so all three require the fragment's
     * view to exist.
     */
    override fun setProgressStart() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressStart()
    }

    override fun setProgressError() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressError()
    }

    override fun setProgressSuccess() {
        view!!.findViewById<CircularProgressButton>(R.id.confirmPurchaseButton).setProgressSuccess()
    }
}
