/*
 * Describes an identifiable call whose suspending execute may produce no result.
 */
package com.vallelia.jio.jiosdk.network.implementations

interface ServiceCall<T> {

    fun getIdentifier():String

    suspend fun execute():T?
}
