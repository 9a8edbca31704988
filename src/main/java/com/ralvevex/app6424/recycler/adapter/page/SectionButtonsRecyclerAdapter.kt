/*
 * Shows a section's buttons in one of two styles chosen for the whole list, not per item.
 * isShowLinkAsButton picks the style. getItemViewType maps that flag to a view type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder casts the holder back to
 * the same class to bind it. addAll replaces the list and redraws it.
 */
package com.ralvevex.app6424.recycler.adapter.page

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.addon.ButtonsItem
import com.ralvevex.app6424.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app6424.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These two values are the only view types produced, so the else branches below are
         * reached only for an unexpected type.
         */
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    private val buttonsList = ArrayList<ButtonsItem>()

    /**
     * true gives every item TEXT_LINK_VIEW_TYPE and false gives BUTTON_LINK_VIEW_TYPE. Setting it
     * does not notify the adapter, so it should be set before items are added or followed by a
     * redraw.
     */
    internal var isShowLinkAsButton = false

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            when (viewType) {
                BUTTON_LINK_VIEW_TYPE ->
                    ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link), menuController)
                // The text-link layout comes from the main template, so its look can vary by
                // template while the holder class stays the same.
                TEXT_LINK_VIEW_TYPE ->
                    ItemTextLinkViewHolder(parent.inflate(menuController.getMainTemplate().itemTextLinkLayoutId), menuController)
                else -> throw IllegalArgumentException()
            }

    override fun getItemCount() = buttonsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The type is read again here, so the cast matches the holder created for it as long
            // as the flag has not changed between creation and binding.
            when (getItemViewType(position)) {
                BUTTON_LINK_VIEW_TYPE ->
                    (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
                TEXT_LINK_VIEW_TYPE ->
                    (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
                else -> {
                }
            }
    }

    /**
     * position is ignored, so every row gets the same type.
     */
    override fun getItemViewType(position: Int) =
            if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
}
