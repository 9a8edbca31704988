/*
 * Supplies a chat room screen variant on BaseChatRoomFragment. It picks the layout, writes titles
 * straight to the toolbar, styles the toolbar and status bar together, and sets a hint on the
 * message field once the view exists.
 */
package com.ralvevex.app6424.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.util.ToolbarInitializer

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_room_blueberry

    /**
     * The status bar is read from the fragment's root view with !!, so this throws if it is called
     * while no view exists.
     */
    override fun initToolbar() =
        ToolbarInitializer.initBlueberryToolbarAndStatusBar(menuController,
            toolbar, view!!.findViewById<View>(R.id.statusBar))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    companion object {
        @JvmStatic
        fun newInstance(conversationData: ChatConversationData) = BlueberryChatRoomFragment().apply {
            // The conversation data travels in the arguments bundle, which Android keeps when the
            // fragment is recreated.
            arguments = getChatConversationArgBundle(conversationData)
        }
    }
}
