package unnamed

import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Looks services up in the app's Koin container; each call hands back a lazy that resolves on
 * first use.
 */
object ServiceLocator {

    @JvmStatic
    @JvmOverloads
    fun <T : Any> inject(clazz: Class<T>, qualifier: Qualifier? = null): Lazy<T> =
        KoinJavaComponent.inject(clazz, qualifier)

    @JvmStatic
    operator fun <T : Any> get(clazz: Class<T>): Lazy<T> = inject(clazz)

    @JvmStatic
    fun <T : Any> resolve(clazz: Class<T>): Lazy<T> = inject(clazz)

    @JvmStatic
    fun <T : Any> getService(clazz: Class<T>): Lazy<T> = inject(clazz)

    @JvmStatic
    fun <T : Any> lazyOf(clazz: Class<T>): Lazy<T> = inject(clazz)

    @JvmStatic
    fun <T : Any> lazyInject(clazz: Class<T>): Lazy<T> = inject(clazz)

    @JvmStatic
    fun <T : Any> getLazy(clazz: Class<T>): Lazy<T> = inject(clazz)
}
