package unnamed

import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.util.ReflectionHelpers

/**
 * koin-compose keeps LocalKoinScope's default, the root scope of the Koin that a composition read
 * first, for the rest of the process (a lazy compositionLocalOf default). Robolectric runs all test
 * classes in one class loader, so a later test's composables would get an earlier test's stopped Koin.
 * Called after startKoin, this points the default at the Koin now started.
 */
@OptIn(KoinInternalApi::class)
fun useStartedKoinInCompose() {
    val holder = ReflectionHelpers.callConstructor(
        Class.forName("androidx.compose.runtime.LazyValueHolder"),
        ReflectionHelpers.ClassParameter.from(Function0::class.java, { GlobalContext.get().scopeRegistry.rootScope })
    )
    ReflectionHelpers.setField(LocalKoinScope, "defaultValueHolder", holder)
}
