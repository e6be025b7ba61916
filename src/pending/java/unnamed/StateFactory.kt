/*
 * Exposes JvmStatic factories that return Lazy values. createState and createDerivedState forward
 * to BaseStateFactory, and stateOf forwards to StateFactory2.
 */
package unnamed

object StateFactory : StateFactory2() {
    @JvmStatic
    fun <T> createState(policy: ThreadSafetyMode, function: () -> T): Lazy<T> =
        BaseStateFactory.createState(policy, function)

    @JvmStatic
    fun <T> createDerivedState(function: () -> T): Lazy<T> =
        BaseStateFactory.createDerivedState(function)

    @JvmStatic
    fun <T> stateOf(value: T): Lazy<T> {
        return StateFactory2.stateOf(value)
    }
}
