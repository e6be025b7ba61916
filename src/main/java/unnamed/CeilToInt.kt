/*
 * Rounds a Float up, then converts it to Int; 2.1f gives 3.
 */
package unnamed

import kotlin.math.ceil

fun Float.ceilToInt() =
  ceil(this).toInt()
