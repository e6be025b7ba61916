package unnamed

object StateFactory : StateFactory2() {
    @JvmStatic
    fun <T> createState(policy: ThreadSafetyMode, function: () -> T): LazyView<T> =
        BaseStateFactory.createState(policy, function)

    @JvmStatic
    fun <T> createDerivedState(function: () -> T): LazyView<T> =
        BaseStateFactory.createDerivedState(function)

    @JvmStatic
    fun <T> stateOf(value: T): LazyView<T> {
        return StateFactory2.stateOf(value)
    }
}
