/*
 * Shows the profile from the presenter's requestMyProfile call as a horizontal strip of category
 * tabs above a non-swipeable pager whose pages list feeds, purchases, appointments and wishes.
 * Subclasses must call createViewPagerAdapter and initRecycler before initAdapters, and
 * initAdapters before initViewPager, because each step reads adapters or the addedTabs mapping
 * that the earlier steps set up. addedTabs turns the category asked for in the arguments bundle
 * into a page index, even when app settings leave some categories out. Between onStart and onStop,
 * deletion events from EventBus lower the matching tab counter, and a retry event requests the
 * profile again.
 */
package com.ralvevex.app6424.fragment.profile.myprofile

import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.MenuRes
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils

import com.ralvevex.app6424.R
import com.ralvevex.app6424.adapter.DefaultViewPagerAdapter
import com.ralvevex.app6424.fragment.history.myappointmentlist.MyAppointmentListFragment
import com.ralvevex.app6424.fragment.history.myfeedlist.MyFeedListFragment
import com.ralvevex.app6424.fragment.history.mypurchaselist.MyPurchaseListFragment
import com.ralvevex.app6424.fragment.history.mywishlist.MyWishListFragment
import com.ralvevex.app6424.fragment.profile.BaseProfileFragment
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.model.eventbus.TryAgainEvent
import com.ralvevex.app6424.model.eventbus.feed.FeedDeletedEvent
import com.ralvevex.app6424.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app6424.model.eventbus.shop.WishDeletedEvent
import com.ralvevex.app6424.recycler.adapter.profile.ProfileTabAdapter
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.NonSwipeableViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseMyProfileFragment : BaseProfileFragment(), BaseMyProfileContract.View {

    /**
     * Assigned only in initPresenter; reading it, or calling getPresenter, before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: BaseMyProfileContract.Presenter
    override fun getPresenter() = presenter

    private lateinit var viewPagerAdapter: DefaultViewPagerAdapter
    private lateinit var recyclerAdapter: ProfileTabAdapter

    /**
     * Holds a category constant such as TAB_WISHES, not a page index; initViewPager converts it
     * through addedTabs.
     */
    private var focusedTab: Int = 0
    /**
     * Category constant of each page in pager order, e.g. with shop off and booking on it holds
     * [0, 2, 3].
     */
    private val addedTabs = mutableListOf<Int>()
    /**
     * Set in onCreateOptionsMenu from the inflated menu, so the menuId resource is expected to
     * contain menu_item_edit.
     */
    protected lateinit var menuItem: MenuItem

    internal val viewPager: NonSwipeableViewPager by view(R.id.viewpager)
    private val tabRecycler: RecyclerView by view(R.id.tab_recycler)

    @get:MenuRes
    abstract val menuId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment gets no onCreateOptionsMenu or onOptionsItemSelected calls.
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()
        // Events are delivered only while the fragment is started, so the counter handlers never
        // run on a stopped fragment.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")

        inflater.inflate(menuId, menu)
        menuItem = menu.findItem(R.id.menu_item_edit)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun isDrawerEnabled() = true

    override fun getBundleData() {
        // Throws if the fragment was created without arguments; build them with
        // getArgumentsBundle. A missing key reads as 0, which is TAB_FEEDS.
        val bundle = arguments!!
        focusedTab = bundle.getInt(FOCUSED_TAB_EXTRA)
    }

    override fun initPresenter() {
        presenter = BaseMyProfilePresenter(this, menuController, menuController.requestManager)
    }

    override fun requestProfileData() {
        presenter.requestMyProfile()
    }

    override fun getTitle_2() {
        // Falls back to the MY_ACCOUNT string when the configured title is null or empty.
        val title = presenter.getTitle().takeIfNotNullNorEmpty() ?: getString(R.string.MY_ACCOUNT)
        this.title = title
    }

    protected fun getLocation(appProfile: AppProfile): String {
        return appProfile.address?.address().takeIfNotNullNorEmpty() ?: getString(R.string.NO_LOCATION)
    }

    protected fun initRecycler(appProfile: AppProfile) {
        // The clicked position is used directly as the pager page index, so the adapter's
        // categories must stay in the same order as the pages.
        recyclerAdapter = ProfileTabAdapter(menuController, appProfile, { position ->
            viewPager.setCurrentItem(position)
            tabRecycler.smoothScrollToPosition(position)
        })
        tabRecycler.layoutManager = LinearLayoutManager(tabRecycler.context, LinearLayoutManager.HORIZONTAL, false)
        tabRecycler.adapter = recyclerAdapter
    }

    protected fun createViewPagerAdapter() {
        viewPagerAdapter = DefaultViewPagerAdapter(childFragmentManager)
        // Clearing the mapping along with the fresh pager adapter keeps a rebuild from leaving
        // stale category entries.
        addedTabs.clear()
    }

    protected fun initAdapters() {
        val settings = menuController.appConfigStorage().appSettings()

        // Feeds and wishes are always added; purchases and appointments only when the settings
        // enable them, keeping this fixed order.
        addDataToAdapters(TAB_FEEDS, MyFeedListFragment.newInstance())
        if (settings.isShopAvailable) {
            addDataToAdapters(TAB_PURCHASES, MyPurchaseListFragment.newInstance())
        }
        if (settings.isBookingAvailable) {
            addDataToAdapters(TAB_APPOINTMENTS, MyAppointmentListFragment.newInstance())
        }
        addDataToAdapters(TAB_WISHES, MyWishListFragment.newInstance())
    }

    private fun addDataToAdapters(tabPosition: Int, fragment: Fragment) {
        // The tab strip, the pager and addedTabs are appended together so that one index refers to
        // the same category in all three.
        recyclerAdapter.addCategory(tabPosition)
        viewPagerAdapter.addFragment(fragment)
        addedTabs.add(tabPosition)
    }

    protected fun initViewPager(): NonSwipeableViewPager {
        viewPager.adapter = viewPagerAdapter
        animateViewPagerAndRecycler()
        // Opens the page of the requested category, falling back to page 0 when no page was
        // added for that category.
        val focusedPage = addedTabs.indexOf(focusedTab)
        // With addedTabs [0, 1, 3] and focusedTab TAB_WISHES, indexOf gives 2; with
        // TAB_APPOINTMENTS it gives -1, so page 0 opens.
        viewPager.setCurrentItem(if (focusedPage >= 0) focusedPage else DEFAULT_FOCUSED_TAB, true)
        return viewPager
    }

    private fun animateViewPagerAndRecycler() {
        // The strip slides in over 400 ms; the pager starts 100 ms later and slides up over 300
        // ms.
        val tabAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_left)
        tabAnim.duration = TAB_ANIMATION_DURATION_MS
        tabRecycler.visibility = View.VISIBLE
        tabRecycler.startAnimation(tabAnim)

        val viewPagerAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        viewPagerAnim.duration = VIEW_PAGER_ANIMATION_DURATION_MS
        viewPagerAnim.startOffset = VIEW_PAGER_ANIMATION_START_OFFSET_MS
        viewPager.visibility = View.VISIBLE
        viewPager.startAnimation(viewPagerAnim)
    }

    /**
     * Overrides must call super so that the edit item still opens the edit-profile screen.
     */
    @CallSuper
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_item_edit) {
            menuController.navigationController.goEditProfile()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeletedPostReceived(event: FeedDeletedEvent) {
        Timber.d("onDeletedPostReceived")
        // Counters are keyed by category constant, not by page position.
        recyclerAdapter.decreaseCounter(TAB_FEEDS)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleted(event: PurchaseDeletedEvent) {
        Timber.d("onPurchaseDeleted")
        recyclerAdapter.decreaseCounter(TAB_PURCHASES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishDeleted(event: WishDeletedEvent) {
        Timber.d("onWishDeleted")
        recyclerAdapter.decreaseCounter(TAB_WISHES)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTryAgainEventReceived(event: TryAgainEvent) {
        Timber.d("onTryAgainEventReceived")
        // Repeats the same profile request used for the first load.
        presenter.requestMyProfile()
    }

    companion object {
        val TAG = BaseMyProfileFragment::class.java.simpleName

        private const val FOCUSED_TAB_EXTRA = "FOCUSED_TAB_EXTRA"

        private const val DEFAULT_FOCUSED_TAB = 0
        private const val TAB_ANIMATION_DURATION_MS = 400L
        private const val VIEW_PAGER_ANIMATION_DURATION_MS = 300L
        private const val VIEW_PAGER_ANIMATION_START_OFFSET_MS = 100L

        const val TAB_FEEDS = 0
        const val TAB_PURCHASES = 1
        const val TAB_APPOINTMENTS = 2
        const val TAB_WISHES = 3

        /**
         * The value should be one of the TAB_* constants; a category that has no page opens page
         * 0.
         */
        fun getArgumentsBundle(focusedTab: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(FOCUSED_TAB_EXTRA, focusedTab)
            return bundle
        }
    }

}
