/*
 * Three thread-safety modes; each ordinal follows declaration order.
 */
package unnamed

public enum class ThreadSafetyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE,
}
