/*
 * Shows the booking services list in the Blueberry style and routes its clicks to the presenter
 * and to navigation. It supplies the layout, adapter and toolbar title through overrides of its
 * base class. Additional-service taps update the presenter's selection, and the next button then
 * reads that selection to open the booking calendar.
 */
package com.ralvevex.app6424.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.BaseAdditionalServiceAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment(),
    BlueberryBookingServiceAdapter.OnBookingServiceNextButtonClickListener,
    BaseAdditionalServiceAdapter.OnAdditionalServiceItemClickListener {

    companion object {

        private val TAG = "BlueberryBookingServicesFragment"

        /**
         * Puts the category id in the arguments bundle, which Android keeps when it recreates the
         * fragment.
         */
        fun newInstance(categoryId: Int): BlueberryBookingServicesFragment {
            val fragment = BlueberryBookingServicesFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val statusBar: View by view(R.id.status_bar)

    /**
     * Passes this fragment for three listener parameters, so the adapter's next-button and
     * additional-service clicks arrive in the callbacks below.
     */
    override fun recyclerAdapter(): BlueberryBookingServiceAdapter {
        return BlueberryBookingServiceAdapter(menuController, this,
                this, this)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_blueberry

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Styles the inherited toolbar and this layout's status bar only after the base setup in
        // super has run.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onBookingServiceNextButtonClick() {
        Timber.d("onBookingServiceNextButtonClick")
        // The service id may still be NO_SERVICE_ID (-1) if it was never set, and the id list
        // handed over is the presenter's own mutable list rather than a copy.
        menuController.getNavigationController().goBookingCalendar(presenter.serviceId,
                presenter.additionalServiceIds)
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        Timber.d("onAdditionalServiceItemClick, additionalServiceId = $additionalServiceId")
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }
}
