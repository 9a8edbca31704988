/*
 * Styles the booking confirmation screen for the substance theme, building on the shared flow in
 * BaseBookingConfirmFragment. newInstance packs the calendar item and staff id into arguments. The
 * base class's view setup, filling and service updates are extended here to paint buttons with the
 * menu controller's brand gradient and to show the presenter's substance total price. The
 * selection hooks for cash, credit card and payment items swap filled and outlined backgrounds
 * between buttons. Payment is handed to a SubstancePaymentPanelFragment.
 */
package com.ralvevex.app6424.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.settings.BrandGradient
import com.ralvevex.app6424.recycler.adapter.booking.confirmservice.SubstanceBookingConfirmServiceAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app6424.view.coupon.SubstanceCouponView
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {

        private val TAG: String = SubstanceBookingConfirmFragment::class.java.simpleName

        @JvmStatic
        fun getTAG(): String = TAG

        @JvmStatic
        fun newInstance(selectedCalendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val bookingConfirm: SubstanceBookingConfirmFragment = SubstanceBookingConfirmFragment()

            val args: Bundle = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", selectedCalendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            bookingConfirm.arguments = args

            return bookingConfirm
        }
    }

    /**
     * Resolved lazily through the view delegate, so it can only be read once the layout has been
     * inflated.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes(): Int = R.layout.fragment_booking_confirm_substance

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        Timber.d("onViewCreated")
        // Sets up the substance toolbar using the menu controller and the base toolbar, after
        // super has built the views.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Registers this fragment as the listener for the coupon view's buttons.
        couponView.setOnButtonsClickListener(this)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brand = menuController.brandGradient
        // Gives the confirm button the filled gradient background, and the coupon apply button the
        // same brand colors. The cast on the next line requires the inflated coupon view to be a
        // SubstanceCouponView, or it throws ClassCastException.
        confirmButton.background = substanceButtonBg(resources, brand)
        (couponView as SubstanceCouponView).setApplyButtonColors(brand)
    }

    override fun getServicesAdapter(): SubstanceBookingConfirmServiceAdapter = SubstanceBookingConfirmServiceAdapter(menuController)

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // Runs after super, so any total price text the base fill set is replaced with the
        // presenter's substance-formatted total.
        totalPrice.text = presenter.getSubstanceTotalPrice(calendarItem)
    }

    /**
     * Cash is selected: cash gets the filled brand background with white text. Credit card gets a
     * stroked outline with dark blue-grey text. selectCreditCardButton does the exact opposite.
     */
    override fun selectCashButton() {
        val brand = menuController.brandGradient
        creditCardButton.background = substanceButtonStrokeBg(creditCardButton.resources, brand)
        creditCardButton.setTextColor(ContextCompat.getColor(creditCardButton.context, R.color.text_dark_blue_grey))

        cashButton.background = substanceButtonBg(cashButton.resources, brand)
        cashButton.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brand = menuController.brandGradient
        creditCardButton.background = substanceButtonBg(creditCardButton.resources, brand)
        creditCardButton.setTextColor(Color.WHITE)

        cashButton.background = substanceButtonStrokeBg(cashButton.resources, brand)
        cashButton.setTextColor(ContextCompat.getColor(cashButton.context, R.color.text_dark_blue_grey))
    }

    /**
     * A selected payment item keeps an outlined background, not a filled one. Its text takes the
     * first gradient color, so brand.colors must not be empty.
     */
    override fun selectPaymentItemButton(button: Button) {
        val brand = menuController.brandGradient
        button.background = substanceButtonStrokeBg(button.resources, brand)
        button.setTextColor(brand.colors[0])
    }

    override fun unSelectPaymentItemButton(button: Button) {
        // Unselected items get a stroke built from a gradient whose two stops both come from
        // Color.GRAY, so only the selected item carries brand color.
        val brand = BrandGradient(Color.GRAY.toString(), Color.GRAY.toString())
        button.background = substanceButtonStrokeBg(button.resources, brand)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.substance_text_item_selected))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // Recomputes the total after the base class refreshes the services, so the price follows
        // the current service list.
        totalPrice.text = presenter.getSubstanceTotalPrice(calendarItem)
    }

    /**
     * Supplies the substance variant of the bottom-sheet payment panel for the given total and
     * deposit.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
}
