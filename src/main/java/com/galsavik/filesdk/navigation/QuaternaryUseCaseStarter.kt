/*
 * Suspending wrapper that calls start on the given starter.
 */
package com.galsavik.filesdk.navigation

import unnamed.Starter

class QuaternaryUseCaseStarter(private val starter: Starter) {

    public suspend fun execute(): Unit {
        this.starter.start();
    }
}
