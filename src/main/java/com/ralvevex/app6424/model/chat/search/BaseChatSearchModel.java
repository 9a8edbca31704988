/*
 * Abstract base for chat search list items; each subclass reports an integer view type.
 */
package com.ralvevex.app6424.model.chat.search;

public abstract class BaseChatSearchModel {

    public abstract int getViewType();
}
