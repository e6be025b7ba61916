/*
 * Lists player control commands; constant names are lowercase, so name() returns lowercase text.
 */
package unnamed

public enum class PlayerCommand{
    cancel,
    pause,
    resume,
    error,
    reset
}
