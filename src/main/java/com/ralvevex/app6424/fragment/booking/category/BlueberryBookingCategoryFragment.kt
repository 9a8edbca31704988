/*
 * Gives the booking category screen the Blueberry style. Loading, refreshing and the list all come
 * from BaseBookingCategoryFragment, and this class only supplies the Blueberry layout and adapter
 * and a toolbar with a styled status bar.
 */
package com.ralvevex.app6424.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.adapter.booking.category.BlueberryBookingCategoryAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

import timber.log.Timber

class BlueberryBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar by view<View>(R.id.blueberry_status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super, so menuController is already set and the base views are in place
        // before the toolbar and status bar are styled.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun recyclerAdapter(): BlueberryBookingCategoryAdapter {
        return BlueberryBookingCategoryAdapter(menuController)
    }

    override fun setToolbarTitle(title: String) {
        // Called from the base onResume with either the server title or the fallback string.
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_category_blueberry
    }

    companion object {

        private val TAG = "BlueberryBookingCategoryFragment"

        fun newInstance() = BlueberryBookingCategoryFragment()
    }
}
