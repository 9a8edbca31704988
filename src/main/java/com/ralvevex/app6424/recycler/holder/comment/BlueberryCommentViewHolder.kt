/*
 * Swipeable comment row with edit and delete buttons. bind runs the base binding and clears any
 * leftover swipe state. It then allows swiping in both directions only for the logged user's own
 * comment, and not while that comment is being edited. Finally it wires the buttons to post edit
 * or delete events, carrying the model, on the default EventBus.
 */
package com.ralvevex.app6424.recycler.holder.comment

import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app6424.util.Utils

import kotlinx.android.extensions.LayoutContainer

import org.greenrobot.eventbus.EventBus

import ru.rambler.libs.swipe_layout.SwipeLayout

class BlueberryCommentViewHolder(override val containerView: View, menuController: MenuController) : BaseCommentViewHolder(containerView, menuController), LayoutContainer {
    override fun bind(model: CommentModel, editingCommentId: Int?) {
        super.bind(model, editingCommentId)
        // A recycled holder keeps the swipe layout of the row it showed before, so the layout is
        // reset before swipeability is decided again.
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).reset()
        // Only the user's own comments that are not being edited can be swiped
        manageLayoutSwipeability((editingCommentId == null || model.id() != editingCommentId) && isMyComment(model))
        // Listeners are set again on every bind so that each captures the current model rather
        // than one from a previous row.
        containerView.findViewById<ImageView>(R.id.edit).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
        }
        containerView.findViewById<ImageView>(R.id.delete).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
        }
    }

    private fun manageLayoutSwipeability(swipeable: Boolean) {
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setRightSwipeEnabled(swipeable)
        containerView.findViewById<SwipeLayout>(R.id.swipeLayout).setLeftSwipeEnabled(swipeable)
    }

    private fun isMyComment(model: CommentModel): Boolean {
        // For example, an owner id of 7 with logged user id 7 gives true and the row can swipe,
        // while an owner id of 8 gives false.
        return Utils.equalsObjects(model.commentOwner().id(), menuController.getLoggedUserId())
    }
}
