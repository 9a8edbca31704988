/*
 * Gives the booking category screen the Substance style by supplying the Substance layout and
 * adapter. The title is shown in a custom SubstanceToolbarLayout set up alongside the standard
 * toolbar, and all loading and list behaviour comes from the base fragment.
 */
package com.ralvevex.app6424.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.adapter.booking.category.SubstanceBookingCategoryAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super, so menuController and both toolbar views are available.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun recyclerAdapter(): SubstanceBookingCategoryAdapter {
        return SubstanceBookingCategoryAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the Substance layout, not to the plain toolbar as in the Blueberry
        // variant.
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_category_substance

    companion object {
        fun newInstance() = SubstanceBookingCategoryFragment()
    }
}
