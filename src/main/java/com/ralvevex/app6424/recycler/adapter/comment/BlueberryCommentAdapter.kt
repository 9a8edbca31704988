/*
 * Supplies the blueberry comment layout to BaseCommentAdapter, which holds the rows and does the
 * binding. Each holder created here receives the adapter's menuController.
 */
package com.ralvevex.app6424.recycler.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.holder.comment.BlueberryCommentViewHolder

class BlueberryCommentAdapter(
        menuController: MenuController
) : BaseCommentAdapter(menuController) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlueberryCommentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return BlueberryCommentViewHolder(inflater.inflate(R.layout.item_comment_blueberry, parent, false), menuController)
    }
}
