package unnamed

import kotlin.coroutines.RestrictsSuspension

/**
 * A coroutine scope that does not allow calls to other suspend functions.
 */
@RestrictsSuspension
@SinceKotlin("1.7")
@WasExperimental(ExperimentalStdlibApi::class)
public abstract class RestrictedSuspendScope<in T, out R>
