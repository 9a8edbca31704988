/*
 * Shows a bottom sheet with a horizontal list of additional services and a next button, and relays
 * their events to listeners set by the caller. The caller creates it with newInstance, passes the
 * services through setAdditionalServices, which stores them in the arguments, and sets the three
 * listeners before showing it. onAttach takes the MenuController from the activity. onViewCreated
 * then builds the adapter, styles the button with the brand gradient and loads the services from
 * the arguments with every item unselected. Item taps, next-button taps and dismissal are each
 * forwarded only when the matching listener has been set.
 */
package com.ralvevex.app6424.fragment.booking.services

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.AdditionalService
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.BaseAdditionalServiceAdapter
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.SubstanceAdditionalServiceAdapter
import com.ralvevex.app6424.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app6424.util.CastHelper
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.stylefactory.substanceButtonBg

import timber.log.Timber

class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment(),
        BaseAdditionalServiceAdapter.OnAdditionalServiceItemClickListener {

    interface OnBookingServiceNextButtonClickListener {
        /**
         * Panel's "next button" click
         */
        fun onBookingServiceNextButtonClicked()
    }

    /**
     * Same signature as the adapter listener this panel implements, so
     * onAdditionalServiceItemClick can pass its arguments straight through.
     */
    interface OnAdditionalServiceItemClickListener {
        /**
         * Additional service item click
         */
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        /**
         * Panel collapsed or dismissed
         */
        fun onPanelCollapsed()
    }

    companion object {

        private const val EXTRA_ADDITIONAL_SERVICES = "EXTRA_ADDITIONAL_SERVICES"

        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.getSimpleName()!!

        fun newInstance(): SubstanceBookingAdditionalServicesPanelFragment = SubstanceBookingAdditionalServicesPanelFragment()
    }

    private val recyclerAdditionalServices by view<RecyclerView>(R.id.recycler_additional_services)

    private val nextButton by view<Button>(R.id.next_button)

    /**
     * Set through their setters before the panel is shown. A panel restored by the system has
     * none, and its events are then ignored.
     */
    private lateinit var onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener

    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener

    private lateinit var onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener

    /**
     * Created in initAdditionalRecyclerView, so it is only usable once onViewCreated has run.
     */
    private lateinit var additionalRecyclerAdapter: SubstanceAdditionalServiceAdapter

    /**
     * Set in onAttach, which the lifecycle runs before onViewCreated needs it for the adapter and
     * the button background.
     */
    private lateinit var menuController: MenuController

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.d("onAttach")
        menuController = CastHelper.castActivity(activity, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment system adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the adapter calls below, since it creates additionalRecyclerAdapter.
        initAdditionalRecyclerView()

        nextButton.background = substanceButtonBg(nextButton.resources, menuController.getBrandGradient())
        nextButton.setOnClickListener {

            if (::onBookingServiceNextButtonClickListener.isInitialized) {
                onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClicked()
            }
        }

        // Requires setAdditionalServices to have been called before the view is created; without
        // arguments the !! throws.
        additionalRecyclerAdapter.setAdditionalServices(arguments!!.getParcelableArrayList(EXTRA_ADDITIONAL_SERVICES))
        // Every newly created view starts with all items unselected.
        additionalRecyclerAdapter.unSelectAll()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)

        // Runs on every dismissal, whatever closed the sheet, once a listener has been set.
        if (::onPanelCollapsedListener.isInitialized) {
            onPanelCollapsedListener.onPanelCollapsed()
        }
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        Timber.d("onAdditionalServiceItemClick")
        if (::onAdditionalServiceItemClickListener.isInitialized) {
            onAdditionalServiceItemClickListener.onAdditionalServiceItemClick(additionalServiceId, isAdd)
        }
    }

    private fun initAdditionalRecyclerView() {
        // Lets RecyclerView skip resizing itself when items change, since its size does not depend
        // on the adapter contents.
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context,
                LinearLayoutManager.HORIZONTAL, false)
        // The panel itself is the adapter's click listener, so taps come back through
        // onAdditionalServiceItemClick.
        additionalRecyclerAdapter = SubstanceAdditionalServiceAdapter(menuController, this)
        recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        recyclerAdditionalServices.adapter = additionalRecyclerAdapter
    }

    fun setOnNextButtonClickListener(onBookingServiceNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onBookingServiceNextButtonClickListener = onBookingServiceNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceItemClickListener = onAdditionalServiceItemClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    fun setAdditionalServices(additionalServices: List<AdditionalService>) {
        val bundle = Bundle()
        // The list must be an ArrayList at runtime because it is cast, not copied; any other List
        // type throws ClassCastException here. Replacing the arguments discards anything set
        // before, so call this before the panel is shown.
        bundle.putParcelableArrayList(EXTRA_ADDITIONAL_SERVICES, additionalServices as ArrayList<AdditionalService>)
        arguments = bundle
    }
}
