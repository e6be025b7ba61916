/*
 * Wraps a Starter; each suspending run() call forwards to its start().
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartCopyCoroutine(private val starter: Starter) {

    suspend fun run() {
        starter.start()
    }
}
