/*
 * Adds a circle page indicator to the base single-item holder. The indicator is visible only while
 * the pager is, and it is linked to the pager once the base has set up the adapter.
 */
package com.ralvevex.app6424.recycler.holder.page.itemsingle

import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.util.extension.android.setVisible
import me.relex.circleindicator.CircleIndicator

class BlueberryItemSinglePageViewHolder(itemView: View,
                                        menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator: CircleIndicator = itemView.findViewById(R.id.pager_indicator)

    override fun hideAllImageViews() {
        super.hideAllImageViews()
        pageIndicator.setVisible(false)
    }

    override fun hideViewPager() {
        super.hideViewPager()
        pageIndicator.setVisible(false)
    }

    override fun hideImageView() {
        super.hideImageView()
        pageIndicator.setVisible(true)
    }

    override fun setupViewPager() {
        super.setupViewPager()
        // This runs after super, so the pager already holds its adapter when the indicator is
        // attached to it.
        pageIndicator.setViewPager(sectionPhotoViewPager)
    }
}
