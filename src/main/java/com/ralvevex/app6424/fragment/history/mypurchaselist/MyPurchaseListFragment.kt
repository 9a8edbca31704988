/*
 * Shows the user's purchases in a paged list with pull-to-refresh. Creating the view registers the
 * fragment on the event bus, sets up the refresh layout and the recycler, creates the presenter
 * and asks for the first page. Further pages come from the scroll listener through
 * isNeedToLoadMore and loadMoreItems, which ask with isPagination true. The presenter answers with
 * a page, a deleted id or an error, and isLoading and isLast decide whether another page may be
 * requested. Deletions arrive as bus events, go to the presenter, and on success the row is
 * removed and another bus event is posted.
 */
package com.ralvevex.app6424.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.eventbus.TryAgainEvent
import com.ralvevex.app6424.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app6424.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app6424.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app6424.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    /**
     * Set in onAttach by casting the host context, so attaching to an activity that does not
     * implement MenuController throws; getLayoutResId needs it already set.
     */
    private lateinit var menuController: MenuController

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var presenter: MyPurchaseListContract.Presenter
    private val root: LinearLayout by view(R.id.root)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refreshLayout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)
    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    /**
     * True from getPurchasesPaginationInfo until a page or an error arrives, so the scroll
     * listener cannot start a second load meanwhile.
     */
    private var isLoading = false
    /**
     * Copied from each page's isLast flag.
     */
    private var isLast = false

    override fun getLayoutResId(): Int = menuController.mainTemplate.myPurchaseListFragmentLayoutId

    override fun getPresenter(): MyPurchaseListContract.Presenter = presenter

    /**
     * Example: isLast false and isLoading true gives false, so no extra page is requested while
     * one is in flight.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() = getPurchasesPaginationInfo(true)

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        EventBus.getDefault().register(this)

        initRefreshLayout()
        initRecycler()

        // Built after initRecycler, so recyclerAdapter is set before any callback uses it. The
        // first load is sent directly, so unlike getPurchasesPaginationInfo it neither shows the
        // spinner nor sets isLoading.
        presenter = MyPurchaseListPresenter(this, menuController.requestManager)
        presenter.requestMyPurchasesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout {
        refreshLayout.setColorSchemeColors(menuController.brandColor)

        // A pull asks for the first page again; with isPagination false the presenter clears its
        // cursor.
        refreshLayout.setOnRefreshListener {
            getPurchasesPaginationInfo(false)
        }

        return refreshLayout
    }

    private fun initRecycler(): RecyclerView {
        val context = recycler.context
        // Throws if the recycler has no context.
        val boundaryDrawable = ContextCompat.getDrawable(context!!, R.drawable.recycler_profile_line_divider)
        recycler.addItemDecoration(LineDividerItemDecorator(boundaryDrawable))

        val linearLayoutManager = LinearLayoutManager(activity)
        recycler.layoutManager = linearLayoutManager

        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter

        // The listener is given this fragment, which supplies isNeedToLoadMore and loadMoreItems.
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(linearLayoutManager, this))

        return recycler
    }

    /**
     * Shared by pull-to-refresh with false and by load-more with true.
     */
    private fun getPurchasesPaginationInfo(isPagination: Boolean) {
        presenter.requestMyPurchasesPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onViewCreated, so each created view registers once.
        EventBus.getDefault().unregister(this)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // An empty later page still updates isLast, so a final empty page stops further loads.
        isLast = response.isLast

        val purchases = response.data
        // Null or empty data on a first page hides the whole card and leaves the adapter's items
        // untouched.
        if (purchases != null && purchases.isNotEmpty()) {
            card.setVisible(true)
            recyclerAdapter.updatePurchases(purchases, isPagination)
        } else if (!isPagination) {
            card.setVisible(false)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")

        // The flags are cleared only while the spinner shows, as it does after
        // getPurchasesPaginationInfo; a failed delete with no spinner leaves them as they are.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }

        // The snackbar action only posts TryAgainEvent on the bus and starts no request here.
        ShowErrorSnackbarHelper.showSnackbar(root, errorId, errorMsg, View.OnClickListener {
            EventBus.getDefault().post(TryAgainEvent())
        })
    }

    /**
     * Delivered on the main thread; only the id of the purchase in the event goes to the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteReceived(event: PurchaseDeleteEvent) {
        Timber.d("onPurchaseDeleteReceived")
        presenter.requestDeletePurchase(event.purchase().id)
    }

    override fun onPurchaseDeleted(purchaseId: Int) {
        Timber.d("onPurchaseDeleted, $purchaseId")

        // Other bus subscribers are told before the row leaves the adapter.
        EventBus.getDefault().post(PurchaseDeletedEvent())

        recyclerAdapter.deletePurchase(purchaseId)
    }

    companion object {
        fun newInstance() : MyPurchaseListFragment {
            return MyPurchaseListFragment()
        }
    }
}
