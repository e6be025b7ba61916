/*
 * Decides whether a view holds sensitive input by running TextView checks for password, card
 * number, person name, postal address, phone and email. isSensitive joins them with short-circuit
 * OR, so the first true check wins and a view that is not a TextView never counts. Every check is
 * guarded by CrashShield. Once the class is flagged as crashed, a check returns false at once, and
 * any throwable is reported and turned into false.
 */
package unnamed

import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

import com.facebook.appevents.codeless.internal.ViewHierarchy

import kotlin.jvm.JvmStatic

object SensitiveInputDetector {

    @JvmStatic
    fun isSensitive(view: View?): Boolean {
        // Once CrashShield has flagged this class, detection is off and every view counts as not
        // sensitive.
        if (CrashShield.isCrashed(SensitiveInputDetector::class.java)) {
            return false
        }
        try {
            return if (view is TextView) {
                isPassword(view) ||
                    isCreditCard(view) ||
                    isPersonName(view) ||
                    isPostalAddress(view) ||
                    isPhoneInput(view) ||
                    isEmailAddress(view)
            } else {
                false
            }
        } catch (e: Throwable) {
            // Errors are reported and fall through to false instead of reaching the caller.
            CrashShield.reportCrash(e, SensitiveInputDetector::class.java)
        }
        return false
    }

    fun isCreditCard(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // All whitespace is removed first, so grouped digits such as 1234 5678 9012 3456 are
            // measured as 16 characters.
            val viewText = Regex("\\s").replace(ViewHierarchy.getTextOfView(view), "")
            val length = viewText.length
            // Only lengths from 12 to 19 are considered; shorter or longer text is never treated
            // as a card number.
            if (length < 12 || length > 19) {
                return false
            }
            // Luhn checksum
            var checksum = 0
            // The walk starts at the rightmost digit, and decoration marks every second digit
            // counting leftward from it.
            var i = length - 1
            var decoration = false
            while (i >= 0) {
                val c = viewText[i]
                // Any character other than a digit left after whitespace removal rejects the text.
                if (!Character.isDigit(c)) {
                    return false
                }
                var curDigit = c.digitToInt()
                if (decoration) {
                    curDigit *= 2
                    if (curDigit > 9) {
                        // A doubled value above 9 becomes its digit sum: 7 doubled is 14, and 14 %
                        // 10 + 1 gives 5.
                        curDigit = curDigit % 10 + 1
                    }
                }
                checksum += curDigit
                decoration = !decoration
                i--
            }
            // Example: 000000000018 gives 8, then 1 doubled to 2, then zeros, for a sum of 10, so
            // it passes.
            return checksum % 10 == 0
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }

    fun isPassword(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // This needs an exact match with the password variation, so a value combining other
            // flags falls through to the check for a PasswordTransformationMethod on the view.
            return if (view.inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                true
            } else {
                view.transformationMethod is PasswordTransformationMethod
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }

    fun isEmailAddress(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // An exact inputType match decides at once; otherwise the current text itself is
            // tested.
            if (view.inputType == 32) { // InputTypeEmailAddress
                return true
            }
            val text = ViewHierarchy.getTextOfView(view)
            if (!TextUtils.isEmpty(text)) {
                // matches() requires the whole text to fit the pattern, so an address inside
                // longer text does not count; empty text yields false.
                return Patterns.EMAIL_ADDRESS.matcher(text).matches()
            }
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }

    fun isPersonName(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // Masking keeps only the variation bits, so the class bits and flags combined with the
            // person-name variation still match.
            return (view.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }

    fun isPhoneInput(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            // Unlike the masked checks, this one needs inputType to equal the phone class exactly,
            // so any added variation or flag makes it fail.
            return view.inputType == InputType.TYPE_CLASS_PHONE
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }

    fun isPostalAddress(view: TextView): Boolean {
        if (CrashShield.isCrashed(this)) {
            return false
        }
        try {
            return (view.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        } catch (e: Throwable) {
            CrashShield.reportCrash(e, this)
        }
        return false
    }
}
