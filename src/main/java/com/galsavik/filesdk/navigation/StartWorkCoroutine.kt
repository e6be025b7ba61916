/*
 * Wraps one Starter; suspending run() invokes its start() with no extra steps.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartWorkCoroutine(private val starter: Starter) {
    public suspend fun run() {
        starter.start()
    }
}
