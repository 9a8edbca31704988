/*
 * Comment row view that adds an overflow menu to the base comment view. Binding a model wires the
 * menu button so that choosing edit or delete posts the matching event, carrying that model, on
 * the default EventBus. A subscriber elsewhere handles those events. The owner shows or hides the
 * menu button separately.
 */
package com.ralvevex.app6424.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app6424.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app6424.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCommentView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View = rootView.findViewById<ImageView>(R.id.menu_button)

    override fun setData(model: CommentModel) {
        super.setData(model)

        // The listener is replaced on every bind, so a reused view always posts events for the
        // latest model.
        threeDotsMenuView.setOnClickListener {
            val context = it.context

            val menu = PopupMenu(context, it)
            menu.menu.add(R.string.EDIT).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentEditEvent(model))
                // Returning true marks the item click as consumed.
                true
            }
            menu.menu.add(R.string.DELETE).setOnMenuItemClickListener {
                EventBus.getDefault().post(CommentDeleteEvent(model))
                true
            }
            menu.show()
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_layout_substance

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }
}
