/*
 * Text holder variant that shows the owner's avatar and an inline edit button in place of swipe
 * actions. Selection is owned by the adapter callback: tapping the text or the row reports a
 * position through `selectMessage`. The edit button's visibility comes only from the `isSelected`
 * value passed into `bind`. What the row shows therefore follows the selection state the adapter
 * passes in.
 */
package com.ralvevex.app6424.recycler.holder.chat.message.mymessage

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController
import com.ralvevex.app6424.fragment.chat.room.BackgroundType
import com.ralvevex.app6424.model.chat.ChatMessage
import com.ralvevex.app6424.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app6424.util.extension.android.isVisible
import com.ralvevex.app6424.util.extension.android.setVisible
import com.ralvevex.app6424.view.substance.SubstanceMenuView

class SubstanceMyMessageViewHolder(root: View, menuController: MenuController,
                                   onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback)
    : BaseMyMessageViewHolder(root, menuController, onMessageItemClicked) {

    private val userLogo = root.findViewById<ImageView>(R.id.user_logo)
    private val editMessageButton = root.findViewById<SubstanceMenuView>(R.id.edit_message_button)

    override fun bind(model: ChatMessage, backgroundType: BackgroundType, isSelected: Boolean) {
        super.bind(model, backgroundType, isSelected)
        menuController.imageDownloader
                .downloadArtyGeekImage(model.owner().imageName(), R.drawable.placeholder_user_image, userLogo)
        // Depends only on `isSelected`, so a recycled holder never keeps another row's edit button
        // visible.
        editMessageButton.setVisible(isSelected)
        // The label and icon are set again on each bind.
        editMessageButton.setText(R.string.EDIT)
        editMessageButton.setIcon(R.drawable.ic_edit_substance)
    }

    override fun initListeners(chatMessage: ChatMessage) {
        super.initListeners(chatMessage)

        // The text and the root share one handler, so tapping the bubble or the surrounding row
        // has the same effect.
        messageTextView.setOnClickListener { selectMessage() }

        root.setOnClickListener { selectMessage() }

        editMessageButton.setOnClickListener {
            // The button is hidden at once on tap, before the edit callback is told which message
            // and position to edit.
            editMessageButton.setVisible(false)
            onMessageItemClicked.editMessage(chatMessage, adapterPosition)
        }
    }

    // Toggles selection: clears it when this message's edit button is already shown.
    private fun selectMessage() {
        // Example: with the button hidden, a tap on row 4 sends 4; once the row is bound as
        // selected, a second tap sends `NO_POSITION` (-1).
        onMessageItemClicked.selectMessage(if (editMessageButton.isVisible()) RecyclerView.NO_POSITION else adapterPosition)
    }
}
