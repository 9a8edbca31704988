/*
 * Binds one cart row for a product with a picked dimension: it lists that dimension's options in a
 * nested vertical list, shows a divider when components were picked, and has a delete icon that
 * opens a popup menu. The popup and the nested adapter are built once per holder in the init
 * block. onViewBind then refills the adapter from the current product and sets the icon's click
 * listener again. Choosing the delete entry in the popup calls the inherited
 * onRemoveFromCartClicked.
 */
package com.ralvevex.app6424.recycler.holder.shop.cart

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.recycler.OnUpdateListener
import com.ralvevex.app6424.recycler.adapter.shop.cart.SubstanceCartOptionRecyclerAdapter
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.util.extension.android.view

internal class SubstanceCartViewHolder(root: View, menuController: MenuController, onUpdateListener: OnUpdateListener) :
    BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv by view<ImageView>(R.id.delete_option_iv)
    private val optionsRecycler by view<RecyclerView>(R.id.options_recycler_view)
    private val placeholderIv: ImageView by view(R.id.place)
    private val divider: View by view(R.id.divider)

    /**
     * Declared above the init block on purpose: properties and init blocks run in declaration
     * order, so this listener is already assigned when the popup registers it, and moving it lower
     * would hand the popup an unassigned value.
     */
    private val onMenuItemClickListener = object : PopupMenu.OnMenuItemClickListener {

        override fun onMenuItemClick(item: MenuItem): Boolean {
            when (item.itemId) {

                R.id.delete_product_item -> onRemoveFromCartClicked()
            }

            // Every item counts as handled, including ids other than the delete entry.
            return true
        }
    }
    private val popupMenu: PopupMenu

    private lateinit var recyclerAdapter: SubstanceCartOptionRecyclerAdapter

    init {
        popupMenu = PopupMenu(root.context, deleteOptionIv).apply {
            menuInflater.inflate(R.menu.menu_delete_product, menu)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }

        initRecycler()
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener {
            popupMenu.show()
        }

        // Without a picked dimension, the options of an earlier bind are cleared.
        product.pickedDimension?.let {
            recyclerAdapter.addAll(it.options)
        } ?: recyclerAdapter.addAll(arrayListOf())

        // The divider shows only when at least one component was picked; an empty list hides it.
        divider.setVisible(product.pickedComponents.isNotEmpty())

        counterHorizontalView.setStyle(1)
    }

    override fun hidePlaceholder() {
        placeholderIv.setVisible(false)
    }

    /**
     * Called from init, so the lateinit adapter is assigned before any onViewBind reads it.
     */
    private fun initRecycler() {
        recyclerAdapter = SubstanceCartOptionRecyclerAdapter()
        optionsRecycler.apply {
            layoutManager = LinearLayoutManager(optionsRecycler.context)
            adapter = recyclerAdapter
        }
    }
}
