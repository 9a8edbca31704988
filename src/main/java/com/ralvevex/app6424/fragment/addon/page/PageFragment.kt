/*
 * Shows one tab's sections as a paged vertical list. When the view is created it builds the
 * presenter, then sets up the recycler with spacing, dividers and the base class scroll listener.
 * After that it asks for the first page with no last section id. Each response replaces the stored
 * pagination response and goes to the adapter with its pagination flag. When isNeedToLoadMore
 * reports true, loadMoreItems requests the page after the last loaded section. The isLoading flag
 * is shared between these checks and both presenter callbacks, so no further page is requested
 * while one is in flight.
 */
package com.ralvevex.app6424.fragment.addon.page

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.BasePaginationListFragment
import com.ralvevex.app6424.model.PaginationResponse
import com.ralvevex.app6424.model.addon.TabSectionsItem
import com.ralvevex.app6424.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app6424.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app6424.recycler.decoration.BottomSpacesItemDecoration
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    private val sectionsRecyclerView: RecyclerView by view(R.id.sections_recycler_view)

    /**
     * Read from the arguments in requestSectionList and reused for every later page request.
     */
    private var tabId = 0
    private var isLoading = false
    private lateinit var presenter: PagePresenter
    private lateinit var menuController: MenuController
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    /**
     * Holds the latest page from the server. isNeedToLoadMore and loadMoreItems read it, so they
     * must not run before the first success response, or lateinit access throws.
     */
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>

    companion object {

        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val fragment = PageFragment()
            val bundle = Bundle()
            bundle.putInt(TAB_ITEM_ID_ARG, tabId)
            bundle.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun getLayoutResId() = R.layout.fragment_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hosting activity must implement MenuController, or this cast throws a
        // ClassCastException.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initRecycler and requestSectionList, because the adapter setup uses the
        // same menu controller and the first request goes through the presenter.
        presenter = PagePresenter(this, menuController)

        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId,null, false)
    }

    private fun initRecycler() {

        // If the arguments are missing, this is false.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false

        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRecyclerView.adapter = sectionRecyclerAdapter
        sectionsRecyclerView.layoutManager = sectionsRecyclerLayoutManager
        sectionsRecyclerView.addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this))

        val recyclerItemPadding = sectionsRecyclerView.resources
                .getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
        sectionsRecyclerView.addItemDecoration(BottomSpacesItemDecoration(recyclerItemPadding))

        sectionsRecyclerView.addItemDecoration(DividerItemDecoration(sectionsRecyclerView.context, DividerItemDecoration.VERTICAL))
        // Keeps parent views from intercepting scroll and move gestures on the list
        sectionsRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView?, e: MotionEvent?) { }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) { }

            // Never consumes the event, so the list still scrolls normally; it only sets the
            // disallow flag on move or scroll actions.
            override fun onInterceptTouchEvent(rv: RecyclerView?, e: MotionEvent?): Boolean {
                if (e != null && e.action == MotionEvent.ACTION_SCROLL || (e != null && e.action == MotionEvent.ACTION_MOVE)) {
                    sectionsRecyclerView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        // Clears the guard set by loadMoreItems. A first-page response arrives with it already
        // false.
        if (isLoading) isLoading = false
        this.sectionsPaginationResponse = sections
        // pagination is false for the initial request and true for requests from loadMoreItems, so
        // the adapter can tell a first page from a later one.
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getPresenter() : PagePresenter = presenter

    override fun isNeedToLoadMore(): Boolean {
        // Positions are zero-based, so adding one gives a count. With 20 items and the last one
        // fully visible, position 19 gives 20, which equals itemCount and triggers a load if no
        // request is running and the page is not the last. If no item is fully visible, the call
        // returns -1, which gives 0.
        val visibleItemCount = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val totalItemCount = sectionRecyclerAdapter.itemCount

        if (!isLoading && !sectionsPaginationResponse.isLast && visibleItemCount == totalItemCount) {
            return true
        }
        return false
    }

    override fun loadMoreItems() {
        // Set before the request so repeated scroll callbacks don't start duplicate page loads;
        // getSectionsSuccess and getSectionsFail clear it.
        isLoading = true
        // The last loaded section's id is the cursor for the next page. This needs the stored page
        // to hold at least one section, since last() throws on an empty list.
        presenter.getSections(tabId,sectionsPaginationResponse.data.last().id, true)
    }
}
