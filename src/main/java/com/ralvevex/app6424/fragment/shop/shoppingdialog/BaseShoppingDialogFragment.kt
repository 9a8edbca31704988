/*
 * Shows a two-button dialog offering to continue shopping or to go to the cart. Each button
 * dismisses the dialog and posts an EventBus event: GoToShopCategoriesEvent or GoToCartEvent.
 * Subclasses supply the layout and style both buttons in initButton. initButton runs from
 * onViewCreated, once the views exist and menuController is set.
 */
package com.ralvevex.app6424.fragment.shop.shoppingdialog

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuActivity
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app6424.model.shop.GoToCartEvent
import com.ralvevex.app6424.util.extension.android.view

import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    protected lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException unless the host activity is a MenuActivity, and
        // subclasses read menuController in initButton.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Styling runs before the listeners are attached, and only after inflation, because both
        // button properties resolve against the created view.
        initButton()
        continueShoppingBtn.setOnClickListener {
            onContinueShoppingClicked()
        }
        goToCartBtn.setOnClickListener {
            onGoToCartClicked()
        }
    }

    private fun onContinueShoppingClicked() {
        // The dialog is dismissed before posting. A MAIN-thread subscriber, such as the
        // ingredients list, handles the event inside post when it is posted from the main thread.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun initButton()

    companion object {
        // Used as the fragment tag when the dialog is shown.
        val TAG = BaseShoppingDialogFragment::class.java.name!!
    }
}
