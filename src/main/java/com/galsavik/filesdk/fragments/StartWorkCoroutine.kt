/*
 * Starts the given Startable when run from a coroutine.
 */
package com.galsavik.filesdk.fragments

import unnamed.Startable

class StartWorkCoroutine(private val startable: Startable) {
    suspend fun run() {
        startable.start()
    }
}
