/*
 * Base class for chat list rows; getType returns TYPE_DATE or TYPE_MESSAGE so list code can choose
 * how to handle each row.
 */
package com.ralvevex.app6424.model.chat;

public abstract class ListItem {
    public static final int TYPE_DATE = 0;
    public static final int TYPE_MESSAGE = 1;

    public abstract int getType();
}
