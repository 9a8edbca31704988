/*
 * Substance-styled booking calendar screen that builds on the base calendar fragment. It adds its
 * own toolbar, button background, spacing and adapters for staff, recommended dates, dates and
 * times, and sends user clicks to the presenter. The presenter holds the selected date position
 * and the selected time item. Picking a staff member, a date or a recommended date clears the
 * chosen time in both the times adapter and the presenter, so a time left over from an earlier
 * choice is never kept. Changing month first selects the first date and then asks the presenter to
 * move.
 */
package com.ralvevex.app6424.fragment.booking.calendar.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app6424.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app6424.model.booking.CalendarItem
import com.ralvevex.app6424.model.booking.RecommendedDate
import com.ralvevex.app6424.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.recommendeddate.SubstanceRecommendedDateAdapter
import com.ralvevex.app6424.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app6424.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app6424.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

import org.joda.time.LocalDateTime

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    /**
     * Assigned only in initTimesRecycler, which does not call super; any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bookingTimesAdapter: SubstanceBookingTimeAdapter
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)
    private val arrowLeft: ImageView by view(R.id.calendar_arrow_left)
    private val arrowRight: ImageView by view(R.id.calendar_arrow_right)
    private val containerRecyclerDates: LinearLayout by view(R.id.container_recyclers_dates)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // The button background is built from the brand gradient, so it follows the same colour as
        // the toolbar styling.
        nextButton.background = resources.substanceButtonBg(menuController.brandGradient)
    }

    /**
     * Hands this fragment to the presenter as its view, together with the shared menuController
     * and the ids it receives.
     */
    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>):
            SubstanceBookingCalendarPresenter =
            SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter =
            SubstanceBookingStaffAdapter(menuController, this)

    override fun getRecommendedDatesAdapter(): SubstanceRecommendedDateAdapter =
            SubstanceRecommendedDateAdapter(menuController, this)

    override fun getDatesAdapter(): SubstanceBookingDateAdapter = SubstanceBookingDateAdapter(this)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only for a single service: an empty list shows it, while a list
        // such as [3] hides it.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        // Keeps the base setup and only adds Substance spacing between date cells.
        recyclerDates.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    /**
     * Replaces the base setup completely, so the time strip gets a horizontal LinearLayoutManager
     * and its own adapter here.
     */
    override fun initTimesRecycler() {
        recyclerTimes.setHasFixedSize(true)
        recyclerTimes.addItemDecoration(BookingSubstanceSpaceItemDecoration(recyclerTimes.context))
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        recyclerTimes.layoutManager = layoutManager
        bookingTimesAdapter = SubstanceBookingTimeAdapter(this)
        recyclerTimes.adapter = bookingTimesAdapter
    }

    override fun initListeners() {
        super.initListeners()

        // Switching month first resets the selection to the first date
        arrowLeft.setOnClickListener {
            // Selecting position 0 is only valid when the date strip has items; an empty strip
            // skips the reset and still changes month.
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowLeftClicked()
        }

        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    override fun setMonthDates(dates: List<LocalDateTime>) {
        // An empty list leaves the container and the previous dates unchanged.
        if (!dates.isEmpty()) {
            containerRecyclerDates.setVisible(true)
            bookingDatesAdapter.setDates(dates)
            // Scrolls the strip back to the start so that a new month opens at its first date.
            recyclerDates.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }

    override fun onBookingStaffItemClick(staffId: Int, position: Int) {
        super.onBookingStaffItemClick(staffId, position)
        // A time chosen for the previous staff member is dropped in both the adapter and the
        // presenter.
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
    }

    override fun onRecommendedDateItemClick(recommendedDate: RecommendedDate, position: Int) {
        super.onRecommendedDateItemClick(recommendedDate, position)
        // Turns the recommended date into its index in the date strip and reuses the normal
        // date-click path, so the same clearing applies.
        onBookingDateClick(bookingDatesAdapter.getItemPositionByValue(recommendedDate.date))
    }

    /**
     * The presenter gets the cleared time and the new position before onBookingDateClicked runs,
     * so it acts on the current state.
     */
    override fun onBookingDateClick(position: Int) {
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.setSelectedCalendarItem(null)
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    override fun onBookingTimeClick(calendarItem: CalendarItem, position: Int) {
        bookingTimesAdapter.selectItem(position)
        // The chosen time is stored in the presenter, so a later date or staff click can clear it.
        presenter.setSelectedCalendarItem(calendarItem)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_substance

    companion object {

        /**
         * Built from the class's simple name.
         */
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName!!

        /**
         * Stores the ids under fixed keys, which must match the keys used when the arguments are
         * read. The list is copied into an ArrayList because putIntegerArrayList only accepts that
         * type.
         */
        fun newInstance(serviceId: Int, additionalServiceIds: List<Int>):
                SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS",
                    ArrayList(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
