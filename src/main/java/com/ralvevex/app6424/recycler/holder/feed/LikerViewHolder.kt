/*
 * Holds one liker entry in a likes list, passing the image downloader and like data to its
 * LikerView and opening the liker's profile when it reports a click.
 */
package com.ralvevex.app6424.recycler.holder.feed

import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.feed.LikeModel
import com.ralvevex.app6424.util.extension.model.feed.ownerId
import com.ralvevex.app6424.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The root must itself be a LikerView, or this cast fails when the holder is created.
     */
    private val likerView: LikerView = root as LikerView

    fun bind(model: LikeModel) : LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId())
    }

}
