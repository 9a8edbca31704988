/*
 * Shows the user's loyalty entries as a divided vertical list inside a card. The host context must
 * be a MenuController. It is captured in onAttach and later supplies the adapter and the
 * presenter's request manager. Once the view exists, the list is set up and the presenter is
 * created and asked for loyalties straight away; the results come back through onLoyaltyReceived.
 */
package com.ralvevex.app6424.fragment.history.myloyalty

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.model.account.MyLoyaltyModel
import com.ralvevex.app6424.recycler.adapter.loyalty.ProfileLoyaltyAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import timber.log.Timber

class MyLoyaltyFragment : BaseFragment(), MyLoyaltyContract.View {

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyLoyaltyContract.Presenter
    private lateinit var recyclerAdapter: ProfileLoyaltyAdapter
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.fragment_history_recycler)

    override fun getPresenter(): MyLoyaltyContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The cast throws if the host does not implement MenuController, so this fragment works
        // only inside such a host.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val context = recycler.context
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(activity)
        recyclerAdapter = ProfileLoyaltyAdapter(menuController)
        recycler.adapter = recyclerAdapter
        // The adapter is attached before the presenter is made, so results have somewhere to go.
        // getPresenter throws an uninitialized lateinit error if it is called before this line
        // runs.
        presenter = MyLoyaltyPresenter(this, menuController.requestManager)
        presenter.requestMyLoyaltyList()
    }

    override fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>) {
        // An empty list hides the whole card instead of showing an empty list, and the adapter
        // keeps whatever data it held before.
        if (loyalties.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setLoyalties(loyalties)
        } else {
            card.setVisible(false)
        }
    }

    companion object {

        /**
         * Takes no arguments, so no arguments bundle is set.
         */
        fun newInstance(): MyLoyaltyFragment {
            return MyLoyaltyFragment()
        }
    }
}
