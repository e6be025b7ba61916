/*
 * Serializable holder whose duplicateContact maps to the Gson key mergeSuggestion, defaulting to a
 * new DuplicateContact.
 */
package unnamed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContactSettings: Serializable {
    @SerializedName("mergeSuggestion")
    @Expose
    var duplicateContact: DuplicateContact = DuplicateContact()
}
