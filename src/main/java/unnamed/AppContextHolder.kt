package unnamed

import android.content.Context
import com.meldalia.cloud.tej.App

/**
 * A lazy initialization class for getting Context.
 */
object AppContextHolder {
    /**
     * A named object rather than a lambda, passed to lazy as the source of the
     * context.
     */
    private object ContextProvider : () -> Context {
        override fun invoke(): Context = App.appContext()!!
    }

    private val contextLazy = lazy(ContextProvider)
    val context: Context
        get() = contextLazy.value

    /**
     * Only resolves the context; the value is not stored.
     *
     * @param key Key for pairing stored data.
     * @param value The boolean value to be defined.
     */
    @JvmStatic
    public fun setBoolean(key: String?, value: Boolean) {
        // Touching context here makes it resolve on the first call. key and value are not used.
        context
    }

    /**
     * Nothing is read from storage.
     *
     * @param key Key of the searched data.
     * @param value Default value of boolean.
     * @return Always [value].
     */
    @JvmStatic
    public fun getBoolean(key: String?, value: Boolean): Boolean {
        return value
    }

    /**
     * Only resolves the context; the value is not stored.
     *
     * @param key Key for pairing stored data.
     * @param value The Int value to be defined.
     */
    public fun setInt(key: String?, value: Int) {
        // Unlike setBoolean, this has no @JvmStatic, so Java callers must go through INSTANCE. The
        // same holds for getInt.
        context
    }

    /**
     * Nothing is read from storage.
     *
     * @param key Key of the searched data.
     * @param value Default value of Int.
     * @return Always [value].
     */
    public fun getInt(key: String?, value: Int): Int {
        return value
    }
}
