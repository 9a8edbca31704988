/*
 * Base fragment for an addon screen. Once the view exists, it reads a page id from its arguments,
 * builds an AddonPresenter and asks it for the app pages. The presenter answers through
 * onAddonRequestSuccess or onAddonRequestError, which switch the ViewFlipper; on success, a
 * ViewPager gets one PageFragment per tab. Section ids arrive over the default EventBus and
 * collect in shareList, which the share button sends along with the typed email. Subclasses supply
 * the layout, toolbar setup, title rendering and a placeholder image.
 */
package com.ralvevex.app6424.fragment.addon

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.adapter.PagesViewPagerAdapter
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.addon.page.PageFragment
import com.ralvevex.app6424.model.addon.AppPageModel
import com.ralvevex.app6424.model.addon.PageEmailModel
import com.ralvevex.app6424.model.addon.PageType
import com.ralvevex.app6424.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.SoftKeyboardUtils
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.util.toast.showToast
import com.ralvevex.app6424.util.toast.ToastType
import com.ralvevex.app6424.util.validation.EmailValidator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    companion object {
        @JvmStatic val TAG = "BaseAddonFragment"
        @JvmStatic val PAGE_ID_EXTRA = "PAGE_ID_EXTRA"

        /**
         * Child indices of viewFlipper. Child 0 is never selected here, so whatever the layout
         * shows first stays visible until the first response arrives.
         */
        private const val CONTENT_AVAILABLE_CHILD = 2
        private const val NO_ITEMS_CHILD = 1
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)

    private val tabLayout: TabLayout by view(R.id.tabs)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)
    private val pagesViewPager: ViewPager by view(R.id.pages_view_pager)
    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)
    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)
    private val shareEmailEt: EditText by view(R.id.share_email_et)

    /**
     * Section ids picked for sharing, filled only by onAddSectionToShareListEvent. add does not
     * check for an existing id, and remove drops only the first match.
     */
    private val shareList: MutableList<Int> = mutableListOf()

    protected lateinit var presenter: AddonContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var emailValidator: EmailValidator

    /**
     * Stays -1 until onViewCreated reads the argument; onResume passes it to the presenter to look
     * up the title.
     */
    private var pageId = -1

    private val defaultToolbarTitle: String by lazy { getString(R.string.LABEL_ADDONS) }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        Timber.d("onAttach")
        // Throws ClassCastException if the host is not a MenuController. This must run before
        // onViewCreated, which hands menuController to the presenter.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy rather than following the view, so section
        // events are collected even while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getPresenter(): BasePresenter = presenter

    @LayoutRes
    abstract fun getLayoutRes() : Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Needs arguments set, as newInstance in subclasses does, or !! throws. A missing key
        // yields 0.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)

        // A new presenter is built on every view creation. getPresenter and onResume would fail on
        // the lateinit before this line has run.
        presenter = AddonPresenter(this, menuController, pageId)

        emailValidator = EmailValidator(shareEmailEt)

        initToolbar()
        initSwipeRefresh()

        sharePageBtn.setOnClickListener {
            if (isCanShare()) {
                presenter.sendSharingEmail(PageEmailModel(shareEmailEt.text.toString(), shareList))
            }
        }

        // Initial load; pull-to-refresh repeats the same request through onRefresh.
        presenter.requestAppPages()
    }

    /**
     * Returns false with an info toast when no section is selected; otherwise the email
     * validator's isValid decides.
     */
    private fun isCanShare(): Boolean {
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }
        if (emailValidator.isValid().not()) {
            return false
        }
        return true
    }

    abstract fun initToolbar()

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    private fun initSwipeRefresh() {
        with(refreshLayout) {
            setColorSchemeColors(menuController.getBrandColor())
            // The fragment itself is the listener, so a swipe calls onRefresh.
            setOnRefreshListener(this@BaseAddonFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        var title = presenter.getTitle(pageId)
        // Falls back to the addons label when the presenter has no title for this page.
        if (Utils.isEmpty(title)) {
            title = defaultToolbarTitle
        }
        setToolbarTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Resets the refresh spinner so it is not left running when the fragment comes back.
        with(refreshLayout) {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        // Swipe refresh stays enabled after an error, so the user can pull to retry.
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(model: AppPageModel) {
        // After the first success, swipe refresh is disabled and onRefresh can no longer be
        // triggered by the user.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD

        initContent(model)
    }

    private fun initContent(model: AppPageModel) {
        initViewPager(model)
    }

    abstract fun setToolbarTitle(title: String)

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        showToast(context!!, getString(R.string.SHARE_SUCCESS), ToastType.SUCCESS)
        // A successful send empties the email field and the selection, then notifies the adapter
        // of the change.
        shareEmailEt.text.clear()

        shareList.clear()
        pagesViewPager.adapter?.notifyDataSetChanged()

        SoftKeyboardUtils.hideKeyboard(menuController.getActivity() as Activity, shareEmailEt)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(model: AppPageModel) {
        Timber.v(model.toString())

        val adapter = PagesViewPagerAdapter(childFragmentManager)

        // The share bar appears only when the model allows email sharing, tinted with the brand
        // gradient.
        if (model.shareByEmail) {
            sharePageContainer.setVisible(true)
            ColorFilterHelper.colorifyBackgroundGradientView(sharePageBtn, menuController.getBrandGradient())
        } else {
            sharePageContainer.setVisible(false)
        }

        // TABS adds one page per tab, passing the tab item along for its title. ONE_PAGE hides the
        // tabs and uses only tabs[0], which throws if the list is empty.
        when (model.viewType) {
            PageType.TABS -> {
                for (item in model.tabs) {
                    adapter.addFragment(PageFragment.newInstance(item.id, model.shareByEmail), item)
                }
            }
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                adapter.addFragment(PageFragment.newInstance(model.tabs[0].id, model.shareByEmail), null)
            }
        }

        // A new adapter replaces any earlier one each time a success response arrives.
        pagesViewPager.adapter = adapter

        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        // A checked event adds the section id; an unchecked one removes it, so the list mirrors
        // the pages' selections.
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }

    abstract fun getDefaultImage(): Int

}
