/*
 * MVP contract for the add-on page screen. The view gets the results of loading the app page and
 * of sending a share email, and it also acts as a swipe-to-refresh listener and drawer option
 * handler. The presenter starts those requests and resolves titles.
 */
package com.ralvevex.app6424.fragment.addon

import android.support.v4.widget.SwipeRefreshLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.addon.AppPageModel
import com.ralvevex.app6424.model.addon.PageEmailModel

interface AddonContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        /**
         * errorId and errorMsg are both nullable, so a view must cope with either one being
         * absent.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg: String?)

        fun onAddonRequestSuccess(model: AppPageModel)

        fun onSharePageSuccess()

        fun onSharePageFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppPages()

        abstract fun getTitle(pageId: Int): String

        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
    }
}
