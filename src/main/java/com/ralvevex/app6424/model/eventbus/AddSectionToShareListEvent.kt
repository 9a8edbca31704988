/*
 * Immutable value holding a checked flag and a section id.
 */
package com.ralvevex.app6424.model.eventbus

data class AddSectionToShareListEvent(
        val isChecked: Boolean,
        val sectionId: Int
)
