/*
 * Binds one TabSectionsItem to a section card: title, description, a share toggle, a nested
 * vertical list of the section's buttons, and photos that each subclass fills in through
 * initSectionPhotos. The constructor looks up the views once and wires the nested list and the
 * share toggle's click handler. bind then copies one item's data onto those views each time the
 * holder is reused. The click handler reads sectionItem, so bind must have run before the toggle
 * can be tapped.
 */
package com.ralvevex.app6424.recycler.holder.page

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.addon.TabSectionsItem
import com.ralvevex.app6424.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app6424.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app6424.recycler.decoration.BottomSpacesItemDecoration
import com.ralvevex.app6424.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(
    itemView: View,
    protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    protected val sectionNameTv: TextView
    protected val sectionDescriptionTv: TextView
    protected val shareButtonView: CheckedTextView
    protected val buttonsRecyclerView: RecyclerView
    protected var sectionButtonsRecyclerAdapter: SectionButtonsRecyclerAdapter

    /**
     * Set only by bind; a share tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    protected lateinit var sectionItem: TabSectionsItem

    init {
        sectionNameTv = itemView.findViewById(R.id.section_name_tv)
        sectionDescriptionTv = itemView.findViewById(R.id.section_description_tv)
        buttonsRecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
        shareButtonView = itemView.findViewById(R.id.section_send_by_email_tv)

        sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)

        buttonsRecyclerView.adapter = sectionButtonsRecyclerAdapter
        buttonsRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        // The spacing dimension is converted to pixels and truncated by toInt, so for example 12.7
        // becomes 12.
        buttonsRecyclerView.addItemDecoration(BottomSpacesItemDecoration(buttonsRecyclerView.resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))

        menuController.mainTemplate.initAddonSendByEmailCheckBox(shareButtonView, menuController)
        // The new state is computed, posted, then applied, so the event carries the state the view
        // shows after the tap: an unchecked toggle posts true with the section id and then becomes
        // checked.
        shareButtonView.setOnClickListener {
            val isChecked = !shareButtonView.isChecked
            EventBus.getDefault().post(AddSectionToShareListEvent(isChecked, sectionItem.id))
            shareButtonView.isChecked = isChecked
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        // Stored first so that, after recycling, the share listener posts the id of the item now
        // shown rather than the previous one.
        this.sectionItem = item
        sectionNameTv.text = item.title
        sectionDescriptionTv.text = item.description
        shareButtonView.setVisible(isShowSharing)
        initSectionPhotos(item)
        initSectionButtonsRecycler(item)
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        // The link-or-button mode is set before the items are added, so the adapter has it when it
        // builds their rows.
        sectionButtonsRecyclerAdapter.isShowLinkAsButton = sectionsItem.displayButtonsAsLink
        sectionButtonsRecyclerAdapter.addAll(sectionsItem.buttons)
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)

}
