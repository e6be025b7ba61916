/*
 * Wraps a starter so it can be started from coroutine code.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

class TertiaryUseCaseStarter(private val starter: Starter) {

    public suspend fun execute(): Unit {
        this.starter.start();
    }
}
