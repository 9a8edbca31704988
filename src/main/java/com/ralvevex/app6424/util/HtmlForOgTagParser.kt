package com.ralvevex.app6424.util

import android.text.Html

/**
 * Reads the Open Graph meta tags (`<meta property="og:title" content="...">`) of a web page, for
 * the link preview of a new post.
 */
class HtmlForOgTagParser {

    /**
     * Returns the page's og: tags keyed by their property ("og:title", "og:image", ...); the first
     * tag of a property wins. Entities in the content are decoded.
     */
    fun parseHtmlForOgTags(html: String): Map<String, String> {
        val tags = LinkedHashMap<String, String>()
        META_TAG.findAll(html).forEach { meta ->
            val attributes = ATTRIBUTE.findAll(meta.groupValues[1])
                    .associate { it.groupValues[1].lowercase() to attributeValue(it) }
            val property = (attributes["property"] ?: attributes["name"])?.trim()?.lowercase()
            val content = attributes["content"]
            if (property != null && property.startsWith(OG_PREFIX) && content != null && property !in tags) {
                tags[property] = decodeEntities(content.trim())
            }
        }
        return tags
    }

    private fun attributeValue(match: MatchResult): String =
            match.groupValues.drop(2).firstOrNull { it.isNotEmpty() } ?: ""

    @Suppress("DEPRECATION")
    private fun decodeEntities(text: String): String =
            if (text.contains('&')) Html.fromHtml(text).toString() else text

    private companion object {
        const val OG_PREFIX = "og:"
        val META_TAG = Regex("<meta\\s+([^>]*)>", RegexOption.IGNORE_CASE)
        val ATTRIBUTE = Regex("([a-zA-Z:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>/]+))")
    }
}
