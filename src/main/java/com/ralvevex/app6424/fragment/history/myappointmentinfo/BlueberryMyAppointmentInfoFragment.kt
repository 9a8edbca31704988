/*
 * Fills in the layout, divider, amount texts and toolbar setup that BaseMyAppointmentInfoFragment
 * leaves open, using that base class's appointment, toolbar and menuController.
 */
package com.ralvevex.app6424.fragment.history.myappointmentinfo

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

/**
 * Blueberry layout: a brand-coloured toolbar over a separate status bar view, and deposit and
 * discount shown with their labels.
 */
class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar: View by view(R.id.blueberry_status_bar)

    override val layoutId = R.layout.fragment_my_appointment_info_blueberry

    override val drawableDividerId = R.drawable.recycler_profile_line_divider_blueberry

    /**
     * This is the label, one space, then the deposit formatted in the appointment's currency.
     * getString needs the fragment attached, so read this only while it is.
     */
    override val depositAmountText: String
        get() = getString(R.string.BOOKING_DEPOSIT) + " " + PriceFormatter.format(appointment.currency, appointment.deposit)

    /**
     * The amount is a format argument of DISCOUNT_WITH_TEXT, so the string resource decides where
     * it goes, unlike the deposit's fixed label-then-amount order.
     */
    override val discountAmountText: String
        get() = getString(R.string.DISCOUNT_WITH_TEXT, PriceFormatter.format(appointment.currency, appointment.discount))

    override fun initToolbar() {
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    companion object {
        @JvmStatic
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            return BlueberryMyAppointmentInfoFragment().apply {
                // The appointment id travels in the arguments bundle, so it survives the system
                // recreating the fragment.
                arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            }
        }
    }
}
