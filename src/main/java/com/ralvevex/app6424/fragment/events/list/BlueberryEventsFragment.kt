/*
 * An events-list screen in the blueberry style. It plugs its own layout, toolbar and status-bar
 * styling, spaced list rows and a BlueberryEventAdapter into the shared BaseEventsFragment through
 * overrides. Each step calls super before adding its own styling.
 */
package com.ralvevex.app6424.fragment.events.list

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.recycler.adapter.event.list.BlueberryEventAdapter
import com.ralvevex.app6424.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

class BlueberryEventsFragment : BaseEventsFragment() {

    companion object {
        /**
         * Fully qualified class name, so it differs from SubstanceEventsFragment.TAG.
         */
        val TAG = BlueberryEventsFragment::class.java.name

        fun newInstance(): BlueberryEventsFragment {
            return BlueberryEventsFragment()
        }
    }

    /**
     * Status bar view from this fragment's layout. It is styled together with the toolbar in
     * onViewCreated.
     */
    private val statusBar by view<View>(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so that menuController and toolbar are used only after
        // the base setup has run.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        // Titles go on the plain toolbar here, while the substance variant sets them on its own
        // toolbar layout.
        toolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // The spacing decoration is added after the base recycler setup, so every row gets the
        // extra vertical gap.
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(context))
    }

    override fun getLayoutRes() = R.layout.fragment_events_blueberry

    /**
     * Passes the five arguments straight through and narrows the return type to
     * BlueberryEventAdapter.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): BlueberryEventAdapter
            = BlueberryEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
}
