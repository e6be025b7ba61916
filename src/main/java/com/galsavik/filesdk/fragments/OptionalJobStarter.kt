/*
 * Starts the receiver when non-null; a null receiver is skipped without error.
 */
package com.galsavik.filesdk.fragments

import unnamed.Startable

suspend fun Startable?.optionalJobStarter() {
    this?.start()
}
