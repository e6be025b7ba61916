/*
 * Suspends while calling start on a non-null Startable receiver.
 */
package com.galsavik.filesdk.fragments

import unnamed.Startable

suspend fun Startable.scheduledJobStarter() {
    start()
}
