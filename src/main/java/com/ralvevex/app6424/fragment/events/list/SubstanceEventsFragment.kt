/*
 * An events-list screen in the substance style. It adds its own layout, a substance toolbar,
 * divider lines between rows and a SubstanceEventAdapter to the shared BaseEventsFragment. It
 * mirrors BlueberryEventsFragment but sets the title on the substance toolbar and has no
 * status-bar view.
 */
package com.ralvevex.app6424.fragment.events.list

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app6424.recycler.adapter.event.list.SubstanceEventAdapter
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceEventsFragment : BaseEventsFragment() {

    companion object {
        /**
         * Fully qualified class name, so it differs from BlueberryEventsFragment.TAG.
         */
        val TAG: String = SubstanceEventsFragment::class.java.name

        fun newInstance(): SubstanceEventsFragment {
            return SubstanceEventsFragment()
        }
    }

    /**
     * Public, unlike the blueberry status bar. It receives the title and is styled together with
     * the plain toolbar.
     */
    val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, then passes both the substance layout and the base
        // toolbar to the initializer.
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes on the substance toolbar layout rather than on the base toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun initRecycler() {
        super.initRecycler()
        // A vertical divider is drawn between rows after the base recycler setup has run.
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    override fun getLayoutRes() = R.layout.fragment_events_substance

    /**
     * Passes the five arguments straight through and narrows the return type to
     * SubstanceEventAdapter.
     */
    override fun getRecyclerAdapter(menuController: MenuController,
                                    onEventItemClickListener: BaseEventAdapter.OnEventItemClickListener,
                                    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                    onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener): SubstanceEventAdapter
            = SubstanceEventAdapter(menuController, onEventItemClickListener, onEventShareItemClickListener, onEventAttendItemClickListener, onEventLocationClickListener)
}
