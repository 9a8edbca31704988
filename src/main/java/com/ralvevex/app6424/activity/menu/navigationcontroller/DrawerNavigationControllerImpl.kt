/*
 * Runs fragment navigation for the menu activity when the menu is a DrawerLayout. The toolbar gets
 * a DrawerActionBarController. Fragment changes go through the base class's execute helpers and
 * are skipped when a fragment with the same tag is already visible. Each replace and add path
 * closes the drawer afterwards. Drawer picks that go on the back stack are stored in
 * pendingFragmentRunnable instead of running at once.
 */
package com.ralvevex.app6424.activity.menu.navigationcontroller

import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.View
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.actionbarcontroller.DrawerActionBarController
import com.ralvevex.app6424.fragment.addon.BaseAddonFragment
import timber.log.Timber

class DrawerNavigationControllerImpl constructor(activity: MenuActivity, drawer: DrawerLayout) :
        BaseNavigationController(activity, drawer) {

    /**
     * Any earlier controller is dropped and a new one is built for the given toolbar, so calling
     * this again rebinds to a new toolbar.
     */
    override fun initActionBar(toolbar: Toolbar) {
        if (actionBarController != null) {
            actionBarController = null
        }
        actionBarController = DrawerActionBarController(
                activity, drawer, toolbar,
                menuController.menuTemplate, this)
    }

    /**
     * Back is consumed in this order: an open drawer, then the base handler, then one back-stack
     * pop. Returning false leaves the key to the caller.
     */
    override fun onBackPressed(): Boolean {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
            return true
        }
        if (super.onBackPressed())
            return true
        if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    /**
     * checkIfExist receives addToBackStack. So the deferred path skips a visible duplicate, while
     * the immediate path, with addToBackStack false, replaces without that check and without a
     * back-stack entry.
     */
    override fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable {
                replaceFragment(fragment, true, tag, addToBackStack)
            }
            drawer.closeDrawers()
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    override fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        // A BaseAddonFragment under the tag is always replaced, even when visible. Any other
        // visible fragment is skipped only when checkIfExist is true.
        if (currentFragment !is BaseAddonFragment &&
                currentFragment != null && currentFragment.isVisible && checkIfExist) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }
        executeReplaceFragment(fragment, addToBackStack, tag)
        drawer.closeDrawers()
    }

    /**
     * Unlike replaceFragment, any visible fragment with this tag blocks the add, whatever its
     * type.
     */
    override fun addFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        if (currentFragment != null && currentFragment.isVisible) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }
        executeAddFragment(fragment, addToBackStack, tag)
        drawer.closeDrawers()
    }

    override fun replaceFragmentWithTransition(fragment: Fragment,
                                               tag: String,
                                               sharedView: View,
                                               transitionName: String) {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        if (currentFragment != null && currentFragment.isVisible) {
            Timber.d("executeReplaceFragment, skip $tag is currently on the screen")
            drawer.closeDrawers()
            return
        }
        // The drawer is closed only on the skip path, not after the transition.
        executeReplaceFragmentWithTransition(fragment, tag, sharedView, transitionName)
    }
}
