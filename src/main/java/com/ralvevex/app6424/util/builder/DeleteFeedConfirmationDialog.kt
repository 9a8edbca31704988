/*
 * Shows a confirmation dialog through ConfirmationDialogBuilder whose cancel button only dismisses
 * it, while its delete button dismisses it and then runs the caller's onDeleteClicked callback.
 */
package com.ralvevex.app6424.util.builder

import android.content.Context
import com.ralvevex.app6424.R
import com.ralvevex.app6424.activity.menu.MenuController

fun showDeleteFeedConfirmationDialog(context: Context,
                                     menuController: MenuController,
                                     onDeleteClicked: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
        .setTitle(R.string.CONFIRMATION)
        .setDescription(R.string.WOULD_LIKE_TO_DELETE_FEED)
        .setNegativeButton(R.string.CANCEL, ConfirmationDialogBuilder.OnButtonClickListener {
            it.dismiss()
        }).setPositiveButton(R.string.DELETE, ConfirmationDialogBuilder.OnButtonClickListener {
            it.dismiss()
            // The callback runs only after dismiss is called, so deletion is triggered once per
            // delete click.
            onDeleteClicked()
        })
        .show()
}
