/*
 * Shows wish-list entries in a RecyclerView with holders from the controller's main template.
 * updateWishList replaces or appends entries, and deleteProductFromWishList removes one entry and
 * reports only that removal.
 */
package com.ralvevex.app6424.recycler.adapter.history

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.history.WishModel
import com.ralvevex.app6424.recycler.holder.history.wish.BaseMyWishListViewHolder

class MyWishListAdapter(
    private val menuController: MenuController,
) : RecyclerView.Adapter<BaseMyWishListViewHolder>() {

    private val wishes = mutableListOf<WishModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyWishListViewHolder =
        menuController.mainTemplate.createMyWishListAdapterViewHolder(parent, menuController)

    override fun onBindViewHolder(holder: BaseMyWishListViewHolder, position: Int) {
        holder.bind(wishes[position])
    }

    override fun getItemCount(): Int = wishes.size

    fun deleteProductFromWishList(wishModel: WishModel) {
        // indexOf matches by equals, so this finds the first entry equal to the given model, and
        // whether one is found depends on how WishModel defines equality.
        val wishPosition = wishes.indexOf(wishModel)
        if (wishPosition != -1) {
            wishes.removeAt(wishPosition)
            notifyItemRemoved(wishPosition)
        }
    }

    fun updateWishList(modelList: List<WishModel>, isPagination: Boolean) {
        if (!isPagination) {
            wishes.clear()
        }

        wishes.addAll(modelList)
        notifyDataSetChanged()
    }
}
