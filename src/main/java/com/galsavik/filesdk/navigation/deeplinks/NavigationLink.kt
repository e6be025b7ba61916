/*
 * Wraps a colon-separated link string and reads its parts by position: index 0 is the app, index 1
 * the page and index 2 the id. Each accessor re-splits the string on every call, and the results
 * are matched against PageRoute constant names.
 */
package com.galsavik.filesdk.navigation.deeplinks

import unnamed.PageRoute

data class NavigationLink(private val urlString: String) {
    companion object {
        fun create(urlString: String): NavigationLink? {
            return NavigationLink(urlString)
        }
    }
    private fun getUrlComponents(): List<String> {
        return urlString.split(":")
    }

    private val app
        get() = getUrlComponents()[0]

    private val page
        get() = getUrlComponents()[1]

    fun getId(): String? {
        return getUrlComponents()[2]
    }

    fun isValid(): Boolean {
        // Checking the size first keeps the page getter from indexing past a single-part string.
        // For example, "files" with no colon returns false here.
        if (getUrlComponents().size < 2) {
            return false
        }
        // The link is valid only when the app part is exactly "files" and the page part equals the
        // name of a PageRoute constant, with case mattering.
        return app == "files" && PageRoute.values().map { it.name }
            .contains(page)
    }

    fun getNavigationPage(): PageRoute? {
        // getOrNull lets this return null, not throw, when the string has no second part or names
        // no PageRoute constant.
        return PageRoute.values().firstOrNull { it.name == getUrlComponents().getOrNull(1) }
    }
}
