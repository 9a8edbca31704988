/*
 * Shows a profile screen with a collapsing toolbar. initToolbar wires the toolbar and an app bar
 * offset listener. onMyProfileReceived takes a loaded AppProfile, fills the header views, runs the
 * list and pager setup inherited from BaseMyProfileFragment, and binds the log-out and edit
 * buttons. The offset listener and animatePhotoContainer share isPhotoHidden, so the photo scales
 * out and the menu item appears only once each time the offset crosses PROFILE_ANIMATION_OFFSET.
 */
package com.ralvevex.app6424.fragment.profile.myprofile

import android.support.design.widget.AppBarLayout
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainer: FrameLayout by view(R.id.photo_container)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)
    private val backgroundView: ImageView by view(R.id.background_image)
    private val userLocation: TextView by view(R.id.user_location)
    private val userDataLayout: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileButton: View by view(R.id.logout_profile_button)
    private val editProfileButton: View by view(R.id.edit_profile_button)

    /**
     * True while the photo is scaled to zero and the menu item is shown, so the offset listener
     * acts only when the state must change.
     */
    private var isPhotoHidden: Boolean = false

    override fun getLayoutId() = R.layout.fragment_my_profile_blueberry

    override val menuId: Int
        get() = R.menu.menu_fragment_profile_blueberry

    override fun initToolbar() {
        ToolbarInitializer.initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses.
        // For example, -400 with the photo shown scales the photo to 0 and shows the menu item,
        // and a later -300 scales it back to 1 and hides the item. Offsets between crossings start
        // no animation.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            if (offset < PROFILE_ANIMATION_OFFSET && isPhotoHidden.not()) {
                animatePhotoContainer(0f, true)
            } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                animatePhotoContainer(1f, false)
            }
        })
    }

    /**
     * One flag drives both the menu item and isPhotoHidden, so hiding the photo (scale 0) always
     * goes with showing the menu item.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainer.animate().scaleX(scaleValue).scaleY(scaleValue).start()
        menuItem.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        userDataLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoView, appProfile.imageName)
        userNameView.text = appProfile.fullName
        userLocation.text = getLocation(appProfile)
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
        // Logs out first, then navigates to the home page.
        logOutProfileButton.setOnClickListener {
            with(menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }
        editProfileButton.setOnClickListener { menuController.navigationController.goEditProfile() }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        // Loads the profile's background image into backgroundView, with
        // background_profile_toolbar passed as the drawable resource for the call.
        menuController.imageDownloader
                .downloadArtyGeekImage(appProfile.backgroundImage, R.drawable.background_profile_toolbar, backgroundView)
    }

    companion object {

        // App bar offset below which the profile photo is hidden
        private const val PROFILE_ANIMATION_OFFSET = -370

        /**
         * focusTab goes into the arguments bundle from getArgumentsBundle, so the value survives
         * when the system recreates the fragment.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
