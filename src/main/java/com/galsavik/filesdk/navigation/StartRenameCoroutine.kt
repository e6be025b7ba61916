/*
 * Suspending run() delegates to the constructor-supplied Starter's start(), nothing more.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

internal class StartRenameCoroutine(private val starter: Starter) {

    public suspend fun run() {

        starter.start()
    }
}
