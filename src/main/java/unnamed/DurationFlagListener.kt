/*
 * Callback contract reporting changes to a duration value and a boolean flag.
 */
package unnamed

public interface DurationFlagListener {
    public fun onDurationChanged(duration: Long)

    public fun onFlagChanged(flag: Boolean)
}
