/*
 * Starts the held Startable when run inside a coroutine.
 */
package com.galsavik.filesdk.fragments

import unnamed.Startable

class StartJobCoroutine(val startable: Startable) {
    suspend fun run() {
        startable.start()
    }
}
