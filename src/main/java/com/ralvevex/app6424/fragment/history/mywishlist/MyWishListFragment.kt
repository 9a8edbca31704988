/*
 * Shows the user's wish list as a paged, pull-to-refresh list and deletes a wish after the user
 * confirms. onViewCreated registers on the event bus, sets up the refresh layout and the recycler,
 * creates the presenter and asks for the first page. Further pages go through loadMoreItems only
 * while isLast and isLoading are both false. The presenter's callbacks clear the loading state and
 * then fill or hide the list. A WishDeleteEvent from the bus opens a confirmation dialog, and a
 * successful delete removes the row and posts WishDeletedEvent.
 */
package com.ralvevex.app6424.fragment.history.mywishlist

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.annotation.StringRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.eventbus.TryAgainEvent
import com.ralvevex.app6424.model.eventbus.profile.WishDeleteEvent
import com.ralvevex.app6424.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app6424.model.history.WishModel
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.history.MyWishListAdapter
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper
import com.ralvevex.app6424.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.showSuccessToast
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyWishListFragment :
        BasePaginationListFragment(), MyWishListContract.View {
    private val recycler: RecyclerView by view(R.id.wishRecycler)

    private val root: FrameLayout by view(R.id.container)
    private lateinit var presenter: MyWishListContract.Presenter
    /**
     * Returns the lateinit field, so calling this before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    override fun getPresenter() = presenter

    /**
     * Reads menuController, which is set in onAttach, so the layout can only be resolved after
     * attachment.
     */
    override fun getLayoutResId() = menuController.getMainTemplate().myWishListFragmentLayoutId

    private lateinit var menuController: MenuController
    private lateinit var recyclerAdapter: MyWishListAdapter
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipeRefreshLayout)

    /**
     * Copied from each successful response; once it is true, isNeedToLoadMore stays false until a
     * response reports more pages.
     */
    private var isLast: Boolean = false

    /**
     * True from a request until its success or error callback, so scrolling cannot start
     * overlapping page loads.
     */
    private var isLoading: Boolean = false

    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() {
        getWishesPaginationInfo(true)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView, so bus events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()

        val wishListView: MyWishListContract.View = this
        presenter = MyWishListPresenter(wishListView, menuController.getRequestManager())
        // The first load goes straight to the presenter, so unlike getWishesPaginationInfo it does
        // not show the spinner or set isLoading.
        presenter.requestWishesPaginationInfo(false)
    }

    private fun initRefreshLayout(): SwipeRefreshLayout =
        refreshLayout.apply {
            setColorSchemeColors(menuController.getBrandColor())
            setOnRefreshListener { getWishesPaginationInfo(false) }
        }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(activity)
        // The template may return no decoration, in which case none is added.
        menuController.getMainTemplate().getMyWishListItemDecoration(recycler.context)?.let {
            recycler.addItemDecoration(it)
        }
        recycler.layoutManager = layoutManager
        recyclerAdapter = MyWishListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this))
    }

    /**
     * isPagination false restarts from the first page, because the presenter then clears its
     * cursor; the flags are set before any result can arrive.
     */
    private fun getWishesPaginationInfo(isPagination: Boolean) {
        presenter.requestWishesPaginationInfo(isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        Timber.d("onDestroyView")
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onProductRemovedFromWishList(model: WishModel) {
        showSuccessToast(R.string.PRODUCT_REMOVED_FROM_WISH)
        // Posts WishDeletedEvent, a different type from the WishDeleteEvent this fragment
        // receives.
        EventBus.getDefault().post(WishDeletedEvent())
        recyclerAdapter.deleteProductFromWishList(model)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // Loading is reset only when the spinner is showing, which is the case for every request
        // started by getWishesPaginationInfo.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
            isLoading = false
        }
        ShowErrorSnackbarHelper.showSnackbar(
            root,
            errorId,
            errorMsg,
            View.OnClickListener { EventBus.getDefault().post(TryAgainEvent()) }
        )
    }

    override fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean) {
        Timber.d("onWishListPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        // Null or empty data hides the list unless it is a further page. Only a non-empty page reaches the adapter.
        isLast = response.isLast
        response.data?.let {
            if (it.isNotEmpty()) {
                recycler.setVisible(true)
                recyclerAdapter.updateWishList(it, isPagination)
                // Returning here skips the hide below; for example, an empty first page hides the
                // list, while an empty second page leaves the shown rows in place.
                return
            }
        }
        if (!isPagination) recycler.setVisible(false)
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly in the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleteEventReceived(event: WishDeleteEvent) {
        ConfirmationDialogBuilder(context, menuController)
            .setTitle(R.string.CONFIRMATION)
            .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_WISH)
            .setNegativeButton(R.string.CANCEL, ConfirmationDialogBuilder.OnButtonClickListener { it.dismiss() })
            .setPositiveButton(R.string.DELETE, object : ConfirmationDialogBuilder.OnButtonClickListener {
                override fun onClick(dialog: Dialog) {
                    dialog.dismiss()
                    // The dialog is dismissed first; the wish is removed from the list only after
                    // the server confirms, in onProductRemovedFromWishList.
                    presenter.requestDeleteFromWishList(event.getWish())
                }
            })
            .show()
    }

    companion object {

        /**
         * Takes no arguments, because all the data is fetched by the presenter after the view is
         * created.
         */
        fun newInstance(): MyWishListFragment {
            return MyWishListFragment()
        }
    }
}
