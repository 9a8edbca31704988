/*
 * Shared base for user profile screens that reads a user id from its arguments, creates a
 * presenter to load that user's profile, and wires a send message button. Subclasses supply the
 * layout and the profile display, and they must pass the received profile to getUserModel. The
 * button's click handler reads that stored profile to open either the existing conversation or a
 * new chat room built from the profile.
 */
package com.ralvevex.app6424.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.ralvevex.app6424.R
import com.ralvevex.app6424.fragment.profile.BaseProfileFragment
import com.ralvevex.app6424.model.account.User
import com.ralvevex.app6424.model.account.UserProfile
import com.ralvevex.app6424.util.extension.android.view

import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private lateinit var presenter: BaseUserProfileContract.Presenter

    /**
     * Filled from the arguments by getBundleData and stays 0 until then.
     */
    private var userId: Int = 0

    /**
     * Set only through getUserModel; reading this lateinit field before then throws, so the button
     * works only after a profile has arrived.
     */
    private lateinit var userProfile: UserProfile

    private val sendMessageButton: Button by view(R.id.send_message_button)

    override fun getPresenter(): BaseUserProfileContract.Presenter {
        return this.presenter
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        menuController.mainTemplate.initButton(sendMessageButton, menuController)
        sendMessageButton.setOnClickListener {
            val navigationController = menuController.navigationController
            if (userProfile.hasConversation()) {
                navigationController.goExistedChatRoom(userProfile.conversation())
            } else {
                navigationController.goInitialChatRoom(User.fromUserProfile(userProfile))
            }
        }
    }

    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun getBundleData() {
        // Throws if the fragment has no arguments; the subclasses' newInstance supplies them
        // through getArgumentsBundle.
        this.userId = this.arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        val requestManager = menuController.requestManager
        this.presenter = BaseUserProfilePresenter(this, requestManager)
    }

    override fun requestProfileData() {
        this.presenter.requestUserProfile(this.userId)
    }

    override fun getTitle_2() {
        val string = this.getString(R.string.USER_ACCOUNT)
        this.title = string
    }

    companion object {
        val TAG = "BaseUserProfileFragment"
        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * Packs the id under the same key that getBundleData later reads it back from.
         */
        fun getArgumentsBundle(userId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(USER_ID_EXTRA, userId)
            return bundle
        }
    }

}
