package com.ralvevex.app6424.fragment.history.myappointmentinfo

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.PriceFormatter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

/**
 * Substance layout: the toolbar sits in a gradient toolbar layout, and deposit and discount are
 * bare amounts under the layout's own captions.
 */
class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutId = R.layout.fragment_my_appointment_info_substance

    override val drawableDividerId = R.drawable.recycler_profile_line_divider_substance

    override val depositAmountText: String
        get() = PriceFormatter.format(appointment.currency, appointment.deposit)!!

    override val discountAmountText: String
        get() = PriceFormatter.format(appointment.currency, appointment.discount)!!

    override fun initToolbar() {
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The title shows on the gradient layout, not on the toolbar inside it.
        substanceToolbar.setTitle(getString(R.string.APPOINTMENTS))
    }

    companion object {
        @JvmStatic
        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            return SubstanceMyAppointmentInfoFragment().apply {
                arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            }
        }
    }
}
