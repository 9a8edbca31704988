/*
 * Presenter for the add-on screen, bound to one pageId that is fixed at construction. Each request
 * goes through the menu controller's request manager with an inline ResponseSubscriber. The
 * subscription is registered through addSubscription, and each success or error is forwarded to
 * the matching view callback. Titles come from the menu config storage instead of the network.
 */
package com.ralvevex.app6424.fragment.addon

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.component.network.RequestManager
import com.ralvevex.app6424.component.network.ResponseSubscriber
import com.ralvevex.app6424.component.network.RetrofitException
import com.ralvevex.app6424.model.addon.AppPageModel
import com.ralvevex.app6424.model.addon.PageEmailModel
import okhttp3.ResponseBody
import timber.log.Timber

class AddonPresenter(
    private val view: AddonContract.View,
    private val menuController: MenuController,
    private val pageId: Int
) : AddonContract.Presenter() {

    /**
     * Set only in the success branch of requestAppPages, so reading it before a successful load
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appPage: AppPageModel
    private val requestManager: RequestManager = menuController.requestManager

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        addSubscription(requestManager
                .getAppPages(pageId, object : ResponseSubscriber<AppPageModel>() {
                    override fun onSuccess(response: AppPageModel) {
                        Timber.d("requestAppPages, onSuccess")
                        appPage = response
                        view.onAddonRequestSuccess(response)
                    }

                    // The view receives only the extracted errorId and errorMsg, and the
                    // RetrofitException itself is just ignored.
                    override fun onError(error: RetrofitException, errorId: Int?, errorMsg: String?) {
                        Timber.e("requestAppPages, onError")
                        view.onAddonRequestError(errorId, errorMsg)
                    }
                }))
    }

    /**
     * Looks up the title for the passed pageId, which may differ from the page this presenter
     * loads.
     */
    override fun getTitle(pageId: Int): String = menuController.menuConfigStorage().findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addSubscription(requestManager
                .sendSharePage(pageEmailModel, object : ResponseSubscriber<ResponseBody?>() {
                    override fun onSuccess(response: ResponseBody?) {
                        view.onSharePageSuccess()
                    }

                    override fun onError(exception: RetrofitException?, errorId: Int?, errorMsg: String?) {
                        view.onSharePageFail(errorId, errorMsg)
                    }
                }))
    }
}
