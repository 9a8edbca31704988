/*
 * Profile screen variant with a collapsing toolbar, a background image, a round photo and a name
 * field. When the profile arrives, it switches the view flipper to its content child and sets the
 * background drawable. It then stores the profile for the inherited message button and shows the
 * avatar and full name.
 */
package com.ralvevex.app6424.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.account.UserProfile
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView: ImageView by view(R.id.background_image)

    private val photoView: CircleImageView by view(R.id.photo)

    private val userNameView: TextView by view(R.id.user_name)

    override fun initToolbar() {
        ToolbarInitializer.initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName())
        userNameView.text = userProfile.fullName()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_blueberry
    }

    companion object {

        /**
         * Creates the fragment with its user id in the arguments; without these arguments
         * getBundleData would throw.
         */
        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }

    }

}
