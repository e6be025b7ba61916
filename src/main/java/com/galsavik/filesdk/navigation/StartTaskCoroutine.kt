/*
 * run() suspends only as a caller of the wrapped Starter's start().
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartTaskCoroutine(private val starter: Starter) {
    public suspend fun run() {
        starter.start()
    }
}
