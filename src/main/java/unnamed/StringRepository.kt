/*
 * Repository contract for choosing a language and building a StringProvider from an SdkModule.
 */
package unnamed

import com.privilix.StringProvider

interface StringRepository: BaseRepository {

    fun setLanguage(language : String)

    fun createStringProvider(stringModules: SdkModule) : StringProvider
}
