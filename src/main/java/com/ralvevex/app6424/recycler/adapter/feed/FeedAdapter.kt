/*
 * Feed adapter that draws posts with the menu controller's feedTemplate; all list handling comes
 * from BaseFeedAdapter.
 */
package com.ralvevex.app6424.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app6424.activity.menu.MenuController

class FeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate() = menuController.feedTemplate

}
