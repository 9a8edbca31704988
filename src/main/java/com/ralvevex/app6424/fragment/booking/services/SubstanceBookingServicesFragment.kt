/*
 * Shows a substance-styled list of booking services and, when a chosen service has additional
 * services, opens a panel fragment where extras can be picked. The panel reports back through
 * three listener interfaces that this fragment implements. Each extra toggle goes to the
 * presenter, the panel's next button dismisses it and opens the booking calendar with the
 * presenter's service id and extra ids, and collapsing the panel undoes the selection. The panel
 * is created in onViewCreated, so the click callbacks may only run after the view exists.
 */
package com.ralvevex.app6424.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(),
		SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
		SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener,
		SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

	private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

	/**
	 * Assigned in onViewCreated and used by the item click, next button and collapse handlers, so
	 * touching it before the view is created throws.
	 */
	private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		Timber.d("onViewCreated")
		ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)

		// A new panel is built each time the view is created, and this fragment registers as all
		// three of its listeners so every panel event is routed back here.
		additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
		additionalServicePanelFragment.setOnNextButtonClickListener(this)
		additionalServicePanelFragment.setOnAdditionalServiceClickListener(this)
		additionalServicePanelFragment.setOnPanelCollapsedListener(this)
	}

	override fun recyclerAdapter(): SubstanceBookingServiceAdapter = SubstanceBookingServiceAdapter(menuController, this)

	override fun setToolbarTitle(title: String) = substanceToolbar.setTitle(title)

	/**
	 * Only services with a non-empty additionalServices list open the panel; the base handler runs
	 * afterwards in both cases.
	 */
	override fun onBookingServiceItemClick(bookingService: BookingService, position: Int) {
		if (!bookingService.additionalServices.isEmpty()) {
			// Extras picked for a previously selected service are cleared before the panel is
			// shown for this one.
			presenter.clearAdditionalServices()

			val activity = menuController.activity
			additionalServicePanelFragment.show(activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
			additionalServicePanelFragment.setAdditionalServices(bookingService.additionalServices)
		}
		super.onBookingServiceItemClick(bookingService, position)
	}

	/**
	 * The panel is dismissed first, then presenter.serviceId and presenter.additionalServiceIds
	 * are handed to the calendar screen.
	 */
	override fun onBookingServiceNextButtonClicked() {
		additionalServicePanelFragment.dismiss()
		menuController.navigationController.goBookingCalendar(presenter.serviceId, presenter.additionalServiceIds)
	}

	override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
		presenter.additionalServiceItemClick(additionalServiceId, isAdd)
	}

	/**
	 * A collapsed panel counts as a cancel: the extras are cleared, serviceId is set to -1 and
	 * every row in the list is unselected.
	 */
	override fun onPanelCollapsed() {
		Timber.d("onPanelCollapsed")
		presenter.clearAdditionalServices()
		presenter.serviceId = -1
		recyclerAdapter.unSelectAll()
	}

	override fun getLayoutRes(): Int {
		return R.layout.fragment_booking_service_substance
	}

	companion object {

		fun newInstance(categoryId: Int): SubstanceBookingServicesFragment {
			val fragment = SubstanceBookingServicesFragment()
			val bundle = Bundle()
			// The category id goes into the arguments bundle under the key "EXTRA_CATEGORY_ID",
			// and Android restores this bundle when the fragment is recreated.
			bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
			fragment.arguments = bundle
			return fragment
		}
	}
}
