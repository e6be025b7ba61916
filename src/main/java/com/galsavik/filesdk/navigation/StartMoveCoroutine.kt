/*
 * Each suspending run() call passes directly through to the held Starter's start().
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartMoveCoroutine(private val starter: Starter) {
    suspend fun run() {
        starter.start()
    }
}
