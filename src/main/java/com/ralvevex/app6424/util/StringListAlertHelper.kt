/*
 * Shows a dialog listing the given strings and passes the tapped string to listener.
 */
package com.ralvevex.app6424.util

import android.content.Context
import android.support.v7.app.AlertDialog
import android.widget.ArrayAdapter

object StringListAlertHelper {
    fun showAlertDialog(context: Context, stringList: List<String>, listener: (String) -> Unit) {
        // The adapter returns the string at the tapped position, and the dialog closes after the
        // tap.
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringList)
        AlertDialog.Builder(context)
            .setAdapter(arrayAdapter) { dialogInterface, position -> listener(arrayAdapter.getItem(position)) }
            .show()
    }
}
