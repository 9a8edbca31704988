/*
 * Defines the contract between a user profile screen and its presenter: the presenter fetches a
 * profile by user id, and the view receives the loaded profile.
 */
package com.ralvevex.app6424.fragment.profile.userprofile

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.profile.BaseProfileView
import com.ralvevex.app6424.model.account.UserProfile

interface BaseUserProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onUserProfileReceived(userProfile: UserProfile)

    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestUserProfile(userId: Int)
    }

}
