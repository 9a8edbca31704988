/*
 * Profile screen variant that shows the user's name and avatar in a custom title layout beneath a
 * custom toolbar. On a received profile, it first stores the profile for the inherited message
 * button and then switches the view flipper to content. It finally sets the full name as the title
 * and loads the avatar into the title layout's own image view.
 */
package com.ralvevex.app6424.fragment.profile.userprofile

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.account.UserProfile
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceTitleLayout
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    override fun initToolbar() {
        ToolbarInitializer.initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes to the custom toolbar layout rather than to the plain toolbar.
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        getUserModel(userProfile)
        displayViewFlipperContentChild()

        substanceTitleLayout.setTitle(userProfile.fullName())
        val imageView = substanceTitleLayout.imageView
        initUserAvatar(imageView, userProfile.imageName())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_substance
    }

    companion object {

        /**
         * Sets the user id arguments that the base class reads; without them getBundleData throws.
         */
        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            val fragment = SubstanceUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }

}
