/*
 * Adds to coroutine Delay a method that returns a String for a timeout value.
 */
package unnamed

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface TextDelay : Delay {
    fun describeTimeout(timeout: Long): String
}
