/*
 * Row holder showing one text value plus a selection mark, both reset from bind's arguments on
 * each rebind.
 */
package com.ralvevex.app6424.recycler.holder.profileedit

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // Set on every bind so a recycled row drops an earlier row's mark.
        selectedView.setVisible(isSelected)
    }
}
