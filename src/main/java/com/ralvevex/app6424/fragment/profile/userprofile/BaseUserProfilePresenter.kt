/*
 * Loads a user profile over the network for a profile view and reports the outcome back. Each
 * request's subscription is handed to addSubscription on the base presenter. On success the
 * profile goes to the view, and on failure the error id and message are passed on.
 */
package com.ralvevex.app6424.fragment.profile.userprofile

import android.support.annotation.StringRes

import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.account.UserProfile

import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View, private val requestManager: RequestManager) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        this.addSubscription(this.requestManager.getUserProfile(userId, object : ResponseSubscriber<UserProfile>() {
            override fun onSuccess(userProfile: UserProfile?) {
                Timber.d("requestUserProfile, onSuccess")
                // A null body on success is dropped, so in that case the view gets neither
                // callback.
                if (userProfile != null) {
                    view.onUserProfileReceived(userProfile)
                }
            }

            override fun onError(exception: RetrofitException, @StringRes errorId: Int?, errorMsg: String?) {
                Timber.e("requestUserProfile, onError")
                view.onProfileRequestError(errorId, errorMsg)
            }
        }))
    }

}
