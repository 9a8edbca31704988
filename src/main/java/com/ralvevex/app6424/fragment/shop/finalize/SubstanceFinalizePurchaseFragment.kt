/*
 * Supplies the themed pieces that the overridden members of the finalize-purchase screen ask for:
 * background drawables, styles and text colors taken from the menu controller's brand gradient,
 * and the toolbar, address container and coupon view found in this fragment's own layout. On view
 * creation it sets up the themed toolbar, makes this fragment the coupon view's button listener,
 * gives the confirm button a gradient background and marks four contact labels as mandatory.
 * Validation checks those four contact fields, swaps their backgrounds between error and normal
 * versions and scrolls to the last failing one. A view flipper steps forward when progress starts
 * and back on error or success.
 */
package com.ralvevex.app6424.fragment.shop.finalize

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.shop.productdetails.product.ProductModel
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.TextMandatoryUtils
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app6424.util.validation.ValidationUtils
import com.ralvevex.app6424.view.address.SubstanceAddressContainer
import com.ralvevex.app6424.view.coupon.SubstanceCouponView
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

import java.util.ArrayList

import timber.log.Timber

public class SubstanceFinalizePurchaseFragment : BaseFinalizePurchaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_substance_finalize_purchase
    }

    /**
     * A getter with no backing field, so each read calls substanceButtonBg again and nothing is
     * cached here.
     */
    override val selectedDrawable: StateListDrawable get() {
        return substanceButtonBg(getResources(), menuController.getBrandGradient())
    }

    override val unselectedDrawable: Drawable get() {
        val unselectedDrawable: Drawable? =
                ContextCompat.getDrawable(getContext()!!, R.drawable.background_substance_purchase_unselected)
        // The stroke is tinted with the gradient's first color, so the gradient must hold at least
        // one color or get(0) throws.
        ColorFilterHelper.colorifyBackgroundStroke(unselectedDrawable!!, menuController.getBrandGradient().getColors().get(0))
        return unselectedDrawable
    }

    override val selectedItemDrawable: Drawable get() {
        return substanceButtonStrokeBg(getResources(), menuController.getBrandGradient())
    }

    override val unselectedItemDrawable: Drawable get() {
        val drawable: Drawable? =
          ContextCompat.getDrawable(getContext()!!, R.drawable.background_substance_purchase_unselected)
        // Same base drawable as the unselected button, but stroked gray. The null check only
        // happens on return, after the drawable has been passed in.
        ColorFilterHelper.colorifyBackgroundStroke(drawable, Color.GRAY)
        return drawable!!
    }

    /**
     * Null means this theme has no checked-state drawable.
     */
    override val checkedDrawable: Drawable? get() {
        return null
    }

    override val selectedItemStyle: Int get() {
        return R.style.PurchaseItemSelectedStyle
    }

    override val itemStyle: Int get() {
        return R.style.PurchaseItemStyle
    }

    override val textColor: Int get() {
        // The first gradient color is the main text color. itemSelectedTextColor reuses it, so
        // both change together.
        return menuController.getBrandGradient().getColors().get(0)
    }

    override val itemSelectedTextColor: Int get() {
        return textColor
    }

    override val itemTextColor: Int get() {
        return ContextCompat.getColor(getContext()!!, R.color.substance_text_item_selected)
    }

    /**
     * Like the other view getters, this needs the view to exist. Before onViewCreated, getView()!!
     * throws.
     */
    override fun setTitle(title: String) {
        getView()!!.findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override val addressContainer: SubstanceAddressContainer get() {
        return getView()!!.findViewById<SubstanceAddressContainer>(R.id.substanceAddressContainer)
    }

    override val couponView: SubstanceCouponView get() {
        return getView()!!.findViewById<SubstanceCouponView>(R.id.substanceCouponView)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        ToolbarInitializer.initSubstanceToolbar(menuController,
                getView()!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar),
                getView()!!.findViewById<Toolbar>(R.id.toolbar))
        // Registers this fragment so the coupon view's button clicks come back to it.
        couponView.setOnButtonsClickListener(this)

        // Same gradient background as selectedDrawable, built by a separate call for the confirm
        // button.
        val confirmOrderBg: StateListDrawable =
                substanceButtonBg(getResources(), menuController.getBrandGradient())
        getView()!!.findViewById<Button>(R.id.confirmPurchaseButton).setBackground(confirmOrderBg)

        // These four labels match the four fields that isAllInputsValid checks.
        TextMandatoryUtils.showTextViewsAsMandatory(
                getView()!!.findViewById<TextView>(R.id.firstNameLabelTv),
                getView()!!.findViewById<TextView>(R.id.lastNameLabelTv),
                getView()!!.findViewById<TextView>(R.id.emailLabelTv),
                getView()!!.findViewById<TextView>(R.id.phoneLabelTv))
    }

    /**
     * Runs the full check on every read, so reading it also repaints field backgrounds and may
     * scroll the toolbar layout.
     */
    override val areAllFieldsValid: Boolean get() {
        return isAllInputsValid()
    }

    /**
     * Start moves one child forward, and error and success each move one back, so start must come
     * first. For example, child 0 becomes child 1 on start and returns to child 0 on success. A
     * missing flipper makes all three a no-op.
     */
    override fun setProgressStart() {
        val checkoutFlipper: ViewFlipper? = getView()!!.findViewById<ViewFlipper>(R.id.checkoutViewFlipper)
        if (checkoutFlipper != null) {
            checkoutFlipper.showNext()
        }
    }

    override fun setProgressError() {
        val checkoutFlipper: ViewFlipper? = getView()!!.findViewById<ViewFlipper>(R.id.checkoutViewFlipper)
        if (checkoutFlipper != null) {
            checkoutFlipper.showPrevious()
        }
    }

    override fun setProgressSuccess() {
        val checkoutFlipper: ViewFlipper? = getView()!!.findViewById<ViewFlipper>(R.id.checkoutViewFlipper)
        if (checkoutFlipper != null) {
            checkoutFlipper.showPrevious()
        }
    }

    /**
     * Every field is checked without stopping early, so each one gets its correct background.
     * lastErrorField ends as the last failure in the order first name, last name, email, phone. If
     * first name and email both fail, the scroll target is email.
     */
    private fun isAllInputsValid(): Boolean {
        var isValid: Boolean = true
        var lastErrorField: View? = null

        // Only empty text fails here, so a name made only of spaces passes.
        if (firstNameEt.getText().toString().length == 0) {
            setFieldBackground(firstNameEt, R.drawable.background_substance_item_picker_error)
            isValid = false
            lastErrorField = firstNameEt
        } else {
            setFieldBackground(firstNameEt, R.drawable.background_substance_item_picker)
        }

        if (lastNameEt.getText().toString().length == 0) {
            setFieldBackground(lastNameEt, R.drawable.background_substance_item_picker_error)
            isValid = false
            lastErrorField = lastNameEt
        } else {
            setFieldBackground(lastNameEt, R.drawable.background_substance_item_picker)
        }

        // Email and phone rules live in ValidationUtils. Only the pass or fail result is used
        // here.
        if (!ValidationUtils.isValidEmail(emailNameEt.getText().toString())) {
            setFieldBackground(emailNameEt, R.drawable.background_substance_item_picker_error)
            isValid = false
            lastErrorField = emailNameEt
        } else {
            setFieldBackground(emailNameEt, R.drawable.background_substance_item_picker)
        }

        if (!ValidationUtils.isValidCellPhone(phoneEt.getText().toString())) {
            setFieldBackground(phoneEt, R.drawable.background_substance_item_picker_error)
            isValid = false
            lastErrorField = phoneEt
        } else {
            setFieldBackground(phoneEt, R.drawable.background_substance_item_picker)
        }
        Timber.d(isValid.toString())
        if (!isValid) {
            val substanceToolbarLayout: SubstanceToolbarLayout? =
                    getView()!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
            // Every branch that sets isValid to false also sets lastErrorField, so the !! holds
            // here. getBottom is the field's bottom edge in pixels within its parent, and that
            // value is what gets passed as the scroll position.
            substanceToolbarLayout!!.scrollToPosition(lastErrorField!!.getBottom())
        }

        return isValid
    }

    private fun setFieldBackground(view: View, drawableId: Int) {
        // Loads the drawable from resources on each call.
        view.setBackground(ContextCompat.getDrawable(getContext()!!, drawableId))
    }

    companion object {
        /**
         * Arguments built by getArgumentsBundle from the cart are attached before the fragment is
         * returned, so they are in place before it is added anywhere.
         */
        fun newInstance(cart: ArrayList<ProductModel>): SubstanceFinalizePurchaseFragment {
            val finalizePurchaseFragment = SubstanceFinalizePurchaseFragment()
            finalizePurchaseFragment.setArguments(finalizePurchaseFragment.getArgumentsBundle(cart))
            return finalizePurchaseFragment
        }
    }
}
