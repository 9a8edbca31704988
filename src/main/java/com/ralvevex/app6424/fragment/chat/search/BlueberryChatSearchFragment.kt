/*
 * Blueberry-styled chat search screen: it supplies its own layout id, puts titles on the shared
 * toolbar and styles that toolbar and the status bar, leaving everything else to
 * BaseChatSearchFragment. newInstance packs the already known conversations into the fragment
 * arguments with getChatSearchArgBundle.
 */
package com.ralvevex.app6424.fragment.chat.search

import android.os.Bundle
import android.view.View
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.chat.search.ChatConversationModel
import com.ralvevex.app6424.util.ToolbarInitializer

class BlueberryChatSearchFragment: BaseChatSearchFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the toolbar and status bar are styled before the
        // base class does its own view setup; statusBar must exist in
        // fragment_chat_search_blueberry.
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
                toolbar, this.view!!.findViewById(R.id.statusBar))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_search_blueberry

    companion object {

        @JvmStatic
        fun newInstance(existedConversations: List<ChatConversationModel>): BlueberryChatSearchFragment {
            val fragment = BlueberryChatSearchFragment()
            fragment.arguments = BaseChatSearchFragment.getChatSearchArgBundle(existedConversations)
            return fragment
        }
    }
}
