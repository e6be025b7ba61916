package unnamed

import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

/**
 * koin-compose's LocalKoinScope keeps, as its default, the root scope of the first Koin a
 * composition met (the app wraps no KoinContext); every test starts and stops its own Koin, so a
 * later test's composition would meet a closed scope. Points the default at the current Koin.
 */
@OptIn(KoinInternalApi::class)
fun useCurrentKoinInCompose() {
    val holder = Class.forName("androidx.compose.runtime.LazyValueHolder")
        .getConstructor(Function0::class.java)
        .newInstance({ GlobalContext.get().scopeRegistry.rootScope })
    CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        .set(LocalKoinScope, holder)
}
