/*
 * Suspending run() simply invokes start() on the Starter given at construction.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartJobCoroutine(private val starter: Starter) {
    public suspend fun run() {
        starter.start()
    }
}
