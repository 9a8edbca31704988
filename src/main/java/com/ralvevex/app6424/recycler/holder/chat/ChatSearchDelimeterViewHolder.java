/*
 * Holds a plain separator row in chat search results; it binds no data and keeps no state.
 */
package com.ralvevex.app6424.recycler.holder.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChatSearchDelimeterViewHolder extends RecyclerView.ViewHolder {

    public ChatSearchDelimeterViewHolder(View itemView) {
        super(itemView);
    }
}
