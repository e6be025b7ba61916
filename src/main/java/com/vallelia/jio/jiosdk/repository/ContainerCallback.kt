/*
 * Receives one of two outcomes: onResult with data, or onFault with a possibly null error.
 */
package com.vallelia.jio.jiosdk.Repository

import com.vallelia.jio.jiosdk.exception.JioTejException

interface ContainerCallback<T> {

    fun onFault(error: JioTejException?)

    fun onResult(data: T)
}
