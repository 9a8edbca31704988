/*
 * Shows an about-us screen: it requests app details through a presenter, then fills the
 * description, schedule, contact sections, social links, terms-of-use button and map from the
 * response. The host Context must implement MenuController, which supplies the config storage,
 * navigation, request manager and brand colour used throughout. onViewCreated builds the presenter
 * and adapters and sends the first request, swipe-to-refresh repeats it, and
 * onRequestAppDetailsSuccess stores appDetails and aboutUsHelper before the click handlers and
 * onMapReady read them. Subclasses supply the layout, title, app name, status view and app-bar
 * behaviour through abstract hooks, and share actions arrive as EventBus events.
 */
package com.ralvevex.app6424.fragment.about.aboutus

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app6424.model.about.AppDetailsModel
import com.ralvevex.app6424.model.about.ShopSchedule
import com.ralvevex.app6424.model.about.appdata.AppDataModel
import com.ralvevex.app6424.model.about.appdata.SectionType
import com.ralvevex.app6424.model.eventbus.ShareLinkEvent
import com.ralvevex.app6424.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app6424.model.settings.NavigationItem
import com.ralvevex.app6424.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app6424.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app6424.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app6424.util.AboutUsHelper
import com.ralvevex.app6424.util.BitmapUtils
import com.ralvevex.app6424.util.IntentUtils
import com.ralvevex.app6424.util.StringListAlertHelper
import com.ralvevex.app6424.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.util.extension.view.destroy
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener
import com.ralvevex.app6424.util.toast.showErrorToast
import com.ralvevex.app6424.view.PlaceholderView
import com.ralvevex.app6424.view.ScrollableMapView
import com.ralvevex.app6424.view.ScrollableWebView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.crashlytics.android.Crashlytics

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * getMapAsync(this) and the abstract onOffsetChanged override show that this class also acts as
 * the map-ready callback and the app-bar offset listener, besides receiving the presenter's
 * results.
 */
abstract class BaseAboutUsFragment : BaseFragment(),
        BaseAboutUsContract.View {

    /**
     * Lazy, so the first read in onResume fixes the title for the fragment's lifetime. It falls
     * back to the ABOUT_US string when the configured ABOUT item title is null or empty.
     */
    private val title: String by lazy {
        menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)?.takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }
    /**
     * Reading it touches appDetails, so it must not be read before a successful response assigns
     * that field. initTermsOfUseButton reads it only at that point.
     */
    private val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    /**
     * Zero means no id was passed in the arguments, and requestAppDetails then falls back to
     * menuController.appId().
     */
    private var appId: Int = 0
    /**
     * Assigned only on a non-null success response. Any handler that reads it earlier throws
     * UninitializedPropertyAccessException, and the same holds for appDetails.
     */
    private lateinit var aboutUsHelper: AboutUsHelper
    private lateinit var presenter: BaseAboutUsContract.Presenter
    private lateinit var appDetails: AppDetailsModel
    /**
     * On a load error it stops the page, replaces it with about:blank and shows an error toast. A
     * failure in stopLoading is logged to Crashlytics instead of thrown, so the blank page still
     * loads.
     */
    private val webClient by lazy {
        object : WebViewClient() {
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                try {
                    baiduMapWebView.stopLoading()
                } catch (e: Exception) {
                    Crashlytics.logException(e)
                }

                baiduMapWebView.loadUrl(ABOUT_BLANK_URL)
                context!!.showErrorToast(null, getString(R.string.ERROR_BAIDU_MAP_LOADING))
                super.onReceivedError(view, request, error)
            }
        }
    }
    private lateinit var appDataAdapter: AboutDataAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    /**
     * Set in onAttach by casting the host context, so a host that is not a MenuController fails
     * there with ClassCastException.
     */
    protected lateinit var menuController: MenuController

    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionView: TextView by view(R.id.app_description_tv)
    protected val businessTermsView: TextView by view(R.id.business_terms_tv)
    protected val statusView: TextView by view(R.id.status_tv)

    private val appDataRecycler: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRecycler: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRecycler: RecyclerView by view(R.id.social_links_recycler)

    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    internal val baiduMapWebView: ScrollableWebView by view(R.id.wv_baidu_map)
    private val mapContainer: FrameLayout by view(R.id.map_container)
    /**
     * Null before the first successful initGoogleMap and again after onDestroyView, so the
     * lifecycle forwards below skip the map outside that window.
     */
    private var mapView: ScrollableMapView? = null

    override fun getPresenter() = presenter

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the share item never appears.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group, so only the items this fragment inflates stay
        // visible.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            // let { true } drops the result of show() and reports the item as handled.
            R.id.menu_item_share ->
                ShareAppDialogFragment.newInstance(menuController.appConfigStorage().appSettings().sharedUrl)
                        .show(childFragmentManager, ShareAppDialogFragment.TAG).let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView, so the @Subscribe methods below receive events
        // only while the view exists.
        EventBus.getDefault().register(this)
        onViewInflated(view)

        // A new presenter is built each time the view is created, and requests made before this
        // line have no presenter to go to.
        presenter = BaseAboutUsPresenter(this, menuController.getRequestManager(), menuController.getMarketingPopupConfig())
        // The fragment must be created with getArgumentsBundle, because null arguments make the !!
        // throw.
        appId = arguments!!.getInt(APP_ID_EXTRA)

        swipeRefreshView.setColorSchemeColors(menuController.getBrandColor())
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }
        businessTermsView.setOnClickListener {
            val fileName = menuController.appConfigStorage().termsOfUserFileName()
            menuController.getNavigationController().goPdfView(fileName, businessTermsView.text.toString())
        }

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll horizontally, while the schedule and data lists use the vertical
        // default.
        initRecycler(socialLinksRecycler, socialLinksAdapter, RecyclerView.HORIZONTAL)
        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRecycler, scheduleAdapter)
        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRecycler, appDataAdapter)
        // The first load runs only after every adapter exists, because the success callback fills
        // all of them.
        requestAppDetails()
    }

    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>, orientation: Int = RecyclerView.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        // Nested scrolling is off, so the enclosing NestedScrollView scrolls the whole page
        // instead of each list scrolling on its own.
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // For example, arguments carrying 0 load menuController.appId(), while 42 loads app 42.
        presenter.requestAppDetails(if (appId != 0) appId else menuController.appId())
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setTitle(title)
        // MapView needs its host lifecycle forwarded to it, so resume, pause and destroy are
        // passed on whenever a map exists.
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
        mapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
        mapView?.onDestroy()
        // Clearing the reference makes the next initGoogleMap, after the view is recreated, run
        // onCreate on the new MapView.
        mapView = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The permission request comes only from a phone click, which needs appDetails, so
        // aboutUsHelper has been assigned by the time this result arrives.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun isDrawerEnabled() = true

    override fun onMapReady(googleMap: GoogleMap) {
        // Old markers are cleared first. Nothing more happens when there are no locations. Otherwise
        // the camera centres on the first location at DEFAULT_ZOOM_LEVEL (17), and every location
        // gets a marker.
        googleMap.clear()
        appDetails.locations()?.takeIf { it.isNotEmpty() }
                ?.run {
                    with(first().coordinates) {
                        googleMap.animateCamera(CameraUpdateFactory
                                .newLatLngZoom(LatLng(latitude, longitude), DEFAULT_ZOOM_LEVEL))
                    }
                    forEach { location ->
                        with(location.coordinates) {
                            googleMap.addMarker(MarkerOptions()
                                    .position(LatLng(latitude, longitude))
                                    .icon(BitmapUtils.bitmapDescriptorFromVector(context, R.drawable.ic_about_us_map_pin)))
                        }
                    }
                }
    }

    /**
     * A null body shows the placeholder. Otherwise appDetails and aboutUsHelper are assigned
     * first, because every init call below reads them.
     */
    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        when (appDetails) {
            null -> {
                swipeRefreshView.isRefreshing = false
                placeHolderView.setVisible(true)
                scrollView.setVisible(false)
            }
            else -> {
                scrollView.setVisible(true)
                placeHolderView.setVisible(false)
                swipeRefreshView.isRefreshing = false
                this.appDetails = appDetails
                aboutUsHelper = AboutUsHelper(appDetails)

                onAppDetailsReceived(appDetails)
                initAppName(appDetails.name())
                initAppDetailsList()
                initSchedule()
                initTermsOfUseButton()
                appDescriptionView.text = appDetails.description()
                socialLinksAdapter.addAll(appDetails.socialLinks)
                // The map comes last, since its callback onMapReady reads appDetails.locations().
                initGoogleMap()
            }
        }
    }

    /**
     * Hides the map container, shows the web view and loads a marker page for the first location
     * with JavaScript and DOM storage on, and load errors go to webClient.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initBaiduMap() {
        Timber.d("initBaiduMap")
        mapContainer.setVisible(false)
        baiduMapWebView.setVisible(true)

        baiduMapWebView.settings.javaScriptEnabled = true
        baiduMapWebView.settings.domStorageEnabled = true

        baiduMapWebView.webChromeClient = WebChromeClient()
        baiduMapWebView.webViewClient = webClient

        baiduMapWebView.loadUrl(baiduMarkerUrl())
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")

        // When the view is gone nothing happens. onCreate and onResume run once per MapView, but
        // getMapAsync runs on every success, so a refresh re-runs onMapReady, which clears and
        // redraws the markers.
        view?.let { rootView ->
            rootView.findViewById<ScrollableMapView>(R.id.map)
                    .also { mapView ->
                        if (this.mapView == null) {
                            // The fragment arguments are passed as the map's state bundle.
                            mapView.onCreate(arguments)
                            mapView.onResume()
                            this.mapView = mapView
                        }
                        mapView.getMapAsync(this)
                    }
        }
    }

    private fun initAppDetailsList() {
        // The three sections are added in a fixed order: location, phone, then email, and each
        // pairs a title, an icon, the helper's text and the SectionType that sectionClickHandler
        // switches on.
        appDataAdapter.addAll(mutableListOf(
                AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, aboutUsHelper.simpleLocations, SectionType.LOCATION),
                AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, aboutUsHelper.simplePhones, SectionType.PHONE),
                AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, aboutUsHelper.email, SectionType.EMAIL)))
    }

    /**
     * False when locations() is null or the first location has no coordinates.
     */
    private fun isFirstLocationAvailable() = appDetails.locations()?.first()?.coordinates != null

    /**
     * Uses the first location only and prints its coordinates with six decimals, so latitude 1.5
     * becomes 1.500000. It returns null when isFirstLocationAvailable is false.
     */
    private fun baiduMarkerUrl(): String? {
        return when {
            isFirstLocationAvailable() -> appDetails.locations()!!.first().run {
                String.format(Locale.getDefault(), "http://api.map.baidu.com/marker?location=%.6f,%.6f&title=%s&content=%s&output=html", coordinates.latitude, coordinates.longitude, appDetails.name(), address)
            }
            else -> null
        }
    }

    private fun initSchedule() {
        // One ShopSchedule drives both the day list and the status view, so both use the same time
        // offset.
        val shopSchedule = ShopSchedule(appDetails.timeOffsetInHours(), appDetails.dailySchedules())
        scheduleAdapter.addAll(shopSchedule.dailySchedules())
        initStatusView(shopSchedule)
    }

    private fun initTermsOfUseButton() {
        // The title is set before the check, and hideBusinessTerms then hides the view when the
        // configured terms file name is null or empty.
        businessTermsView.text = businessTermsTitle
        val termsOfUse = menuController.appConfigStorage().termsOfUse()
        if (termsOfUse.fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        // Only stops the spinner and shows a toast, so content from an earlier success stays on
        // screen.
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * For locations and phones, more than one entry opens a picker built from the helper's
     * strings, which passes the chosen string to the same handler, and exactly one entry goes
     * straight to the handler. A null or empty list does nothing, and an empty email is ignored.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = { section: SectionType ->
        when (section) {
            SectionType.LOCATION -> {
                appDetails.locations()?.run {
                    if (size > 1) {
                        StringListAlertHelper.showAlertDialog(context!!,
                                aboutUsHelper.simpleLocations,
                                locationClickHandler())
                    } else if (isNotEmpty()) {
                        locationClickHandler()(this[0].address)
                    }
                }
            }
            SectionType.PHONE -> {
                appDetails.phoneNumbers()?.run {
                    if (size > 1) {
                        StringListAlertHelper.showAlertDialog(context!!,
                                aboutUsHelper.simplePhones,
                                phoneNumberClickHandler())
                    } else if (isNotEmpty()) {
                        phoneNumberClickHandler()(this[0].phoneNumber())
                    }
                }
            }
            SectionType.EMAIL -> {
                appDetails.email()?.takeIfNotNullNorEmpty()
                        ?.let { email ->
                            IntentUtils.startSendingEmail(this, email)
                        }
            }
        }
    }

    /**
     * The helper gets the same DEFAULT_ZOOM_LEVEL used for the camera in onMapReady, plus this
     * fragment.
     */
    private fun locationClickHandler(): (String) -> Unit = {
        aboutUsHelper.handleLocationClick(it, DEFAULT_ZOOM_LEVEL, this)
    }

    /**
     * The call starts only when the helper reports that the permission was granted, and that
     * report may come later through onRequestPermissionsResult.
     */
    private fun phoneNumberClickHandler(): (String) -> Unit = { phoneNumber ->
        aboutUsHelper.requestCallPhonePermission(context!!, this, object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                IntentUtils.startCallPhone(this@BaseAboutUsFragment, phoneNumber)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        // Both share events mark the app as shared with the presenter before starting the share
        // intent.
        presenter.setAppSharedTrue()
        val shareConfig = menuController.appConfigStorage().appSettings().shareConfig
        IntentUtils.startShareTextIntent(context, shareConfig.app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        IntentUtils.startShareImageIntent(context, event.sharedBitmapUri)
    }

    /**
     * The layout must contain every id the view delegates above resolve, such as swipe_refresh,
     * map and wv_baidu_map.
     */
    @LayoutRes
    protected abstract fun getLayoutResId(): Int

    /**
     * Called before the presenter and adapters are created, so subclasses can bind their own views
     * here but must not use the presenter.
     */
    protected abstract fun onViewInflated(root: View)

    /**
     * Called after appDetails and aboutUsHelper are set, but before the base class fills the name,
     * lists, terms and map.
     */
    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    /**
     * Called on every onResume with the lazily resolved title.
     */
    protected abstract fun setTitle(title: String)

    protected abstract fun initAppName(name: String)

    /**
     * Called from initSchedule with the same ShopSchedule that filled the day list.
     */
    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    /**
     * Called only when the configured terms-of-use file name is null or empty.
     */
    protected abstract fun hideBusinessTerms()

    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    companion object {
        // Loaded into the web view after a load error, replacing the failed page.
        const val ABOUT_BLANK_URL = "about:blank"

        val TAG = "BaseAboutUsFragment"

        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        // Used both for the camera in onMapReady and for location clicks passed to the helper.
        const val DEFAULT_ZOOM_LEVEL = 17f

        // Builds the arguments this fragment requires, and an appId of 0 makes it fall back to
        // menuController.appId().
        fun getArgumentsBundle(appId: Int): Bundle = Bundle().apply {
            putInt(APP_ID_EXTRA, appId)
        }
    }
}
