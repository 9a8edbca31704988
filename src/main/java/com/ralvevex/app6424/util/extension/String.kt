/*
 * Guards that return null for null or empty strings, or for paths to missing files, and otherwise
 * pass the string on.
 */
package com.ralvevex.app6424.util.extension

import android.net.Uri
import java.io.File

fun String?.takeIfNotNullNorEmpty() = if (this.isNullOrEmpty()) null else this

inline fun <R> String?.withPathNameFileExist(block: (String) -> R): R? {
    return if (this != null && this.isNotEmpty() && File(this).exists()) {
        block(this)
    } else {
        null
    }
}
inline fun <R> String?.withNotNullNorEmpty(block: (String) -> R): R? {
    return if (this != null && this.isNotEmpty()) {
        block(this)
    } else {
        null
    }
}

/**
 * Builds a file-scheme Uri from this path.
 */
fun String.toUri() = Uri.fromFile(File(this))
