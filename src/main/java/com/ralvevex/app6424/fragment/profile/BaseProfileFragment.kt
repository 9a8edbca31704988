/*
 * Base for profile screens: inflates a subclass-chosen layout, takes its MenuController from the
 * host context and, once the view exists, runs subclass hooks to read arguments, set up the
 * toolbar, create the presenter and request data. On each resume a subclass fills title before it
 * is shown. Failed requests switch the flipper to a no-data page with a retry snackbar, and
 * subclasses switch to the content page themselves.
 */
package com.ralvevex.app6424.fragment.profile

import android.content.Context
import android.os.Bundle
import android.support.annotation.CallSuper
import android.support.annotation.LayoutRes
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.base.fragment.BaseFragment
import com.ralvevex.app6424.util.ShowErrorSnackbarHelper
import com.ralvevex.app6424.util.extension.android.view
import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {
    companion object {
        /**
         * Child indices inside profile_view_flipper, so the layout must place the no-data and
         * content pages at these positions.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }

    protected lateinit var title: String
    protected val toolbar: Toolbar by view(com.google.android.gms.R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    protected lateinit var menuController: MenuController

    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)

    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement MenuController, otherwise this cast throws ClassCastException on
        // attach.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Order matters: arguments are read before the toolbar and presenter are built, and the
        // presenter exists before data is requested.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()

    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // getTitle_2 has to assign title, because reading the lateinit property before that throws
        // UninitializedPropertyAccessException.
        getTitle_2()
        setToolbarTitle(title)
    }

    override fun onProfileRequestError(errorId: Int?, errorMsg: String?) {
        displayViewFlipperNoDataChild()
        // Retry calls requestProfileData again, and the no-data page stays until a subclass shows
        // content.
        ShowErrorSnackbarHelper.showSnackbar(contentContainer, errorId, errorMsg, object : View.OnClickListener {
            override fun onClick(view: View?) {
                requestProfileData()
            }
        })
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        // Delegates to the downloader held by the host, passing two placeholder drawables along
        // with the target view.
        menuController.imageDownloader.downloadArtyGeekImage(
                imageName,
                R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image,
                imageView)
    }

    protected abstract fun getBundleData()

    protected abstract fun initToolbar()

    protected abstract fun getTitle_2()

    protected abstract fun setToolbarTitle(title: String)

    protected abstract fun requestProfileData()

    protected abstract fun initPresenter()
}
