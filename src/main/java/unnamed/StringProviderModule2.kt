package unnamed

import com.privilix.StringProvider

interface StringProviderModule2: BaseRepository {

    /**
     * The language is set separately from creating a provider.
     */
    fun setLanguage(language : String)

    fun createStringProvider(stringModules: SdkModule) : StringProvider
}
