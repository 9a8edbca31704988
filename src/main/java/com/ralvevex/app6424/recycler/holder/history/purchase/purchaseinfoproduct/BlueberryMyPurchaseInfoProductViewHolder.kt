/*
 * Adds nothing to the base holder, so binding is exactly the shared product row logic.
 */
package com.ralvevex.app6424.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app6424.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View, menuController: MenuController)
    : BaseMyPurchaseInfoProductViewHolder(root, menuController)
