package com.vallelia.jio.jiosdk.Repository

import unnamed.FaultInfo

/**
 * Reports outcomes: onFault with error details, onResult with data of type T.
 */
interface ContainerCallback<T> {

    fun onFault(error: FaultInfo)

    fun onResult(data: T)
}
