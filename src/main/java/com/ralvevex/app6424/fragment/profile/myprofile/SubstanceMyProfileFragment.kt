/*
 * Shows the profile screen in the substance style. The substance toolbar layout takes the title.
 * onMyProfileReceived puts the profile's name, location and avatar into the title layout, then
 * runs the same recycler and view pager setup as the blueberry fragment. Log-out goes through the
 * options menu rather than a button, and there is no edit-profile action or app bar animation.
 */
package com.ralvevex.app6424.fragment.profile.myprofile

import android.view.MenuItem
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceTitleLayout
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun getLayoutId() = R.layout.fragment_my_profile_substance

    override val menuId: Int
        get() = R.menu.menu_fragment_profile_substance

    override fun initToolbar() {
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * The title goes to the substance toolbar layout rather than the toolbar passed to
     * initSubstanceToolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        // The avatar is loaded into the title layout's own image view, since this layout has no
        // separate photo view.
        initUserAvatar(substanceTitleLayout.imageView, appProfile.imageName)
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    /**
     * Handles only the logout item: it logs out, goes home and returns true to consume the event.
     * Other items fall through to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_logout -> {
                with(menuController.navigationController) {
                    goLogOut()
                    goHomePage()
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * focusTab is stored in the arguments bundle built by getArgumentsBundle.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
