/*
 * Configures the shared news feed screen for the substance style: it supplies its own layout, menu
 * and divider, installs the substance toolbar alongside the base toolbar, and paints the list
 * white. The add-feed menu item is hidden when app settings forbid posting, and choosing it opens
 * the new post screen through the navigation controller held in menuController.
 */
package com.ralvevex.app6424.fragment.feed.newsfeed

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceNewsFeedFragment : BaseNewsFeedFragment() {
    companion object {
        val TAG = SubstanceNewsFeedFragment::class.java.simpleName!!

        @JvmStatic
        fun newInstance(): SubstanceNewsFeedFragment {
            return SubstanceNewsFeedFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_news_feed_substance
    }

    override fun getMenuResource(): Int {
        return R.menu.menu_feed_substance
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        ToolbarInitializer.initSubstanceToolbar(menuController, view!!.findViewById(R.id.substanceToolbar), toolbar)
        recycler.setBackgroundColor(Color.WHITE)
    }

    override fun setToolbarTitle(title: String?) {
        view!!.findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar).setTitle(title)
    }

    override fun itemDecoration(): DividerItemDecoration {
        val decoration = DividerItemDecoration(context!!, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(context!!.resources.getDrawable(R.drawable.recycler_substance_feed_line_divider))
        return decoration
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // If the menu has no add-feed item, the helper receives null and changes nothing; this
        // code only ever hides the item, never makes it visible.
        hidePostFeedIfNeed(menu.findItem(R.id.menu_item_add_feed))
    }

    private fun hidePostFeedIfNeed(item: MenuItem?) {
        val allowPostFeed = menuController.appConfigStorage().appSettings().canUserPostFeed()
        if (!allowPostFeed && item != null) {
            item.isVisible = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item throws here; after starting the new post screen the item is still passed to
        // super, so base handling runs for every selection.
        if (item!!.itemId == R.id.menu_item_add_feed) {
            Timber.tag(TAG).v("onNewPostClicked")
            menuController.getNavigationController().goNewPost()
        }
        return super.onOptionsItemSelected(item)
    }
}
