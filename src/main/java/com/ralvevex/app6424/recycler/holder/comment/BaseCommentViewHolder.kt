/*
 * Base RecyclerView holder for comment rows. bind finds the row's comment view and hands it the
 * MenuController's image downloader, the menu controller and then the comment model. Subclasses
 * extend bind to adjust the row for the logged-in user.
 */
package com.ralvevex.app6424.recycler.holder.comment

import android.support.annotation.CallSuper
import android.support.v7.widget.RecyclerView
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.view.comment.BaseCommentView

abstract class BaseCommentViewHolder(private val view: View,
                                     protected val menuController: MenuController)
    : RecyclerView.ViewHolder(view) {

    /**
     * Overrides must call this first, as both subclasses do, so their changes apply to a view that
     * already holds the comment.
     */
    @CallSuper
    open fun bind(model: CommentModel, editingCommentId: Int?) {
        view.findViewById<BaseCommentView>(R.id.commentView)
                .apply {
                    setImageDownloader(menuController.getImageDownloader())
                    setMenuView(menuController)
                    setData(model)
                }
    }
}
