/*
 * Holds one ChatMessage read-only; instances compare by reference, not content.
 */
package com.ralvevex.app6424.model.eventbus.chat

import com.ralvevex.app6424.model.chat.ChatMessage

class ChatRetryMessageEvent(val retryMessage: ChatMessage)
