/*
 * Passes each suspending run() call through to the injected Starter's start().
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartUploadCoroutine(private val starter: Starter) {

    suspend fun run() {
        starter.start()
    }
}
