/*
 * Contract for the user's own profile screen: the view gets an AppProfile and drawer behavior,
 * while the presenter supplies a title and starts the profile request.
 */
package com.ralvevex.app6424.fragment.profile.myprofile

import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.fragment.profile.BaseProfileView
import com.ralvevex.app6424.model.account.AppProfile

interface BaseMyProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getTitle(): String
        abstract fun requestMyProfile()
    }
}
