/*
 * Adds a page indicator view to the base single-item holder. The indicator is visible only
 * alongside the pager, and a page change listener keeps its highlighted position in step with
 * swipes.
 */
package com.ralvevex.app6424.recycler.holder.page.itemsingle

import android.support.v4.view.ViewPager
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.util.extension.android.setVisible
import com.rd.PageIndicatorView

class SubstanceItemSinglePageViewHolder(itemView: View,
                                        menuController: MenuController)
    : BaseItemSinglePageViewHolder(itemView, menuController) {

    private val pageIndicator: PageIndicatorView = itemView.findViewById(R.id.pager_indicator)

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
        // Only onPageSelected acts; the other two callbacks are empty. For example, swiping to the
        // third photo passes position 2, and the indicator selects index 2.
        sectionPhotoViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pageIndicator.setSelection(position)
            }
        })
        // The count comes from files, which the base assigned before calling this hook, so the
        // number of indicator positions matches the number of files given to the adapter.
        pageIndicator.count = files.size
    }
}
