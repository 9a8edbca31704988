/*
 * Declares the screen contract for the about-us page: a presenter that fetches app details by id
 * and records that the app was shared, and a view that receives the fetch result or an error code
 * and message.
 */
package com.ralvevex.app6424.fragment.about.aboutus

import android.support.design.widget.AppBarLayout
import com.ralvevex.app6424.base.fragment.BasePresenter
import com.ralvevex.app6424.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app6424.model.about.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback

interface BaseAboutUsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppDetails(appId: Int)

        abstract fun setAppSharedTrue()
    }

    /**
     * Besides the detail callbacks, a view must also handle map readiness, app bar offset changes
     * and the drawer option hook, so one fragment can serve all four roles.
     */
    interface View : OnMapReadyCallback, AppBarLayout.OnOffsetChangedListener, OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)

        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }
}
