/*
 * Renders a date separator in a chat message list. It converts the item's java.util.Date into a
 * Joda LocalDateTime, then formats it with the default locale's date style.
 */
package com.ralvevex.app6424.recycler.holder.chat.message

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.ralvevex.app6424.R
import com.ralvevex.app6424.model.chat.DateItem
import com.ralvevex.app6424.util.getDefaultDateWithDefaultLocale
import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val chatDate: TextView = itemView.findViewById(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // fromDateFields reads the Date's calendar fields in the JVM default time zone, so the
        // shown day follows the device zone.
        val localDateTime = LocalDateTime.fromDateFields(dateItem.date)
        chatDate.text = localDateTime.getDefaultDateWithDefaultLocale()
    }

}
