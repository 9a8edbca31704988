/*
 * Loads the current profile through requestManager and passes either the profile or the error
 * message to the view, and supplies the screen title from the menu configuration entry of type
 * MY_ACCOUNT.
 */
package com.ralvevex.app6424.fragment.profile.myprofile

import android.support.annotation.StringRes

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.model.settings.NavigationItem

import timber.log.Timber

class BaseMyProfilePresenter(
        private val view: BaseMyProfileContract.View,
        private val menuController: MenuController,
        private val requestManager: RequestManager) : BaseMyProfileContract.Presenter() {

    /**
     * The fragment replaces an empty result with its own default title.
     */
    override fun getTitle(): String =
            menuController.menuConfigStorage().findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)

    override fun requestMyProfile() {
        Timber.d("requestMyProfile")
        // The subscription is handed to addSubscription, inherited from the contract's presenter
        // base.
        addSubscription(requestManager.getAppProfile(object : ResponseSubscriber<AppProfile>() {
            public override fun onSuccess(appProfile: AppProfile) {
                Timber.d("requestMyProfile, onSuccess")
                view.onMyProfileReceived(appProfile)
            }

            public override fun onError(exception: RetrofitException, @StringRes defaultErrorMsgId: Int?, errorMsg: String?) {
                Timber.e("requestMyProfile, onError")
                // Assumes errorMsg is non-null; a null value throws NullPointerException here
                // instead of reaching the view.
                view.onProfileRequestError(defaultErrorMsgId, errorMsg!!)
            }
        }))
    }

}
