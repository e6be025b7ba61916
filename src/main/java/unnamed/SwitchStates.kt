/*
 * Maps a Boolean onto TriState: true gives On and false gives Off.
 */
package unnamed

fun toSwitchState(value: Boolean) = if (value) TriState.On else TriState.Off
