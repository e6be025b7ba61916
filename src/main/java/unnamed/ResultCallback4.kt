/*
 * Declares three outcomes of an operation producing RESULT: a success value, a cancel, or a
 * FacebookException.
 */
package unnamed

import com.facebook.FacebookException

interface ResultCallback4<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
