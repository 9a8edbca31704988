/*
 * Builds the Blueberry-styled booking confirmation screen on top of BaseBookingConfirmFragment: it
 * supplies the layout, the services adapter and the payment panel, and recolours controls with the
 * brand colour from menuController. onViewCreated, initViews, fillViews and updateServices each
 * call super first and then add styling. The total price is shown only when the app config lists
 * available currencies, and its text comes from the presenter's Blueberry formatter. The cash and
 * credit-card handlers mirror each other: the chosen button gets a filled brand-coloured
 * background, and the other gets a brand-coloured border.
 */
package com.ralvevex.app6424.fragment.booking.confirm

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app6424.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.recycler.adapter.booking.confirmservice.BlueberryBookingConfirmServiceAdapter
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.borderedButtonBg
import com.ralvevex.app6424.view.coupon.BlueberryCouponView
import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.statusBarView)
    private val totalTimePriceIcon: ImageView by view(R.id.total_time_price_icon)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super so the base view setup is done before the toolbar and status bar are
        // styled.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandColor = menuController.getBrandColor()

        // Passing this makes coupon button clicks arrive at this fragment's listener callbacks.
        couponView.setOnButtonsClickListener(this)
        ColorButtonHelper.setColorSimpleButton(brandColor, confirmButton)
        // context!! throws if the fragment is not attached when this runs.
        ColorFilterHelper.colorifyDrawable(totalTimePriceIcon.drawable, ContextCompat.getColor(context!!, R.color.text_dark_blue_grey))
        (couponView as BlueberryCouponView).setApplyButtonColor(brandColor)
    }

    override fun getServicesAdapter() = BlueberryBookingConfirmServiceAdapter(menuController)

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // For example, an empty currency list hides the price and leaves its old text in place.
        totalPrice.isVisible = !Utils.isEmpty(menuController.appConfigStorage().availableCurrencies())
        if (totalPrice.isVisible) {
            totalPrice.text = presenter.getBlueberryTotalPrice(calendarItem)
        }
    }

    /**
     * Cash gets a filled brand-coloured background with white text, and credit card gets a
     * brand-coloured border with dark blue-grey text. selectCreditCardButton applies the same
     * styling with the roles swapped.
     */
    override fun selectCashButton() {
        val brandColor = menuController.getBrandColor()
        ColorButtonHelper.setColorSimpleButton(brandColor, cashButton)
        cashButton.setTextColor(Color.WHITE)
        creditCardButton.background = borderedButtonBg(creditCardButton.resources, brandColor)

        creditCardButton.setTextColor(ContextCompat.getColor(creditCardButton.context!!, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.getBrandColor()

        ColorButtonHelper.setColorSimpleButton(brandColor, creditCardButton)
        creditCardButton.setTextColor(Color.WHITE)
        cashButton.background = borderedButtonBg(cashButton.resources, brandColor)
        cashButton.setTextColor(ContextCompat.getColor(cashButton.context!!, R.color.text_dark_blue_grey))
    }

    /**
     * Selected and unselected items use the same text colour, so only the background drawable
     * tells them apart.
     */
    override fun selectPaymentItemButton(button: Button) {
        button.background = getSelectedDrawable()
        button.setTextColor(ContextCompat.getColor(button.context!!, R.color.blueberry_text_item_selected))
    }

    /**
     * Loads the drawable on every call and tints its stroke. Returns null if the resource cannot
     * be loaded.
     */
    private fun getSelectedDrawable(): Drawable? {
        val itemSelected = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_selected)
        ColorFilterHelper.colorifyBackgroundStroke(itemSelected, ContextCompat.getColor(context!!, R.color.purchase_payment_item_selected))
        return itemSelected
    }

    override fun unSelectPaymentItemButton(button: Button) {
        button.background = getUnselectedDrawable()
        button.setTextColor(ContextCompat.getColor(button.context!!, R.color.blueberry_text_item_selected))
    }

    /**
     * Same as getSelectedDrawable, but the stroke is tinted black.
     */
    private fun getUnselectedDrawable(): Drawable? {
        val itemUnselected = ContextCompat.getDrawable(context!!, R.drawable.background_blueberry_purchase_unselected)
        ColorFilterHelper.colorifyBackgroundStroke(itemUnselected, Color.BLACK)
        return itemUnselected
    }

    /**
     * Repeats the price-visibility rule from fillViews so the total stays in step after the
     * services change.
     */
    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        totalPrice.isVisible = !Utils.isEmpty(menuController.appConfigStorage().availableCurrencies())
        if (totalPrice.isVisible) {
            totalPrice.text = presenter.getBlueberryTotalPrice(calendarItem)
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_blueberry

    /**
     * Hands the totals to the Blueberry payment panel unchanged.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {

        val TAG: String = "BlueberryBookingConfirmFragment"

        /**
         * Stores the item and staff id under string-literal keys. Code that reads these arguments
         * must use the same keys.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            val fragment = BlueberryBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }

}
