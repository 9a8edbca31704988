/*
 * Contract for feed holders whose content can be started and stopped.
 */
package com.ralvevex.app6424.recycler.holder.feed

interface PlayableViewHolder {
    fun play()
    fun stop()
}
