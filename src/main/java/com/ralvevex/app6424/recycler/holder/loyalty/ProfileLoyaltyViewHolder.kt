/*
 * Shows one loyalty discount in a row: bind copies the model's discount description and value into
 * two text views, unformatted.
 */
package com.ralvevex.app6424.recycler.holder.loyalty

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.account.MyLoyaltyModel

class ProfileLoyaltyViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val loyaltyDescriptionView = root.findViewById<TextView>(R.id.loyalty_description)
    private val loyaltyValueView = root.findViewById<TextView>(R.id.loyalty_value)

    /**
     * Every bind overwrites both fields, so a recycled holder carries nothing over from its
     * previous item.
     */
    fun bind(model: MyLoyaltyModel) {
        loyaltyDescriptionView.text = model.discountDescription
        loyaltyValueView.text = model.discountValue
    }

}
