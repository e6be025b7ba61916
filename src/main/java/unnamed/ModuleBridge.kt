/*
 * Contract to sync modules, load one by name, and return nullable web responses per URL.
 */
package unnamed

import android.webkit.WebResourceResponse

interface ModuleBridge {
    fun syncModules()

    fun loadModule(module: String)

    fun getWebResource(url: String): WebResourceResponse?
}
