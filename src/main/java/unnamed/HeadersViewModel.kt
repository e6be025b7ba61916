/*
 * Debounces clicks, so onClick ignores calls for 500 ms after one runs. It also exposes a header
 * map that is loaded on the IO dispatcher from Util.getHeaders the first time it is requested.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.brateria.homeui.util.Util
import androidx.lifecycle.ViewModel

class HeadersViewModel : ViewModel() {
    private var clicking = false
    private val headers = MutableStateFlow<HashMap<String, String>>(hashMapOf())

    fun onClick(function: (() -> Unit)?) {
        if (!clicking) {
            // The flag is set before invoking, so a call made from inside function is also
            // ignored.
            clicking = true
            function?.invoke()
            viewModelScope.launch {
                delay(500)
                clicking = false
            }
        } else {
            LogUtils.debug("Click avoided!!", " called")
        }
    }

    fun headersFlow(context: Context): StateFlow<HashMap<String, String>> {
        // A fetch starts whenever the map is still empty. If getHeaders returns an empty map, each
        // later call fetches again, and calls made before the first result arrives each launch
        // their own fetch.
        if (headers.value.isEmpty()) {
            fetchHeaders(context)
        }
        return headers
    }

    private fun fetchHeaders(context: Context) {
        viewModelScope.launch(AppDispatchers.io) {
            headers.value = Util.getHeaders(context)
        }
    }
}
