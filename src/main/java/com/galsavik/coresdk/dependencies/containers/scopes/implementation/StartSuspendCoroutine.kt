/*
 * Suspending function that only calls start on the given Starter.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import unnamed.Starter

suspend fun startSuspendCoroutine(starter: Starter) {
    starter.start()
}
