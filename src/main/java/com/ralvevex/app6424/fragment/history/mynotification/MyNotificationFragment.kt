/*
 * Shows notifications as a vertical list with dividers inside a card. The host activity has to be
 * a MenuController: it supplies the request manager to the presenter and is handed to the adapter.
 * onViewCreated builds the list, creates the presenter and asks it for data.
 * onNotificationReceived then either fills the adapter and shows the card, or hides the card.
 */
package com.ralvevex.app6424.fragment.history.mynotification

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.model.account.MyNotificationModel
import com.ralvevex.app6424.recycler.adapter.notification.ProfileNotificationAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import timber.log.Timber

class MyNotificationFragment : BaseFragment(), MyNotificationContract.View {

    companion object {

        fun newInstance(): MyNotificationFragment {
            return MyNotificationFragment()
        }
    }

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyNotificationContract.Presenter
    private lateinit var recyclerAdapter: ProfileNotificationAdapter

    override fun getPresenter(): MyNotificationContract.Presenter {
        return presenter
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws ClassCastException;
        // onViewCreated needs it later for the adapter and the presenter.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_recycler_layout_blueberry, container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!,
                R.drawable.recycler_profile_line_divider)))
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recyclerAdapter = ProfileNotificationAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The presenter exists only from this line on, so getPresenter called before onViewCreated
        // throws UninitializedPropertyAccessException. The adapter is assigned above because
        // MyNotificationPresenter answers inside requestMyNotificationList.
        presenter = MyNotificationPresenter(this, menuController.requestManager)
        presenter.requestMyNotificationList()
    }

    override fun onNotificationReceived(notifications: List<MyNotificationModel>) {
        // An empty list hides the whole card and leaves the adapter untouched, so any items set
        // earlier stay in it.
        if (!notifications.isEmpty()) {
            card.setVisible(true)
            recyclerAdapter.setNotification(notifications)
        } else {
            card.setVisible(false)
        }
    }
}
