package com.ralvevex.app6424.recycler.adapter.booking.service.additionalservice

import android.support.v7.widget.RecyclerView

import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.booking.AdditionalService
import com.ralvevex.app6424.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder

/**
 * The additional services offered with a booking service, any number of them picked. A tap adds
 * or removes one and tells the listener which. Subclasses only supply the item layout and holder.
 */
abstract class BaseAdditionalServiceAdapter(
        protected val menuController: MenuController,
        private val onAdditionalServiceItemClickListener: OnAdditionalServiceItemClickListener
) : RecyclerView.Adapter<BaseAdditionalServiceViewHolder>() {

    interface OnAdditionalServiceItemClickListener {
        /**
         * isAdd is true when the service was picked, false when it was dropped.
         */
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    private val additionalServices = mutableListOf<AdditionalService>()
    private val selectedIds = mutableSetOf<Int>()

    override fun onBindViewHolder(holder: BaseAdditionalServiceViewHolder, position: Int) {
        val additionalService = additionalServices[position]
        holder.bind(additionalService, additionalService.id in selectedIds)
        holder.itemView.setOnClickListener {
            val isAdd = selectedIds.add(additionalService.id)
            if (!isAdd) {
                selectedIds.remove(additionalService.id)
            }
            notifyItemChanged(holder.adapterPosition)
            onAdditionalServiceItemClickListener.onAdditionalServiceItemClick(additionalService.id, isAdd)
        }
    }

    override fun getItemCount() = additionalServices.size

    /**
     * Replaces the list; picks of services still listed are kept.
     */
    fun setAdditionalServices(additionalServices: List<AdditionalService>?) {
        this.additionalServices.clear()
        additionalServices?.let { this.additionalServices.addAll(it) }
        selectedIds.retainAll(this.additionalServices.map { it.id })
        notifyDataSetChanged()
    }

    fun unSelectAll() {
        selectedIds.clear()
        notifyDataSetChanged()
    }
}
