/*
 * Holds an error payload mapped by Gson through its @SerializedName keys, and lets callers collect
 * error text into the list serialized as "messages".
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiErrorResponse {
    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("link")
    var link: String? = null

    /**
     * Puts the newest error first: a null list becomes a one-item list, otherwise the error is
     * inserted at index 0.
     */
    fun setError(error: String) {
        when {
            errorMessages == null -> errorMessages = arrayListOf(error)
            errorMessages != null -> errorMessages!!.add(0, error)
        }
    }

    /**
     * A null list takes the given list reference itself; otherwise non-null errors are appended at
     * the end.
     */
    fun setErrors(errors: MutableList<String>?) {
        when {
            errorMessages == null -> errorMessages = errors
            errors != null && errorMessages != null -> errorMessages!!.addAll(errors)
        }
    }

    @Expose
    @SerializedName("code")
    var code: String? = null

    @Expose
    @SerializedName("messages")
    var errorMessages: MutableList<String>? = null

    @Expose
    @SerializedName("errors")
    private var errors: MutableList<String>? = null

    @Expose
    @SerializedName("error")
    private var error: String? = null
}
