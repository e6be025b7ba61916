/*
 * Enumerates the kinds of task a request can be tagged with, such as NETWORK.
 */
package com.vallelia.jio.jiosdk.network

enum class TaskType {
    NETWORK,
    DATA,
    CACHE,
    DATABASE
}
