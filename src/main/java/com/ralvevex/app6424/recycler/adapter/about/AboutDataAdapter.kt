/*
 * Feeds a list of app data sections to a RecyclerView. The row layout comes from the menu
 * controller's main template. Each holder receives the section click callback, so taps report a
 * SectionType back to whoever created the adapter.
 */
package com.ralvevex.app6424.recycler.adapter.about

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.about.appdata.AppDataModel
import com.ralvevex.app6424.model.about.appdata.SectionType
import com.ralvevex.app6424.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class AboutDataAdapter(private val menuController: MenuController,
                       private val onSectionClicked: ((SectionType) -> Unit)
): RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Replaces rather than appends: the old contents are cleared, and a full data-set change is
     * signalled so every visible row rebinds, even when the new list is empty.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder =
            AboutDataViewHolder(parent.inflate(menuController.mainTemplate.appDataLayoutId), onSectionClicked)

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int = appDataModels.size
}
