/*
 * Supplies a chat history screen variant built on BaseChatHistoryFragment, whose layout holds both
 * a SubstanceToolbarLayout and a plain Toolbar. After the base setup, onViewCreated hands both
 * toolbars to ToolbarInitializer and colors the placeholder's button with the brand gradient
 * rather than a flat color.
 */
package com.ralvevex.app6424.fragment.chat.history

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    /**
     * Only the plain toolbar receives the title here, not the SubstanceToolbarLayout wrapped
     * around it.
     */
    override fun setTitle(title : String?) {
        toolbar.title = title
    }

    override fun getLayoutRes(): Int = R.layout.fragment_substance_chat_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ToolbarInitializer.initSubstanceToolbar(mMenuController, substanceToolbar, toolbar)
        mPlaceholder.setButtonColor(mMenuController.brandGradient)
    }

    companion object {
        private const val TAG = "com.ralvevex.app6424.fragment.chat.history.SubstanceChatHistoryFragment"
        @JvmStatic
        fun newInstance() = SubstanceChatHistoryFragment()
    }
}
