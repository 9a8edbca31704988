/*
 * Provides a Blueberry-styled news feed screen that supplies its own layout, menu, toolbar setup
 * and item spacing to the base feed fragment. After the base view is created, it styles the
 * toolbar and status bar and shows the new-post button only when posting is allowed. It also tints
 * that button with the brand color and opens the new-post screen when the button is clicked.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.settings.AppSettings
import com.ralvevex.app6424.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app6424.util.ColorFilterHelper
import com.ralvevex.app6424.util.ToolbarInitializer

import timber.log.Timber

class BlueberryNewsFeedFragment : BaseNewsFeedFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BlueberryNewsFeedFragment = BlueberryNewsFeedFragment()

        val TAG: String = BlueberryNewsFeedFragment::class.java.simpleName
    }

    override fun getLayoutResId(): Int = R.layout.fragment_news_feed_blueberry

    override fun getMenuResource(): Int = R.menu.menu_blueberry_cart

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController, toolbar, view!!.findViewById(R.id.statusBar))

        val newPostButton: FrameLayout = view!!.findViewById(R.id.newPostButton)
        // Visibility is set here from the presenter and checked again in hideNewPostButtonIfNeed
        // from the app settings; both paths end in AppSettings.canUserPostFeed.
        newPostButton.visibility = if (presenter.canUserPostFeed()) View.VISIBLE else View.GONE

        if (presenter.canUserPostFeed()) {
            ColorFilterHelper.colorifyBackgroundShape(view!!.findViewById(R.id.newPostButton), menuController.brandColor)
        }

        hideNewPostButtonIfNeed()
        // Clicks go to onNewPostClicked, which asks the navigation controller for the new-post
        // screen.
        view!!.findViewById<FrameLayout>(R.id.newPostButton).setOnClickListener { this.onNewPostClicked(it) }
    }

    private fun hideNewPostButtonIfNeed() {
        val settings: AppSettings = menuController.appConfigStorage().appSettings()
        if (!settings.canUserPostFeed()) {

            val fabBg: FrameLayout = view!!.findViewById(R.id.newPostButton)
            fabBg.visibility = View.GONE
        }
    }

    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun itemDecoration(): RecyclerView.ItemDecoration {
        return VerticalSpaceItemDecoration(context)
    }

    private fun onNewPostClicked(view : View) {
        Timber.tag(TAG).v("onNewPostClicked")
        menuController.navigationController.goNewPost()
    }
}
