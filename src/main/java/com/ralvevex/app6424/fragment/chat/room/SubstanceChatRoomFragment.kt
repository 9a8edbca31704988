/*
 * Supplies a chat room screen variant on BaseChatRoomFragment that shows its title in a
 * SubstanceToolbarLayout. It passes that layout and the plain toolbar to ToolbarInitializer, and
 * after the base view setup it gives the message field even padding on all four sides from a
 * dimension resource.
 */
package com.ralvevex.app6424.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.chat.ChatConversationData
import com.ralvevex.app6424.util.ToolbarInitializer
import com.ralvevex.app6424.util.extension.android.view
import com.ralvevex.app6424.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    /**
     * Unlike the Blueberry variant, the title goes to the SubstanceToolbarLayout rather than to
     * the plain toolbar.
     */
    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_chat_room_substance

    override fun initToolbar() =
        ToolbarInitializer.initSubstanceToolbar(menuController,
            substanceToolbar, toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
    }

    private fun initEditTextPadding() {
        // getDimensionPixelSize rounds the dimension to whole pixels, because setPadding only
        // accepts integer pixel values.
        val paddingVal = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(paddingVal, paddingVal, paddingVal, paddingVal)
    }

    companion object {
        @JvmStatic
        fun newInstance(conversationData: ChatConversationData) = SubstanceChatRoomFragment().apply {
            arguments = getChatConversationArgBundle(conversationData)
        }
    }
}
