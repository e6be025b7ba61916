/*
 * Waits one second, then starts whatever Startable the shared reference holds at that moment.
 */
package com.galsavik.filesdk.fragments

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import unnamed.Startable

class DelayedStartCoroutine(private val startableRef: Ref.ObjectRef<Startable>) {
    suspend fun run() {
        delay(1000)
        startableRef.element.start()
    }
}
