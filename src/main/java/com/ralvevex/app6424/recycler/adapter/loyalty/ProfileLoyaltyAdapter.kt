/*
 * Shows the user's loyalty entries, one item_my_loyalty row each. Every row holder gets the same
 * MenuController. setLoyalties swaps in a fresh copy of the list and asks RecyclerView to redraw
 * all rows.
 */
package com.ralvevex.app6424.recycler.adapter.loyalty

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.MyLoyaltyModel
import com.ralvevex.app6424.recycler.holder.loyalty.ProfileLoyaltyViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class ProfileLoyaltyAdapter : RecyclerView.Adapter<ProfileLoyaltyViewHolder> {
    private val menuController: MenuController
    /**
     * Private copy of the entries; it changes only through setLoyalties.
     */
    private val loyalties = ArrayList<MyLoyaltyModel>()

    constructor(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * There is a single layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = ProfileLoyaltyViewHolder(parent.inflate(R.layout.item_my_loyalty), menuController)

    override fun onBindViewHolder(holder: ProfileLoyaltyViewHolder, position: Int) =
            holder.bind(loyalties[position])

    override fun getItemCount() = loyalties.size

    /**
     * Replaces rather than appends: passing a list of 3 after a list of 5 leaves 3 rows, and an
     * empty list leaves none.
     */
    fun setLoyalties(modelList: List<MyLoyaltyModel>) {
        loyalties.clear()
        loyalties.addAll(modelList)
        notifyDataSetChanged()
    }
}
