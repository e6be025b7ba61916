/*
 * Rewrites a JioTejException's error text for display and returns the same object. Given null, it
 * returns null, because every branch's safe calls skip it. The first matching branch wins, so
 * reordering the branches changes the text a caller sees.
 */
package unnamed

import android.content.Context

import com.vallelia.jio.jiosdk.exception.JioTejException

import kotlin.jvm.JvmStatic

class JioErrorHandler {

    companion object {

        /**
         * The lookup supplies the generic failure text used by the last two branches.
         */
        private val serviceDelegate = ServiceLocator.inject(StringLookup::class.java)

        // Resolved once when the class is initialised
        val service: StringLookup = serviceDelegate.value

        @JvmStatic
        fun handleError(
            jioTejException: JioTejException?,
             mContext: Context,
            showErrorCode:Boolean
        ): JioTejException? {

            // Status 450 also overwrites code with "450", whatever it held before.
            if (jioTejException?.statusCode != null && jioTejException!!.statusCode == 450) {
                jioTejException.error=jioTejException.error.toString()
                jioTejException.code="450"
            }
            else if (jioTejException?.code != null && jioTejException.code == "SCLN0179") {
                jioTejException.error=jioTejException.error.toString()
            }
            else if (jioTejException?.displayError != null
                && jioTejException.displayError != ""
            )
            {
                jioTejException.error =jioTejException.displayError.toString()
            }
            else if (jioTejException?.code != null && jioTejException.code != ""
                && showErrorCode
            ) {
                // For code E12 this yields the generic text, then " : ", then E12.
                jioTejException.error  =
                    service.getString("something_went_wrong")+ " : " +jioTejException?.code;
            }
            else{
                jioTejException?.error=service.getString("something_went_wrong")
            }
            return jioTejException
        }
    }

}
