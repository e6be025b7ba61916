/*
 * Callable object that logs a fixed network-unreachable event; an exception from logging goes to
 * the exception logger, not the caller.
 */
package com.meldalia.cloud.tej.compose.navigation

import unnamed.EventLogger
import unnamed.ExceptionLogger

object NetworkNotReachableLogger: () -> Unit {
    override fun invoke() {
        try {
            EventLogger.logEvent("NETWORK_NOT_REACHABLE_TOAST ", "NETWORK_NOT_REACHABLE_TOAST-02")
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }
}
