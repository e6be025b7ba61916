/*
 * Runs the wrapped starter's start from a suspending execute call.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

class SecondaryUseCaseStarter(private val starter: Starter) {

    public suspend fun execute(): Unit {
        this.starter.start();
    }
}
