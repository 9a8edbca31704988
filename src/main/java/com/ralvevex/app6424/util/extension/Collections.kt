/*
 * Helpers that treat null and empty collections alike, and pass on or act on only the non-empty
 * ones.
 */
package com.ralvevex.app6424.util.extension

fun <E, T : Collection<E>> T?.takeIfNotNullNorEmpty() = if (this.isNullOrEmpty()) null else this

fun <E, T : Collection<E>> T?.notNullNorEmpty() = !this.isNullOrEmpty()

/**
 * Returns null when skipped; otherwise returns Unit from func.
 */
inline fun <E, T : Collection<out E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) = if (this.isNullOrEmpty()) null else {
    func(this)
}

inline fun <E, T : Collection<out E>> T?.withNotNullNorEmpty(func: (T) -> Unit) = whenNotNullNorEmpty(func)
