/*
 * Lists tab sections and picks a layout from how many there are. A lone section gets the
 * template's single-page holder, and two or more all get ItemMultiSectionViewHolder. updateItems
 * can either replace the list or append a page to it, then redraws everything. Every holder is
 * bound with the shared isShowSharing flag.
 */
package com.ralvevex.app6424.recycler.adapter.page

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.addon.TabSectionsItem
import com.ralvevex.app6424.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app6424.recycler.holder.page.ItemMultiSectionViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SectionRecyclerAdapter
    (private val menuController: MenuController, private val isShowSharing: Boolean)
    : RecyclerView.Adapter<BaseSectionViewHolder>() {

    companion object {
        private const val SINGLE_SECTION_VIEW_TYPE = 0
        private const val MULTI_SECTION_VIEW_TYPE = 1
    }

    private val sectionList = ArrayList<TabSectionsItem>()

    // pagination true appends: 3 existing sections plus a page of 2 gives 5. false replaces them,
    // so the same call leaves 2.
    fun updateItems(sections: List<TabSectionsItem>, pagination: Boolean) {
        if (!pagination) {
            sectionList.clear()
        }
        sectionList.addAll(sections)
        // A full redraw is needed because growing from 1 to 2 items changes every row's view type,
        // not only the new rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                // The template builds this holder itself instead of the adapter inflating a
                // layout.
                SINGLE_SECTION_VIEW_TYPE ->
                    menuController.getMainTemplate().getItemSinglePageViewHolder(menuController, parent)
                MULTI_SECTION_VIEW_TYPE ->
                    ItemMultiSectionViewHolder(parent.inflate(menuController.getMainTemplate()
                            .itemMultiSelectionLayoutId), menuController)
                else -> throw IllegalArgumentException("No item view type found")
            }

    override fun getItemCount() = sectionList.size

    // All rows get the same isShowSharing value fixed at construction.
    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int)
            = holder.bind(sectionList[position], isShowSharing)

    // Depends on the list size, not on position: with 1 item it is SINGLE, and with 2 or more
    // every item is MULTI.
    override fun getItemViewType(position: Int) =
            if (itemCount <= 1) SINGLE_SECTION_VIEW_TYPE else MULTI_SECTION_VIEW_TYPE
}
