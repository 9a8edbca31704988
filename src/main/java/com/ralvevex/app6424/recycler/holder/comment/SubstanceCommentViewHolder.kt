/*
 * Comment row that, after the base binding, shows the comment view's three-dots menu only on the
 * logged user's own comment. The menu is hidden while that comment is being edited.
 */
package com.ralvevex.app6424.recycler.holder.comment

import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.util.Utils
import com.ralvevex.app6424.view.comment.SubstanceCommentView

import kotlinx.android.extensions.LayoutContainer

class SubstanceCommentViewHolder(override val containerView: View, menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {
    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // With editingCommentId null and a matching owner the menu shows. If editingCommentId
        // equals this comment's id, it is hidden even for the owner.
        val showMenu = (editingCommentId == null || model.id() != editingCommentId) && isMyComment(model)
        containerView.findViewById<SubstanceCommentView>(R.id.commentView).setThreeDotsVisible(showMenu)
    }

    private fun isMyComment(model: CommentModel): Boolean {
        return Utils.equalsObjects(model.commentOwner().id(), menuController.getLoggedUserId())
    }
}
