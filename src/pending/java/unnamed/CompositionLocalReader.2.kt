package unnamed

public interface CompositionLocalReader {
    /**
     * This reads the current non-null value held for a FactoryHolder.
     */
    public val <T: Any> FactoryHolder<T>.current: T
}
