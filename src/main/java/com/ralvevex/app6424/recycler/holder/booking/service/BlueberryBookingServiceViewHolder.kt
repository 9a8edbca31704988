/*
 * Binds a Blueberry booking service row that expands to show additional services and a next button
 * when selected. Each bind rebuilds the horizontal additional-services list with a fresh adapter
 * and animates the container open or shut. It then runs the shared fillData, which also passes the
 * additional services to the adapter. initRecyclerView has to run before fillData, because
 * fillData reads the lateinit adapter. The next button takes the brand color and forwards clicks
 * to the supplied listener.
 */
package com.ralvevex.app6424.recycler.holder.booking.service

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.BookingService
import com.ralvevex.app6424.model.shop.productdetails.price.Price
import com.ralvevex.app6424.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.BaseAdditionalServiceAdapter
import com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice.BlueberryAdditionalServiceAdapter
import com.ralvevex.app6424.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app6424.util.ColorButtonHelper
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

class BlueberryBookingServiceViewHolder(
        override val root: View,
        override val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: BaseAdditionalServiceAdapter.OnAdditionalServiceItemClickListener,
        private val onBookingServiceNextButtonClickListener: BlueberryBookingServiceAdapter.OnBookingServiceNextButtonClickListener
) : BaseBookingServiceViewHolder(root, menuController) {

    private val additionalServicesContainer: LinearLayout by view(R.id.container_additional_services)

    private val recyclerAdditionalServices: RecyclerView by view(R.id.recycler_additional_services)

    private val nextBtn: Button by view(R.id.next_button)

    /**
     * This is assigned in initRecyclerView on every bind, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: BlueberryAdditionalServiceAdapter

    /**
     * Tracks the spacing decoration for each holder. RecyclerView keeps decorations across
     * rebinds, so each extra decoration would add its spacing again.
     */
    private var isSpaceDecorationAdded = false

    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)
        ColorButtonHelper.setColorSimpleButton(menuController.getBrandColor(), nextBtn)
        // Replaces the click listener on each bind, so a recycled button calls only this listener.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener.onBookingServiceNextButtonClick() }
    }

    /**
     * Duration comes first and is joined to the price by a slash. For example, duration text D and
     * price text P give "D/P".
     */
    override fun getPriceDurationString(prices: List<Price>, duration: Int): String {
        return "${getFormattedDuration(duration)}/${getFormattedPrice(prices)}"
    }

    override fun fillData(bookingService: BookingService) {
        super.fillData(bookingService)
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        // A fixed size lets RecyclerView skip re-measuring the list itself when the adapter's
        // contents change.
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager =
                LinearLayoutManager(
                        recyclerAdditionalServices.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                )
        recyclerAdapter = BlueberryAdditionalServiceAdapter(
                menuController,
                onAdditionalServiceItemClickListener
        )
        if (!isSpaceDecorationAdded) {
            recyclerAdditionalServices.addItemDecoration(
                    HorizontalSpaceItemDecoration(recyclerAdditionalServices.context)
            )
            isSpaceDecorationAdded = true
        }
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scales the container's height to 1 when the row is selected and to 0 otherwise. The
        // visibility switch is applied when the animation starts.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }

    companion object {
        private const val HIDE_SCALE_VALUE = 0.0F
        private const val SHOW_SCALE_VALUE = 1.0F
    }
}
