/*
 * Wraps a Starter so suspending run() calls reach its start() method.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartLoadCoroutine(private val starter: Starter) {
    public suspend fun run() {
        starter.start()
    }
}
