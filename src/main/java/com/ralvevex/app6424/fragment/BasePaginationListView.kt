/*
 * Callback through which a paginated list is told to hide its loading indicator.
 */
package com.ralvevex.app6424.fragment

interface BasePaginationListView {
    fun hideLoading()
}
