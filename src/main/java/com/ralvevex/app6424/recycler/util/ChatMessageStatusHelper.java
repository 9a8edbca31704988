/*
 * Shows a chat message's delivery state. An unsent message shows only the retry icon. Any other
 * message shows its creation time, with a status icon beside it that is tinted when the message
 * has been seen.
 */
package com.ralvevex.app6424.recycler.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.model.chat.ChatMessage;
import com.ralvevex.app6424.model.chat.MessageStatus;
import com.ralvevex.app6424.util.ColorFilterHelper;
import com.ralvevex.app6424.util.TimeUtilsKt;

public class ChatMessageStatusHelper {

    public static void initStatus(ChatMessage message, TextView statusView, ImageView refreshIcon, int colorFilter) {
        MessageStatus status = message.status();
        // NOT_SENT is checked before the private overload's null check, so a message with a null
        // status still shows its time, with no icon.
        if (status == MessageStatus.NOT_SENT) {
            refreshIcon.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            refreshIcon.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(TimeUtilsKt.getDefaultTime(message.createdOn()));
            initStatus(status, statusView, colorFilter);
        }
    }

    private static void initStatus(MessageStatus status, TextView statusView, int colorFilter) {
        if (status == null) {
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }

        switch (status) {
            case SENT: {
                statusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0);
                break;
            }
            case SEEN: {
                // The seen icon is loaded as a Drawable rather than set by id so it can be tinted
                // with colorFilter before use. The sent icon is set by id and stays untinted.
                Drawable drawable = statusView.getResources().getDrawable(R.drawable.ic_message_seen);
                ColorFilterHelper.colorifyDrawable(drawable, colorFilter);
                statusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            }
            default: {
                statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            }
        }
    }
}
