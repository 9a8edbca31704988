package com.ralvevex.app6424.model.about.appdata

/**
 * The contact sections of the about screen.
 */
enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
