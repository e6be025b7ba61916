/*
 * Delegates run() to the injected Starter's start(), adding no other logic.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartFetchCoroutine(private val starter: Starter) {
    public suspend fun run() {
        starter.start()
    }
}
