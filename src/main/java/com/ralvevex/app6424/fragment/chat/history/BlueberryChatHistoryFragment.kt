/*
 * Supplies a chat history screen variant that plugs its own layout and title handling into
 * BaseChatHistoryFragment. After the base setup runs, onViewCreated styles the toolbar and status
 * bar together and tints the placeholder with the menu controller's flat brand color.
 */
package com.ralvevex.app6424.fragment.chat.history

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar by view<View>(R.id.statusBar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    /**
     * The title goes to the plain toolbar found by R.id.toolbar, and a null title is passed
     * through unchanged.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int = R.layout.fragment_blueberry_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(mMenuController, toolbar, statusBar)
        mPlaceholder.setColor(mMenuController.brandColor)
    }

    companion object {
        private const val TAG = "com.ralvevex.app6424.fragment.chat.history.BlueberryChatHistoryFragment"
        @JvmStatic
        fun newInstance() = BlueberryChatHistoryFragment()
    }
}
