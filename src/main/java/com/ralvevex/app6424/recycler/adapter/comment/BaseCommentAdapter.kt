/*
 * Base for comment lists: it keeps the CommentModel rows and the id of the comment being edited,
 * and binds each row with that id so the holder can draw its edit state. Subclasses only inflate
 * holders. add(list) replaces the rows in reversed order, add(comment) and updateList append, and
 * edit and delete change single rows.
 */
package com.ralvevex.app6424.recycler.adapter.comment

import android.support.v7.widget.RecyclerView
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.comment.CommentModel
import com.ralvevex.app6424.recycler.holder.comment.BaseCommentViewHolder
import com.ralvevex.app6424.util.Utils

abstract class BaseCommentAdapter(protected val menuController: MenuController)
    : RecyclerView.Adapter<BaseCommentViewHolder>() {

    protected val items = mutableListOf<CommentModel>()
    private var editingCommentId: Int? = null

    fun isEmpty(): Boolean = items.isEmpty()

    fun add(comments: List<CommentModel>): List<CommentModel> {
        items.clear()
        items.addAll(comments)
        // Stores the incoming order backwards, so [a, b, c] becomes [c, b, a].
        items.reverse()
        notifyDataSetChanged()
        return items
    }

    fun add(comment: CommentModel): List<CommentModel> {
        items.add(comment)
        notifyItemInserted(items.size - 1)
        return items
    }

    fun updateList(comments: List<CommentModel>) {
        items.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Returns null when no comment has the id; otherwise it sets the text, leaves edit mode and
     * redraws every row.
     */
    fun edit(commentId: Int, newText: String): Unit? =
        items.firstOrNull { it.id() == commentId }?.run {
            setText(newText)
            updateEditingComment(null)
        }

    fun delete(comment: CommentModel): Unit? =
        items.indexOf(comment).takeIf { it != -1 }?.let {
            items.removeAt(it)
            notifyItemRemoved(it)
        }

    override fun onBindViewHolder(holder: BaseCommentViewHolder, position: Int) {
        holder.bind(items[position], editingCommentId)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Yields 0 for an empty list, and otherwise the id of the last row.
     */
    fun getLastCommentId(): Int = Utils.isEmpty(items).takeIf { it }?.let { 0 } ?: items.last().id()

    fun updateEditingComment(commentId: Int?) {
        editingCommentId = commentId
        notifyDataSetChanged()
    }
}
