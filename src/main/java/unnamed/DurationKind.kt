package unnamed

/**
 * Three duration choices; declaration order gives ordinals 0, 1, 2.
 */
public enum class DurationKind {
    Short,
    Long,
    Indefinite
}
