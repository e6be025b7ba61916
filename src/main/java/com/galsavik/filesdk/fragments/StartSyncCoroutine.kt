/*
 * Starts the wrapped Startable when run from a coroutine.
 */
package com.galsavik.filesdk.fragments

import unnamed.Startable

class StartSyncCoroutine(private val startable: Startable) {
    suspend fun run() {
        startable.start()
    }
}
