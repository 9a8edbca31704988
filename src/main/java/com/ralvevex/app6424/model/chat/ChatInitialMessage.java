/*
 * Mutable, Serializable holder for a first message's text and one optional server attachment, both
 * filled through setters after construction. toString prints both values.
 */
package com.ralvevex.app6424.model.chat;

import com.ralvevex.app6424.model.file.ServerAttachment;

import java.io.Serializable;

public class ChatInitialMessage implements Serializable {
    private String mBody;
    private ServerAttachment mAttachment;

    public void setBody(String body) {
        mBody = body;
    }

    public String body() {
        return mBody;
    }

    public void setAttachment(ServerAttachment attachment) {
        mAttachment = attachment;
    }

    public ServerAttachment attachment() {
        return mAttachment;
    }

    @Override
    public String toString() {
        return ChatInitialMessage.class.getSimpleName() + ", body<" + mBody + ">, attachment<" +
            mAttachment + ">";
    }
}
