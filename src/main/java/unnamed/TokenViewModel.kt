/*
 * Keeps values of any type by name in an in-memory map. getInstance builds one instance outside
 * Hilt, so instances injected by Hilt hold separate maps.
 */
package unnamed

import androidx.annotation.MainThread
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.ViewModel

@HiltViewModel
class TokenViewModel @Inject constructor() : ViewModel() {

    companion object {
        private lateinit var instance: TokenViewModel

        // Returns the shared instance, creating it on first use
        @MainThread
        fun getInstance(): TokenViewModel {
            instance = if (::instance.isInitialized) instance else TokenViewModel()
            return instance
        }
    }

    private val tokens = hashMapOf<String, Any>()

    /**
     * Returns null for an unknown name, and callers must cast the result themselves.
     */
    fun getToken(tokenName: String): Any? = tokens[tokenName]

    fun putToken(tokenName: String, tokenValue: Any) {
        tokens[tokenName] = tokenValue
    }
}
