/*
 * Contract for turning nullable error codes or messages into display text, which may also be null.
 */
package unnamed

import android.content.Context

abstract class ErrorTextResolver {
    abstract fun resolveErrorCode(context: Context?, errorCode: String?): String?
    abstract fun resolveErrorMessage(context: Context?, errorMessage: String?): String?
}
