/*
 * Shows a row of category tabs and keeps exactly one tab chosen. Tabs are appended with
 * addCategory. Each tab is bound with whether its position equals lastChosenPosition, plus a click
 * callback for that position. Clicking a different tab moves the choice, rebinds the old and new
 * tabs, and reports the new position to the listener. decreaseCounter lowers the counter of the
 * first tab with a given category type.
 */
package com.ralvevex.app6424.recycler.adapter.profile

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.AppProfile
import com.ralvevex.app6424.model.account.CategoryInformationModel
import com.ralvevex.app6424.recycler.holder.profile.ProfileTabViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ProfileTabAdapter(private val menuController: MenuController,
                        private val appProfile: AppProfile,
                        private val onCategoryChangedListener: (position: Int) -> Unit):
        RecyclerView.Adapter<ProfileTabViewHolder>() {

    companion object {
        private const val NO_PICKED = 0
    }

    /**
     * Starts at 0, so the first tab added shows as chosen before any click.
     */
    private var lastChosenPosition = 0

    private val modelList = ArrayList<CategoryInformationModel>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileTabViewHolder {
        val view = parent.inflate(menuController.mainTemplate.tabLayoutId)
        return ProfileTabViewHolder(view, menuController, appProfile)
    }

    override fun onBindViewHolder(holder: ProfileTabViewHolder, position: Int) {
        holder.bind(modelList[position], lastChosenPosition == position, onCategoryClickRegister(position))
    }

    override fun getItemCount(): Int = modelList.size

    fun addCategory(tabPosition: Int) {
        modelList.add(CategoryInformationModel(tabPosition))
        notifyDataSetChanged()
    }

    fun decreaseCounter(categoryType: Int) {
        // indexOfFirst gives -1 when no tab matches; takeUnless turns that into null, so an
        // unknown category type changes nothing.
        val position = modelList.indexOfFirst { (it.categoryType == categoryType) }.takeUnless { it == -1 }
        if (position != null) {
            modelList[position].counter--
            notifyItemChanged(position)
        }
    }

    /**
     * Clicking the tab that is already chosen does nothing and does not call the listener.
     * Example: with 0 chosen, clicking 2 rebinds 0 and 2 and passes 2 on.
     */
    private fun onCategoryClickRegister(position: Int): () -> Unit = {
        if (lastChosenPosition != position) {
            setLastChosenPosition(position)
            onCategoryChangedListener.invoke(position)
        }
    }

    /**
     * Both rows are only marked for rebinding here. The field is set right after, so on rebind 2
     * reads as chosen and 0 does not.
     */
    private fun setLastChosenPosition(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastChosenPosition)
        this.lastChosenPosition = position
    }
}
