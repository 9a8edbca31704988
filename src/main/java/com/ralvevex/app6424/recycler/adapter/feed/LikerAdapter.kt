/*
 * Shows a list of likes with one LikerView row per LikeModel, and each holder is given the menu
 * controller.
 */
package com.ralvevex.app6424.recycler.adapter.feed

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.LikeModel
import com.ralvevex.app6424.recycler.holder.feed.LikerViewHolder
import com.ralvevex.app6424.view.LikerView

class LikerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<LikerViewHolder>() {

    private val likes = ArrayList<LikeModel>()

    /**
     * Replaces the whole list rather than appending to it, then redraws every row. It returns the
     * adapter's own backing list, not a copy.
     */
    fun add(likes: List<LikeModel>): ArrayList<LikeModel> {
        this.likes.clear()
        this.likes.addAll(likes)
        notifyDataSetChanged()
        return this.likes
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LikerViewHolder {
        return LikerViewHolder(LikerView(parent.context), menuController)
    }

    override fun onBindViewHolder(holder: LikerViewHolder, position: Int) {
        holder.bind(likes[position])
    }

    override fun getItemCount(): Int = likes.size

}
