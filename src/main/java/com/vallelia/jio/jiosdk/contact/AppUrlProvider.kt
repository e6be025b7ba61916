package com.vallelia.jio.jiosdk.contact

import unnamed.ContactUrlProvider

/**
 * Provides app URLs.
 */
internal class AppUrlProvider {
    /**
     * @return App URLs.
     */
    val appUrls: ContactUrlProvider
        get() = AppUrls.instance

    companion object Companion {
        // Created once when the companion loads. The appUrls getter asks AppUrls again on every
        // read, so nothing is cached here.
        private val INSTANCE = AppUrlProvider()

        /**
         * @return Singleton instance of App URLs Provider.
         */
        @JvmStatic
        fun getInstance(): AppUrlProvider {
            return INSTANCE
        }
    }
}
