/*
 * Pairs an optional JioTejException with an optional PlayerSource request.
 */
package unnamed

import com.vallelia.jio.jiosdk.exception.JioTejException

class ErrorResult (
  val exception: JioTejException?,
  val request: PlayerSource?
)
