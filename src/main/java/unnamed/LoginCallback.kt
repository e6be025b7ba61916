/*
 * Receives a login outcome: cancellation, success with an AccessToken, or an error.
 */
package unnamed

import com.facebook.AccessToken

interface LoginCallback {
fun onCancel()

fun onSuccess(loginResult: AccessToken)

fun onError(error: Exception)
}
