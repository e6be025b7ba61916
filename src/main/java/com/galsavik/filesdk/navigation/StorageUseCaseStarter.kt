/*
 * Suspending execute that delegates directly to the wrapped starter.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

class StorageUseCaseStarter(private val starter: Starter) {
    public suspend fun execute(): Unit {
        this.starter.start();
    }
}
