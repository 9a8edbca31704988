/*
 * Shows a list of text choices with at most one row marked as selected. Tapping a row marks it,
 * redraws it and the previously marked row, and then passes the tapped index to the callback given
 * at construction.
 */
package com.ralvevex.app6424.recycler.adapter.profileedit

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup

import com.ralvevex.app6424.R
import com.ralvevex.app6424.recycler.holder.profileedit.SubstanceProfileEditBirthViewHolder
import com.ralvevex.app6424.util.extension.android.inflate

class SubstanceProfileEditBirthAdapter(
        private val onProfileEditBirthClickListener: ((Int) -> Unit)
): RecyclerView.Adapter<SubstanceProfileEditBirthViewHolder>() {

    private val items: MutableList<CharSequence> = ArrayList()
    /**
     * Index of the marked row, or -1 before any tap. setItems leaves it as it is, so a new list
     * keeps the same index marked.
     */
    private var lastSelectedPosition = NO_SELECTED_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubstanceProfileEditBirthViewHolder {
        return SubstanceProfileEditBirthViewHolder(parent.inflate(R.layout.item_profile_edit_birth_substance))
    }

    override fun onBindViewHolder(holder: SubstanceProfileEditBirthViewHolder, position: Int) {
        holder.bind(items[position], lastSelectedPosition == position)
        holder.itemView.setOnClickListener {
            selectItem(position)
            onProfileEditBirthClickListener.invoke(position)
        }
    }

    override fun getItemCount() = items.size

    fun setItems(items: List<CharSequence>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun selectItem(position: Int) {
        // Both rows are only flagged for rebinding, which happens after the field below is
        // updated. So a click on 5 while 2 is marked rebinds 5 as selected and 2 as not.
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {
        private const val NO_SELECTED_POSITION = -1
    }
}
