/*
 * Does the same fragment navigation as the DrawerLayout controller, but the menu is a
 * SlidingRootNav. closeMenu takes the place of closing the drawer, and the action bar uses a
 * SlidingActionBarController. Back handling adds a lifecycle check: the back stack is popped only
 * while the activity is RESUMED. Drawer picks that go on the back stack are still stored in
 * pendingFragmentRunnable, and the sliding menu is closed.
 */
package com.ralvevex.app6424.activity.menu.navigationcontroller

import android.arch.lifecycle.Lifecycle
import android.support.v4.app.Fragment
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.actionbarcontroller.SlidingActionBarController
import com.ralvevex.app6424.fragment.addon.BaseAddonFragment
import com.yarolegovich.slidingrootnav.SlidingRootNav
import timber.log.Timber

class SlidingNavigationControllerImpl constructor(
        activity: MenuActivity,
        drawer: DrawerLayout,
        private val mSlidingRoot: SlidingRootNav)
    : BaseNavigationController(activity, drawer) {

    /**
     * Any earlier controller is dropped and a new one is built, so calling this again rebinds to
     * the given toolbar.
     */
    override fun initActionBar(toolbar: Toolbar) {
        if (actionBarController != null) {
            actionBarController = null
        }
        actionBarController = SlidingActionBarController(
                activity, drawer, mSlidingRoot, toolbar,
                menuController.menuTemplate, this)
    }

    /**
     * An open sliding menu consumes back first, then the base handler gets a chance, before the
     * back stack is considered.
     */
    override fun onBackPressed(): Boolean {
        if (mSlidingRoot.isMenuOpened) {
            mSlidingRoot.closeMenu()
            return true
        }
        if (super.onBackPressed())
            return true
        // An empty back stack, or an activity that is not RESUMED, returns false, so nothing is
        // popped while the activity is paused or stopped.
        if (fragmentManager.backStackEntryCount == 0)
            return false
        val lifecycle = activity.lifecycle
        return if (lifecycle.currentState == Lifecycle.State.RESUMED) {
            fragmentManager.popBackStack()
            true
        } else {
            false
        }
    }

    /**
     * As in the drawer variant, checkIfExist receives addToBackStack. Only the deferred path skips
     * a visible duplicate, while addToBackStack false replaces at once without that check.
     */
    override fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable {
                replaceFragment(fragment, true, tag, addToBackStack)
            }
            mSlidingRoot.closeMenu()
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        // A visible BaseAddonFragment is still replaced. Other visible fragments are skipped only
        // when checkIfExist is true.
        if (currentFragment !is BaseAddonFragment &&
                currentFragment != null && currentFragment.isVisible && checkIfExist) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }
        executeReplaceFragment(fragment, addToBackStack, tag)
        mSlidingRoot.closeMenu()
    }

    /**
     * Here any visible fragment with the tag blocks the add, with no exception for addon
     * fragments.
     */
    override fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        if (currentFragment != null && currentFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }
        executeAddFragment(fragment, addToBackStack, tag)
        mSlidingRoot.closeMenu()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment,
                                               tag: String,
                                               sharedView: View,
                                               transitionName: String) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        if (currentFragment != null && currentFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            mSlidingRoot.closeMenu()
            return
        }
        // The menu is closed only when the change is skipped. After a transition it is left as it
        // was.
        executeReplaceFragmentWithTransition(fragment, tag, sharedView, transitionName)
    }
}
