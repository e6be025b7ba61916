/*
 * Same as startSuspendCoroutine: a suspending function that only calls starter.start.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import unnamed.Starter

suspend fun startSuspendCoroutineAlt(starter: Starter) {
    starter.start()
}
